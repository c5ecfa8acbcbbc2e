/*
 * Binds one coupon row twice through CouponRecyclerAdapterV2, once with the type string "0" and
 * once with "1". It compares the title, limit, alpha and use text of the two rows.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.CouponItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The coupon rows: usable coupons keep their use button; used ones fade and say why. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponRowsTest {

    @Test
    public void unusableCouponsFadeAndShowTheirStatus() {
        FrameLayout parent = new FrameLayout(ApplicationProvider.getApplicationContext());
        // The bean comes from JSON, so fields not named in it stay at Gson defaults.
        List<CouponItemBean> coupons = List.of(new Gson().fromJson(
                "{\"couponName\":\"新人券\",\"couponLimit\":\"满99可用\",\"couponStatus\":\"已过期\"}", CouponItemBean.class));
        // With "0" the row keeps full alpha and shows "去使用", even though the bean's couponStatus
        // says "已过期". The status text is not shown for this type.
        CouponRecyclerAdapterV2 usable = new CouponRecyclerAdapterV2(coupons, "0");
        BaseViewHolder row = usable.onCreateViewHolder(parent, 0);
        usable.onBindViewHolder(row, 0);
        assertEquals("新人券", ((TextView) row.getView(R.id.tv_report_title)).getText().toString());
        assertEquals("满99可用", ((TextView) row.getView(R.id.tv_coupon_limit)).getText().toString());
        // The delta of 0f makes the alpha comparisons exact.
        assertEquals(1f, row.itemView.getAlpha(), 0f);
        assertEquals("去使用", ((TextView) row.getView(R.id.tv_use_text)).getText().toString());

        // With "1" the same bean is drawn at half alpha, and the use text is replaced by
        // couponStatus.
        CouponRecyclerAdapterV2 used = new CouponRecyclerAdapterV2(coupons, "1");
        BaseViewHolder faded = used.onCreateViewHolder(parent, 0);
        used.onBindViewHolder(faded, 0);
        assertEquals(0.5f, faded.itemView.getAlpha(), 0f);
        assertEquals("已过期", ((TextView) faded.getView(R.id.tv_use_text)).getText().toString());
    }
}
