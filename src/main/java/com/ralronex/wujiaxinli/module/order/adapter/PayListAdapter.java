/*
 * Binds each PayListBean to an item_pay_list row that shows its name. The selection is one adapter
 * position shared by all rows, which callers read back with getSelectedPosition.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.PayListBean;

import java.util.List;

/**
 * The ways to pay, one highlighted: the row at selectedPosition shows the checked mark.
 */
public class PayListAdapter extends BaseQuickAdapter<PayListBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first way to pay is checked before any choice. setSelectedPosition
     * redraws every row to move the mark.
     */
    private int selectedPosition;

    public PayListAdapter(@Nullable List<PayListBean> data) {
        super(R.layout.item_pay_list, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, PayListBean item) {
        helper.setText(R.id.tv_pay_name, item.getPayName());
        helper.getView(R.id.iv_pay_select).setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
