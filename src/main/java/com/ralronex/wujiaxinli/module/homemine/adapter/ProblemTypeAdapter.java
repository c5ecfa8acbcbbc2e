/*
 * Draws each question group as a title above a container that gets one row per question, but only
 * while the group's expand flag is set. The rows are rebuilt from scratch on every bind, because a
 * recycled holder may still hold another group's rows. Tapping a row routes to the detail screen
 * with that question as a Parcelable.
 */
package com.ralronex.wujiaxinli.module.homemine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.homemine.bean.CommonProblemsResponse;

import java.util.List;

/**
 * The kinds of common questions: a kind's row opens to list its questions, and a question opens
 * the question's detail screen.
 */
public class ProblemTypeAdapter extends BaseQuickAdapter<CommonProblemsResponse, BaseViewHolder> {

    public ProblemTypeAdapter(@Nullable List<CommonProblemsResponse> data) {
        super(R.layout.item_problem_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonProblemsResponse item) {
        helper.setText(R.id.tv_title, item.getTypeName());
        LinearLayout questions = helper.getView(R.id.ll_content);
        // Clears the rows left over from whichever group this holder showed before.
        questions.removeAllViews();
        questions.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        // A collapsed group, or one with no list, keeps its container empty and hidden.
        if (!item.isExpand() || item.getProblemList() == null) {
            return;
        }
        for (CommonProblemsResponse.ProblemDetail detail : item.getProblemList()) {
            TextView row = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_problem_title, questions, false);
            row.setText(detail.getTitle());
            // The question travels under the key problemDetail as a Parcelable, which
            // ProblemDetail implements.
            row.setOnClickListener(v -> ARouter.getInstance().build("/wujia/mine/problemdetail")
                    .withParcelable("problemDetail", detail)
                    .navigation(mContext));
            questions.addView(row);
        }
    }
}
