/*
 * Renders a two-level exam list. Type 1 rows are group headers that show only a title. Type 2 rows
 * are papers with a click target, a status button, a progress or accuracy line and a "last done"
 * marker. A paper with no result shows the start state and 0% done. A paper whose result status is
 * neither "finished" nor "reviewing" shows continue and its completion percent; any other status
 * shows the report button and accuracy.
 */
package com.weldemex.kuozhi.cuour.module.examBank.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;

import java.util.List;

import app.util.DensityUtils;

public class Exam_2_RecyAdapter extends BaseMultiItemQuickAdapter<ExamListBean, BaseViewHolder> {


    public Exam_2_RecyAdapter(List<ExamListBean> data) {
        super(data);
        // Each bean's item type must be 1 or 2 to pick one of these two layouts.
        addItemType(1, R.layout.item_ellaria_list_group_2);
        addItemType(2, R.layout.item_ellaria_list_child_2);
    }

    @Override
    public void convert(BaseViewHolder helper, ExamListBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTitle());
                break;
            case 2:
                helper.addOnClickListener(R.id.item_child);
                helper.setText(R.id.tv_title, item.getTitle());

                TextView tvLastDo = helper.getView(R.id.tv_last_do);
                TextView tvPercent = helper.getView(R.id.tv_percent);
                TextView tvStatus = helper.getView(R.id.tv_status);
                if (item.getTestpaperResult() != null) {
                    if (!"finished".equals(item.getTestpaperResult().getStatus()) && !"reviewing".equals(item.getTestpaperResult().getStatus())) {
                        tvStatus.setText(mContext.getResources().getString(R.string.continue_exam1));
                        tvStatus.setBackgroundResource(R.drawable.iv_question_status_bg_green);
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));

                        // The finish percent arrives as a fraction string; it is scaled and
                        // truncated, so "0.456" gives 45.6 and then "完成45%".
                        tvPercent.setText("完成" + ((int) (DensityUtils.parseFloat(item.getTestpaperResult().getFinishPercent()) * 100)) + "%");
                    } else {
                        tvStatus.setText(mContext.getResources().getString(R.string.view_report));
                        tvStatus.setBackgroundResource(R.drawable.iv_question_report_bg);
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF8800));
                        Integer itemCount = item.getTestpaperResult().getItemCount();
                        Integer rightCount = item.getTestpaperResult().getRightItemCount();

                        // Both zero questions and zero right answers print 0%, and the first case
                        // also keeps the division below from dividing by zero.
                        if (itemCount > 0) {
                            if (rightCount > 0) {
                                // The float cast avoids integer division, and the int cast
                                // truncates: 7 right of 9 gives 77.7 and then "正确率77%".
                                tvPercent.setText("正确率" + ((int) (rightCount / (float) itemCount * 100)) + "%");
                            } else {
                                tvPercent.setText("正确率0%");
                            }
                        } else {
                            tvPercent.setText("正确率0%");
                        }
                    }
                    // The last-done marker appears only when latest is 1, and only for papers that
                    // already have a result.
                    if (item.getLatest() == 1) {
                        tvLastDo.setVisibility(View.VISIBLE);
                    } else {
                        tvLastDo.setVisibility(View.GONE);
                    }
                } else {
                    tvLastDo.setVisibility(View.GONE);
                    tvStatus.setText(mContext.getResources().getString(R.string.start_exam1));
                    tvStatus.setBackgroundResource(R.drawable.iv_question_start_bg);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvPercent.setText("完成0%");
                }
                break;
        }
    }

}
