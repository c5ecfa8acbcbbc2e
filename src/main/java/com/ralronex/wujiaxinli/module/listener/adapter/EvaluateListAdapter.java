/*
 * Binds each teacher comment in a list to a row showing avatar, nickname, level label, date and
 * text.
 */
package com.ralronex.wujiaxinli.module.listener.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.listener.bean.TeacherCommentResponse;

import app.util.ImageLoader;

import app.util.date.DateUtils;

import comment.CommentLevel;

/**
 * @desc 评论 适配器
 */
public class EvaluateListAdapter extends BaseQuickAdapter<TeacherCommentResponse.TeacherComment, BaseViewHolder> {

    protected EvaluateListAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, TeacherCommentResponse.TeacherComment teacherComment) {
        // Views are looked up by id on every bind, so the row layout must contain all five ids.
        ImageView iv_evaluate_image = helper.getView(R.id.iv_evaluate_image);
        TextView tv_evaluate_name = helper.getView(R.id.tv_evaluate_name);
        TextView tv_evaluate_level_num = helper.getView(R.id.tv_evaluate_level_num);
        TextView tv_evaluate_time = helper.getView(R.id.tv_evaluate_time);
        TextView tv_evaluate_content = helper.getView(R.id.tv_evaluate_content);

        // Loads the avatar URL through the cached loader, passing the red rounded drawable
        // resource along with it.
        ImageLoader.loadRecommendCached(
                mContext,
                R.drawable.shape_solid_red_radius38,
                teacherComment.getUserIcon(),
                iv_evaluate_image
        );
        tv_evaluate_name.setText(teacherComment.getUserNickname());
        // The numeric level is mapped to a CommentLevel and its label is shown instead of the raw
        // number.
        tv_evaluate_level_num.setText(CommentLevel.forLevel(teacherComment.getCommentLevel()).getLabel());
        // The comment date is shown in the slash-separated form produced by DateUtils.
        tv_evaluate_time.setText(DateUtils.toSlashDate(teacherComment.getCommentDate()));
        tv_evaluate_content.setText(teacherComment.getCommentContent());
    }
}
