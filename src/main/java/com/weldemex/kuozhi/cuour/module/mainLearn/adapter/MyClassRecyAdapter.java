package com.weldemex.kuozhi.cuour.module.mainLearn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;

import java.util.List;

/**
 * The user's classes on the learn tab, one row each: the class's title, its question bank, and its
 * report button: "学习报告" when the class has a study report (an unread one is marked), else the
 * study briefing ("学习简报"). The row, the question bank and the report button are child clicks.
 */
public class MyClassRecyAdapter extends BaseQuickAdapter<ClassInfoBean, BaseViewHolder> {

    public MyClassRecyAdapter(int layoutResId, @Nullable List<ClassInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassInfoBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        boolean hasReport = item.getStudyReportId() > 0;
        helper.setText(R.id.tv_learn_report, hasReport ? "学习报告" : "学习简报");
        helper.setGone(R.id.view_unread, hasReport && item.getIsRead() == 0);
        helper.addOnClickListener(R.id.item_view)
                .addOnClickListener(R.id.tv_open_topic)
                .addOnClickListener(R.id.tv_learn_report);
    }
}
