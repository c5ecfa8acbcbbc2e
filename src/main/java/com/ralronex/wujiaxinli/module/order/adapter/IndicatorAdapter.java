/*
 * Binds each IndicatorBean to an item_order_indicator tab. The row at selectedPosition gets its
 * title selected and its underline shown.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.IndicatorBean;

import java.util.List;

/**
 * The order pages' tab row: each tab's title, its count when above 0, and the selected tab drawn
 * selected.
 */
public class IndicatorAdapter extends BaseQuickAdapter<IndicatorBean, BaseViewHolder> {

    private int selectedPosition;

    public IndicatorAdapter(@Nullable List<IndicatorBean> data) {
        super(R.layout.item_order_indicator, data);
    }

    /**
     * Only stores the index and does not redraw, so the caller must notify the adapter afterwards.
     * It starts at 0, the first tab.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, IndicatorBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_count, String.valueOf(item.getCountNum()));
        // The count shows only when above 0, e.g. 3 shows "3" while 0 removes it. setVisible below
        // hides the line but keeps its space.
        helper.setGone(R.id.tv_count, item.getCountNum() > 0);
        helper.getView(R.id.tv_title).setSelected(helper.getAdapterPosition() == selectedPosition);
        helper.setVisible(R.id.v_line, helper.getAdapterPosition() == selectedPosition);
    }
}
