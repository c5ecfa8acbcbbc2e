package com.weldemex.kuozhi.cuour.module.mainLearn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;

import java.util.List;

/**
 * One row per video lesson learnt: its title and the classroom or course it belongs to.
 */
public class LearnHistoryVideoAdapter extends BaseQuickAdapter<HistoryLearnBean, BaseViewHolder> {

    public LearnHistoryVideoAdapter(@Nullable List<HistoryLearnBean> data) {
        super(R.layout.item_learn_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryLearnBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_class_name, item.getTargetTitle());
    }
}
