/*
 * Binds live learn-history rows with the quick-adapter library. For each row, convert fills the
 * title and classroom texts and registers five child views. Their taps reach the adapter's
 * item-child-click listener, with the view's id telling them apart.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;

import java.util.List;

/**
 * One row per live lesson learnt: its title and classroom, with the study, courseware, homework
 * and introduction buttons reported as child clicks.
 */
public class LearnHistoryLiveAdapter extends BaseQuickAdapter<HistoryLearnBean, BaseViewHolder> {

    public LearnHistoryLiveAdapter(@Nullable List<HistoryLearnBean> data) {
        super(R.layout.item_learn_history_live, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryLearnBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_class_name, item.getTargetTitle());
        // Registration only routes the taps; nothing happens for them unless the screen sets an
        // item-child-click listener on this adapter.
        helper.addOnClickListener(R.id.view_linear)
                .addOnClickListener(R.id.tv_study_type)
                .addOnClickListener(R.id.tv_courseware)
                .addOnClickListener(R.id.tv_homework)
                .addOnClickListener(R.id.tv_introduction);
    }
}
