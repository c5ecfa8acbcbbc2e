/*
 * Draws the feedback types as tags. The selection lives in each item's own flag, so whoever
 * changes it must set the flag and notify the adapter to redraw.
 */
package com.ralronex.wujiaxinli.module.our.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.our.bean.FeedbackTypeResponse;

import java.util.List;

/**
 * The feedback types as tags; the selected one is drawn in its selected state.
 */
public class FeedbackTypeAdapter extends BaseQuickAdapter<FeedbackTypeResponse, BaseViewHolder> {

    public FeedbackTypeAdapter(@Nullable List<FeedbackTypeResponse> data) {
        super(R.layout.item_feedback_type, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackTypeResponse item) {
        helper.setText(R.id.tv_type, item.getName());
        // The adapter doesn't change selection itself; it only mirrors isSelected() onto the tag
        // view.
        helper.getView(R.id.tv_type).setSelected(item.isSelected());
    }
}
