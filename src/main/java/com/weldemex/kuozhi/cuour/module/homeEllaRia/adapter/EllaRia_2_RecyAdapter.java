package com.weldemex.kuozhi.cuour.module.homeEllaRia.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaListBean;

import java.util.List;

/**
 * The free-topic exams by group: view type 1 is a group heading, type 2 an exam card with its state
 * (not started, in progress with the part done, finished: its report) and the mark of the exam
 * done last. A tap on a card goes to the screen's child-click listener.
 */
public class EllaRia_2_RecyAdapter extends BaseMultiItemQuickAdapter<EllaRiaListBean, BaseViewHolder> {

    public EllaRia_2_RecyAdapter(List<EllaRiaListBean> data) {
        super(data);
        addItemType(1, R.layout.item_ellaria_list_group_2);
        addItemType(2, R.layout.item_ellaria_list_child_2);
    }

    @Override
    public void convert(BaseViewHolder helper, EllaRiaListBean item) {
        helper.setText(R.id.tv_title, item.getName());
        if (helper.getItemViewType() != 2) {
            return;
        }
        helper.addOnClickListener(R.id.item_child);
        TextView status = helper.getView(R.id.tv_status);
        TextView percent = helper.getView(R.id.tv_percent);
        if ("none".equals(item.getResultStatus())) {
            status.setText(R.string.start_exam1);
            status.setBackgroundResource(R.drawable.iv_question_start_bg);
            status.setTextColor(mContext.getResources().getColor(R.color.white));
            percent.setText("");
        } else if ("finished".equals(item.getResultStatus())) {
            status.setText(R.string.view_report);
            status.setBackgroundResource(R.drawable.iv_question_report_bg);
            status.setTextColor(mContext.getResources().getColor(R.color.color_FF8800));
            percent.setText("");
        } else {
            status.setText(R.string.continue_exam1);
            status.setBackgroundResource(R.drawable.iv_question_status_bg_green);
            status.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
            percent.setText(item.getFinishPercent() == null ? "" : "完成" + item.getFinishPercent() + "%");
        }
        helper.getView(R.id.tv_last_do).setVisibility(item.getLastest() == 1 ? View.VISIBLE : View.GONE);
    }
}
