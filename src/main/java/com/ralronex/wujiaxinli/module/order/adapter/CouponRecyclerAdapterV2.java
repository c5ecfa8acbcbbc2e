/*
 * Binds CouponItemBean rows for a coupon dialog and fills in the category, name, time and limit
 * text. couponState is fixed by the constructor, so every row in one adapter follows the same
 * branch: either the greyed, non-clickable branch for state "1" or the branch that registers
 * tv_use_text as a click target.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.CouponItemBean;

import java.util.List;

public class CouponRecyclerAdapterV2 extends BaseQuickAdapter<CouponItemBean, BaseViewHolder> {

    public String couponState;

    public CouponRecyclerAdapterV2(@Nullable List<CouponItemBean> data, String status) {
        super(R.layout.item_order_coupon_dialog_v2, data);
        couponState = status;
    }

    @Override
    public void convert(BaseViewHolder helper, CouponItemBean item) {

        helper.setText(R.id.tv_category, item.getCouponCategory());
        helper.setText(R.id.tv_report_title, item.getCouponName());
        helper.setText(R.id.tv_coupon_time, item.getCouponTime());
        // In state "1", rows are drawn at half opacity and tv_use_text gets no click. Its text is
        // replaced only when the coupon status is non-empty; otherwise the layout's text is shown.
        if (TextUtils.equals("1", couponState)) {
            helper.itemView.setAlpha(0.5f);
            TextView useText = helper.getView(R.id.tv_use_text);
            // The layout's original text is saved once on the view itself, keyed by its own id. A
            // recycled row that showed a coupon status can then be put back to that text when the
            // next coupon has none.
            if (useText.getTag(R.id.tv_use_text) == null) {
                useText.setTag(R.id.tv_use_text, useText.getText());
            }
            if(!TextUtils.isEmpty(item.getCouponStatus())) {
                helper.setText(R.id.tv_use_text, item.getCouponStatus());
            } else {
                useText.setText((CharSequence) useText.getTag(R.id.tv_use_text));
            }
        } else {
            helper.addOnClickListener(R.id.tv_use_text);
        }
        helper.setText(R.id.tv_coupon_limit, item.getCouponLimit());
    }
}
