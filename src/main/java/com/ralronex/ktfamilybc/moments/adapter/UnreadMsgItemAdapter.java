/*
 * Binds unread notifications into rows with the sender's name and avatar, the message body, its
 * time and a summary of the source post with an optional first image.
 */
package com.ralronex.ktfamilybc.moments.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;

import app.api.UnreadMessage;

import app.util.ImageLoader;

public class UnreadMsgItemAdapter extends BaseQuickAdapter<UnreadMessage, BaseViewHolder> {

    public UnreadMsgItemAdapter() {
        super(R.layout.fbc_item_unread_message, null);
    }

    @Override
    public void convert(BaseViewHolder helper, UnreadMessage item) {

        helper.setText(R.id.userNickname, item.getFromUserName());

        ImageView imageView = helper.getView(R.id.userAvatar);
        ImageLoader.loadImage(mContext, com.weldemex.commonlib.R.drawable.icon_mine_def_avatar, item.getFromUserIcon(), imageView);

        TextView msgContent = helper.getView(R.id.msgContent);
        // Type 1 shows fixed like text with the liked icon on the right; any other type shows the
        // comment text and clears the drawables, so a recycled row keeps no icon.
        if (item.getMessageType() == 1) {
            msgContent.setText("给你点了赞");

            Drawable likeIcon = mContext.getResources().getDrawable(R.mipmap.fbc_ic_like_count_liked);
            // The icon is drawn only after its bounds are set.
            likeIcon.setBounds(0,0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
            msgContent.setCompoundDrawables(null, null, likeIcon, null);
        } else {
            msgContent.setText(item.getCommentText());
            msgContent.setCompoundDrawables(null, null, null, null);
        }

        helper.setText(R.id.msgTime, item.getCreatedTime());

        ImageView sourceImage = helper.getView(R.id.sourceImage);
        helper.setText(R.id.sourceSubject, item.getSourceContent());
        // A null or empty first-image URL hides the thumbnail with GONE so it takes no space;
        // otherwise the view is made visible again before loading, which undoes an earlier GONE on
        // a reused row.
        if (!TextUtils.isEmpty(item.getSourceFirstImage())) {
            sourceImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, com.ralronex.baselib.R.drawable.base_default_img_bg, item.getSourceFirstImage(), sourceImage);
        } else {
            sourceImage.setVisibility(View.GONE);
        }
    }
}
