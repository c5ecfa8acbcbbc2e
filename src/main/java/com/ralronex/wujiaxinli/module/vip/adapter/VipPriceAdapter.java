/*
 * Shows each good's name with its discount and list prices, and keeps one selected position that
 * convert compares with each row's position. setSelectedPosition only stores the value, so the
 * caller must refresh the rows to redraw the selection.
 */
package com.ralronex.wujiaxinli.module.vip.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.vip.bean.GoodsInfosBean;

import app.util.FormatUtils;

import java.util.List;

/**
 * The membership goods as price cards; the selected card is drawn selected.
 */
public class VipPriceAdapter extends BaseQuickAdapter<GoodsInfosBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first card is drawn selected until a caller changes it.
     */
    private int selectedPosition;

    public VipPriceAdapter(@Nullable List<GoodsInfosBean> data) {
        super(R.layout.item_vip_price, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsInfosBean item) {
        helper.setText(R.id.tv_goods_name, item.getGoodsName());
        // The double is turned into text by concatenation before formatting, so a discount price
        // of 98.0 goes in as "98.0" and is shown with two decimals after the ￥ sign.
        helper.setText(R.id.tv_discount_price, "￥" + FormatUtils.formatTwoDecimals("" + item.getDiscountPrice()));
        helper.setText(R.id.tv_goods_price, "￥" + FormatUtils.formatTwoDecimals("" + item.getGoodsPrice()));
        // Marks the row view selected, so state-based drawables in the layout can draw the chosen
        // card differently.
        helper.itemView.setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
