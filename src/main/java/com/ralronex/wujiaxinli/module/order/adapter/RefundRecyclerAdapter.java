/*
 * Binds each RefundBean to an item_refund_progress row in list order and keeps no state of its
 * own. ConsultOrderDetailResponse's refund list holds this same row type.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.RefundBean;

import java.util.List;

/**
 * The rows of the refund progress dialog: each step's title, note and time.
 */
public class RefundRecyclerAdapter extends BaseQuickAdapter<RefundBean, BaseViewHolder> {

    public RefundRecyclerAdapter(@Nullable List<RefundBean> data) {
        super(R.layout.item_refund_progress, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RefundBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The bean's remark fills the tv_desc view, and its time fills tv_date.
        helper.setText(R.id.tv_desc, item.getRemark());
        helper.setText(R.id.tv_date, item.getTime());
    }
}
