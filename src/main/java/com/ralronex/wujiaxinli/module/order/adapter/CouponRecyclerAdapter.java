/*
 * Draws each CouponItemBean into an item_coupon_selection row. Two adapter-wide settings,
 * couponUsable and selectedCouponId, decide every row's look, so one list is either all usable or
 * all dimmed.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.CouponItemBean;

import java.util.List;

/**
 * The coupons of the coupon dialog: usable rows show the mark of the chosen coupon, unusable rows
 * are dimmed.
 */
public class CouponRecyclerAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolder> {

    private boolean couponUsable = true;
    private String selectedCouponId;

    public CouponRecyclerAdapter(@Nullable List<CouponItemBean> data) {
        super(R.layout.item_coupon_selection, data);
    }

    public void setCouponUsable(boolean couponUsable) {
        this.couponUsable = couponUsable;
    }

    /**
     * Only stores the id. Unlike selectCoupon, it does not redraw, so the caller must set it
     * before the list is drawn or notify the adapter afterwards.
     */
    public void setSelectedCouponId(String couponId) {
        this.selectedCouponId = couponId;
    }

    public void selectCoupon(String couponId) {
        this.selectedCouponId = couponId;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, CouponItemBean item) {
        // Concatenating with an empty string turns the price into text, whatever its type, before
        // it is formatted.
        helper.setText(R.id.tv_coupon_price, app.util.FormatUtils.formatTwoDecimals("" + item.getCouponPrice()));
        helper.setText(R.id.tv_report_title, item.getCouponName());
        helper.setText(R.id.tv_coupon_limit, item.getCouponLimit());
        helper.setText(R.id.tv_coupon_time, item.getCouponTime());
        helper.itemView.setAlpha(couponUsable ? 1f : 0.5f);
        // Unusable rows hide the mark and are never drawn selected, even when their id matches.
        // TextUtils.equals also counts two nulls as a match.
        helper.setVisible(R.id.iv_coupon_select, couponUsable);
        helper.getView(R.id.iv_coupon_select).setSelected(couponUsable && TextUtils.equals(selectedCouponId, item.getCouponId()));
    }
}
