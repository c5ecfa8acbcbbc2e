/*
 * Binds each chat message of a recorded session to a row of item_gensee_chat.
 */
package com.weldemex.kuozhi.cuour.bsysdk.chat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.bsysdk.chat.bean.BSYChatBean;

import java.util.List;

/** A recorded session's chat: each message's sender and its first body's text. */
public class BSYChatVideoAdapter extends BaseQuickAdapter<BSYChatBean, BaseViewHolder> {

    public BSYChatVideoAdapter(@Nullable List<BSYChatBean> data) {
        super(R.layout.item_gensee_chat, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BSYChatBean item) {
        helper.setText(R.id.tv_chat_name, item.getNickname());
        // Only the first body's text is shown, and any further bodies of the same message are not
        // bound.
        helper.setText(R.id.tv_chat_content, item.getMsgBody().get(0).getMsgContent().getText());
    }
}
