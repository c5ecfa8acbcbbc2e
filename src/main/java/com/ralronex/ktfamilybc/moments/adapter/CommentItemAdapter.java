/*
 * Binds comments into rows showing the nickname, an avatar with a default image, the content and
 * the time, and registers the comment menu for child-click handling.
 */
package com.ralronex.ktfamilybc.moments.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;

import app.api.CommentItem;

import app.util.ImageLoader;

public class CommentItemAdapter extends BaseQuickAdapter<CommentItem, BaseViewHolder> {

    public CommentItemAdapter() {
        super(R.layout.fbc_item_comment, null);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentItem item) {
        // Hides the divider above the row at adapter position 0 and shows it elsewhere; both
        // branches are needed because holders are recycled.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.topLine, false);
        } else {
            helper.setVisible(R.id.topLine, true);
        }

        helper.setText(R.id.userNickname, item.getUserName());
        ImageView imageView = helper.getView(R.id.userAvatar);
        ImageLoader.loadImage(mContext, com.weldemex.commonlib.R.drawable.icon_mine_def_avatar, item.getUserIcon(), imageView);
        helper.setText(R.id.commentContent, item.getCommentContent());
        helper.setText(R.id.commentTime, item.getCommentTime());

        helper.addOnClickListener(R.id.commentMenu);
    }
}
