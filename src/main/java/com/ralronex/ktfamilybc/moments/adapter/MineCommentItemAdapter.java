/*
 * Binds the user's own comments into rows showing the commenter, the comment, its time and the
 * text of the post it belongs to, with the menu button registered for child clicks.
 */
package com.ralronex.ktfamilybc.moments.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;

import app.api.CommentItem;

import app.util.ImageLoader;

public class MineCommentItemAdapter extends BaseQuickAdapter<CommentItem, BaseViewHolder> {

    public MineCommentItemAdapter() {
        super(R.layout.fbc_item_mine_comment, null);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentItem item) {
        helper.setText(R.id.userNickname, item.getUserName());

        ImageView imageView = helper.getView(R.id.userAvatar);
        ImageLoader.loadImage(mContext, com.weldemex.commonlib.R.drawable.icon_mine_def_avatar, item.getUserIcon(), imageView);
        helper.setText(R.id.commentContent, item.getCommentContent());
        helper.setText(R.id.commentTime, item.getCommentTime());

        // Null or empty post content marks a removed post: fixed placeholder text is shown and the
        // source view's click listener is cleared, so only rows with content forward source
        // clicks.
        if (TextUtils.isEmpty(item.getCircleContent())) {
            helper.setText(R.id.sourceCircle, "已删除");
            helper.getView(R.id.sourceCircle).setOnClickListener(null);
        } else {
            helper.setText(R.id.sourceCircle, item.getCircleContent());
            helper.addOnClickListener(R.id.sourceCircle);
        }

        helper.addOnClickListener(R.id.commentMenu);
    }
}
