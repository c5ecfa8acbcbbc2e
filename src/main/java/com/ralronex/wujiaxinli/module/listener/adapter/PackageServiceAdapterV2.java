/*
 * Second version of the service package row, using its own layout. It adds a title colour that
 * follows selection, a divider tied to the top tag, and bottom padding on the tag. As in the first
 * version, showBuyButton and the select flag together pick each row's background, and dp paddings
 * are converted to pixels when each view holder is created.
 */
package com.ralronex.wujiaxinli.module.listener.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean;

import app.util.DensityUtils;

import java.util.List;
import java.util.Locale;

public class PackageServiceAdapterV2 extends BaseQuickAdapter<PriceItemBean, BaseViewHolder> {
    /**
     * Read on every bind, so changing it only affects rows that are bound again afterwards.
     */
    public boolean showBuyButton;
    public int topPadding;
    public int bottomPadding;
    public int horizontalPadding;

    public void setShowBuyButton(boolean showBuyButton) {
        this.showBuyButton = showBuyButton;
    }

    public PackageServiceAdapterV2(@Nullable List<PriceItemBean> data) {
        super(R.layout.item_package_service_v2, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PriceItemBean item) {
        TextView originalPrice = helper.getView(R.id.tv_original_price);
        // Keeps the existing paint flags and adds strike-through for the original price.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String discount = "";
        // Type 1 multiplies the rate by ten: 0.75 shows as "7.5折". Type 2 shows a fixed reduction
        // with two decimals. Other types give an empty, hidden badge.
        if (1 == item.getDiscountType()) {
            discount = String.format(Locale.getDefault(), "%.1f折", item.getDiscountInfo() * 10.0);
        } else if (2 == item.getDiscountType()) {
            discount = String.format(Locale.getDefault(), "立减%.2f", item.getDiscountInfo());
        }
        helper.setVisible(R.id.tv_discount, !TextUtils.isEmpty(discount));

        helper.setText(R.id.tv_discount, discount);
        helper.setText(R.id.tv_title, item.getGoodsTitle());
        // Selected rows (select == 1) use the 333333 title colour; all others use 2a4066.
        helper.setTextColor(R.id.tv_title, helper.itemView.getContext().getColor(1 == item.getSelect() ? R.color.color_333333 : R.color.color_2a4066));
        helper.setText(R.id.tv_time, item.getServiceMark());
        helper.setText(R.id.tv_price, String.format(Locale.getDefault(), "￥%.2f", item.getServicePrice()));
        helper.setText(R.id.tv_original_price, String.format(Locale.getDefault(), "原价%.2f", item.getOldServicePrice()));
        helper.setGone(R.id.stv_buy, !showBuyButton);
        // The tag and the divider are both driven by whether the goods tag is empty, so they
        // always change together.
        helper.setGone(R.id.tv_top_tag, !TextUtils.isEmpty(item.getGoodsTag()));
        // Unlike the first version, the tag also gets bottom padding.
        helper.getView(R.id.tv_top_tag).setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        helper.setText(R.id.tv_top_tag, item.getGoodsTag());
        helper.setGone(R.id.v_divider, !TextUtils.isEmpty(item.getGoodsTag()));

        // With the buy button enabled, only selected rows get the v2 checked background; with it
        // disabled, every row uses the original checked shape.
        if (showBuyButton) {
            if (1 == item.getSelect()) {
                helper.setBackgroundRes(R.id.cl_container, R.drawable.shape_package_item_checked_v2);
            } else {
                helper.setBackgroundRes(R.id.cl_container, R.drawable.shape_package_item_normal);
            }
        } else {
            helper.setBackgroundRes(R.id.cl_container, R.drawable.shape_package_item_checked);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 6.5 dp top, 3.5 dp bottom and 1.5 dp horizontal into pixels for the device.
        topPadding = DensityUtils.dp2px(parent.getContext(), 6.5f);
        bottomPadding = DensityUtils.dp2px(parent.getContext(), 3.5f);
        horizontalPadding = DensityUtils.dp2px(parent.getContext(), 1.5f);
        return super.onCreateViewHolder(parent, viewType);
    }
}
