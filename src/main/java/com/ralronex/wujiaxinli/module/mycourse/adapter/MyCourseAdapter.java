/*
 * Binds each MyCourseBean to the course row: title, an optional order number, the validity term,
 * the VIP tag, price, date, and a cover image with 4dp rounded corners. The action button and the
 * card container are only registered for clicks here; MyCourseListFragment handles them through
 * its item-child listener.
 */
package com.ralronex.wujiaxinli.module.mycourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mycourse.bean.MyCourseBean;

import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.PriceFormatter;

import java.util.List;

public class MyCourseAdapter extends BaseQuickAdapter<MyCourseBean, BaseViewHolder> {

    public MyCourseAdapter(@Nullable List<MyCourseBean> data) {
        super(R.layout.item_my_metal_and_course, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyCourseBean item) {
        Context context = helper.itemView.getContext();
        ImageView imgV = helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_title, item.getCourseTitle());

        // Rows are recycled, so the order-number view is set back to VISIBLE whenever a number
        // exists. This undoes a GONE left by an earlier item.
        if (TextUtils.isEmpty(item.getOrderSn())) {
            helper.getView(R.id.tv_order_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_order_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_order_num, item.getOrderSn());
        }
        helper.setText(R.id.tv_validity_date, item.getTermValidity());

        helper.setVisible(R.id.iv_vip_tag, item.isVipGoods());
        // The price is always written and only its visibility follows isShowPrice, so a reused row
        // never shows another item's price.
        helper.setVisible(R.id.tv_price, item.isShowPrice());
        helper.setText(R.id.tv_price, PriceFormatter.format(item.getOrderPrice()));

        helper.setText(R.id.tv_date, item.getEmpowerTime());
        ImageLoader.loadWithRadius(context, R.drawable.img_course_default,
                item.getCourseImg(), imgV, DensityUtils.toPx(mContext, 4.0F));

        helper.addOnClickListener(R.id.tv_action_btn);
        helper.addOnClickListener(R.id.cl_container);

    }
}
