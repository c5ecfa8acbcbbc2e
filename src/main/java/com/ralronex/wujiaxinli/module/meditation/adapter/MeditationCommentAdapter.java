/*
 * Binds each CommentBean to one row of the comment list layout. It fills in the nickname, time,
 * content and praise count, picks a praise icon from the praise status, and loads the avatar
 * through ImageLoader with a placeholder. The praise icon and the count are registered as child
 * click targets, so the code that owns the adapter handles praise taps through its child-click
 * listener.
 */
package com.ralronex.wujiaxinli.module.meditation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.meditation.bean.CommentBean;

import app.util.ImageLoader;

import java.util.List;

/**
 * 冥想点评列表adapter
 */
public class MeditationCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public MeditationCommentAdapter(@Nullable List<CommentBean> data) {
        super(R.layout.item_meditation_comment_list, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CommentBean item) {
        Context context = holder.itemView.getContext();
        holder.setText(R.id.tv_user_name,item.getUserNickname());
        // An empty submit time shows "暂无"; otherwise every "-" is replaced by "/". The time view
        // is then hidden on every row, so this text is not displayed.
        holder.setText(R.id.tv_time,TextUtils.isEmpty(item.getSubTime())?"暂无":item.getSubTime().replaceAll("-","/"));
        holder.setGone(R.id.tv_time,true);
        holder.setText(R.id.tv_comment_num,""+item.getPraiseCount());
        // Status 0 shows the normal icon, and any other value shows the checked icon.
        holder.setImageResource(R.id.iv_approve_statues,
                (item.getPraiseStatus()==0)
                        ?R.mipmap.img_approve_normal
                        :R.mipmap.img_approve_checked);
        holder.setText(R.id.tv_content,item.getCommentContent());
        ImageView iv = holder.getView(R.id.iv_img);
        ImageLoader.loadRecommend(context, R.mipmap.test_recommend_list, item.getUserIcon(), iv);

        holder.addOnClickListener(R.id.iv_approve_statues);
        holder.addOnClickListener(R.id.tv_comment_num);
    }
}
