package com.weldemex.kuozhi.cuour.gensee.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gensee.entity.ChatMsg;
import com.weldemex.kuozhi.R;

import java.util.List;

/**
 * A room's chat: each message with its sender; the user's own messages (sender id equal to the
 * user id the room sets) are named "我" and coloured apart.
 */
public class ChatAdapter extends BaseQuickAdapter<ChatMsg, BaseViewHolder> {

    private long selfUserId;

    public ChatAdapter(@Nullable List<ChatMsg> data) {
        super(R.layout.item_gensee_chat, data);
    }

    public void setSelfUserId(long selfUserId) {
        this.selfUserId = selfUserId;
    }

    public void setUserId(long userId) {
        setSelfUserId(userId);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMsg item) {
        boolean self = item.getSenderId() == selfUserId;
        helper.setText(R.id.tv_chat_name, self ? mContext.getString(R.string.gensee_chat_self) : item.getSender());
        helper.setTextColor(R.id.tv_chat_name, mContext.getResources().getColor(self ? R.color.color_FF8800 : R.color.gensee_chat_other));
        helper.setText(R.id.tv_chat_content, item.getContent());
    }
}
