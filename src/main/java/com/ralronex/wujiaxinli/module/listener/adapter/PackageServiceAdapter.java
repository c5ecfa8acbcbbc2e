/*
 * Binds purchasable service packages to rows showing title, service mark, price, struck-through
 * original price, a discount badge and an optional top tag. showBuyButton is set by the caller and
 * decides both the buy button state and which background each row gets. Tag paddings are converted
 * from dp to pixels when each view holder is created, then applied in every bind.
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

public class PackageServiceAdapter extends BaseQuickAdapter<PriceItemBean, BaseViewHolder> {

    /**
     * When true, rows with select == 1 get the checked background and others the normal one; when
     * false, every row gets the checked background.
     */
    public boolean showBuyButton;
    public int topPadding;
    public int horizontalPadding;

    public PackageServiceAdapter(@Nullable List<PriceItemBean> data) {
        super(R.layout.item_package_service, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PriceItemBean item) {
        TextView originalPrice = helper.getView(R.id.tv_original_price);
        // ORs in the strike-through flag so the paint's existing flags are kept.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        String discount = "";
        // Type 1 is a rate: a discountInfo of 0.85 becomes "8.5折". Type 2 is an amount: 20 becomes
        // "立减20.00". Any other type leaves the badge empty and hidden.
        if (1 == item.getDiscountType()) {
            discount = String.format(Locale.getDefault(), "%.1f折", item.getDiscountInfo() * 10.0);
        } else if (2 == item.getDiscountType()) {
            discount = String.format(Locale.getDefault(), "立减%.2f", item.getDiscountInfo());
        }
        helper.setVisible(R.id.tv_discount, !TextUtils.isEmpty(discount));
        helper.setText(R.id.tv_discount, discount);
        helper.setText(R.id.tv_title, item.getGoodsTitle());
        helper.setText(R.id.tv_time, item.getServiceMark());
        // Default-locale formatting means the decimal separator follows the device, for example a
        // comma in some locales.
        helper.setText(R.id.tv_price, String.format(Locale.getDefault(), "￥%.2f", item.getServicePrice()));
        helper.setText(R.id.tv_original_price, String.format(Locale.getDefault(), "原价%.2f", item.getOldServicePrice()));
        helper.setGone(R.id.stv_buy, !showBuyButton);
        helper.setVisible(R.id.tv_top_tag, !TextUtils.isEmpty(item.getGoodsTag()));
        // Padding is top and sides only; bottom is fixed at 0.
        helper.getView(R.id.tv_top_tag).setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
        helper.setText(R.id.tv_top_tag, item.getGoodsTag());

        if (showBuyButton) {
            if (1 == item.getSelect()) {
                helper.setBackgroundRes(R.id.cl_container, R.drawable.shape_package_item_checked);
            } else {
                helper.setBackgroundRes(R.id.cl_container, R.drawable.shape_package_item_normal);
            }
        } else {
            helper.setBackgroundRes(R.id.cl_container, R.drawable.shape_package_item_checked);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Recomputed in pixels for each new holder, from 3 dp top and 5 dp horizontal.
        topPadding = DensityUtils.dp2px(parent.getContext(), 3);
        horizontalPadding = DensityUtils.dp2px(parent.getContext(), 5);
        return super.onCreateViewHolder(parent, viewType);
    }
}
