// Stand-in for TUIKit TUIChat's message list adapter (a source module of Tencent's UI kit, not
// served): a row (tui_message_item_frame) a message, bound by the holder of its bean's kind.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomCallNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomEvaluateLinkMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomFirstOrderFreeCouponMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRecallMsgMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServiceCommentMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServiceTestReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CommentMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomCallNoticeMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomEvaluateLinkMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomFirstOrderFreeCouponMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomRecallMsgMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomTestReportMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.TextMessageHolder;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class MessageAdapter extends RecyclerView.Adapter<MessageContentHolder> {
    /** The bean kinds; a kind's view type is its index, and its holder the one at that index. */
    private static final List<Class<? extends TUIMessageBean>> KINDS = Arrays.asList(TextMessageBean.class,
            CustomEvaluateLinkMessageBean.class, ServiceCommentMessageBean.class, CustomFirstOrderFreeCouponMessageBean.class,
            ServiceTestReportMessageBean.class, CustomCallNoticeMessageBean.class, CustomRecallMsgMessageBean.class);
    private static final List<Function<View, MessageContentHolder>> HOLDERS = Arrays.asList(TextMessageHolder::new,
            CustomEvaluateLinkMessageHolder::new, CommentMessageHolder::new, CustomFirstOrderFreeCouponMessageHolder::new,
            CustomTestReportMessageHolder::new, CustomCallNoticeMessageHolder::new, CustomRecallMsgMessageHolder::new);

    private final List<TUIMessageBean> messages;

    public MessageAdapter(List<TUIMessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        return Math.max(0, KINDS.indexOf(messages.get(position).getClass()));
    }

    @NonNull
    @Override
    public MessageContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.tui_message_item_frame, parent, false);
        return HOLDERS.get(viewType).apply(row);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageContentHolder holder, int position) {
        holder.layoutViews(messages.get(position), position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
