/*
 * Binds teacher comments to rows showing avatar, nickname, level label, date, text and a flow of
 * reason tags. Each row's tags are drawn by a fresh ReasonTagAdapter that inflates one tag view
 * per string.
 */
package com.ralronex.wujiaxinli.module.listener.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.view.flow.FlowLayout;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagFlowLayout;
import com.ralronex.wujiaxinli.module.listener.bean.TeacherCommentResponse;

import app.util.ImageLoader;

import app.util.date.DateUtils;

import comment.CommentLevel;

import java.util.List;

/**
 * @desc 评论 适配器 v2
 */
public class EvaluateListV2Adapter extends BaseQuickAdapter<TeacherCommentResponse.TeacherComment, BaseViewHolder> {

    public EvaluateListV2Adapter(@Nullable List<TeacherCommentResponse.TeacherComment> data) {
        // Uses the v2 comment row layout, which must also hold the reason_tags flow layout.
        super(R.layout.item_introduction_evaluate_list_v2, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TeacherCommentResponse.TeacherComment teacherComment) {
        ImageView iv_evaluate_image = helper.getView(R.id.iv_evaluate_image);
        TextView tv_evaluate_name = helper.getView(R.id.tv_evaluate_name);
        TextView tv_evaluate_level_num = helper.getView(R.id.tv_evaluate_level_num);
        TextView tv_evaluate_time = helper.getView(R.id.tv_evaluate_time);
        TextView tv_evaluate_content = helper.getView(R.id.tv_evaluate_content);

        // The avatar is loaded with the same cached loader and drawable as the other comment
        // fields use.
        ImageLoader.loadRecommendCached(
                mContext,
                R.drawable.shape_solid_red_radius38,
                teacherComment.getUserIcon(),
                iv_evaluate_image
        );
        tv_evaluate_name.setText(teacherComment.getUserNickname());
        // The level number is turned into its CommentLevel label rather than displayed directly.
        tv_evaluate_level_num.setText(CommentLevel.forLevel(teacherComment.getCommentLevel()).getLabel());
        tv_evaluate_time.setText(DateUtils.toSlashDate(teacherComment.getCommentDate()));
        tv_evaluate_content.setText(teacherComment.getCommentContent());

        //标签
        List<String> tags = teacherComment.getCommentTags();
        TagFlowLayout tagFlowLayout = helper.getView(R.id.reason_tags);
        // Visibility is set on both branches because rows are recycled; without the VISIBLE reset,
        // a row that once had no tags would stay hidden.
        if (tags == null || tags.isEmpty()) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            // A new tag adapter is built on every bind, so the flow layout always reflects the
            // current comment's tags.
            tagFlowLayout.setAdapter(new ReasonTagAdapter(teacherComment.getCommentTags()));
        }
    }

    /**
     * Inner adapter that turns each tag string into its own inflated tag view.
     */
    public class ReasonTagAdapter extends com.ralronex.wujiaxinli.commonlib.view.flow.TagAdapter<String> {
        public ReasonTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Inflated without a parent, so the root's layout attributes are not converted to
            // layout params; the flow layout places the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluate_reason_item_tag, null);
            TextView tv = view.findViewById(R.id.tv_tag);
            tv.setText(s);
            return view;
        }
    }
}
