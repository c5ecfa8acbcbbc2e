// Stand-in for TUIKit TUIChat's message row holder (a source module of Tencent's UI kit, not
// served): the row (layout tui_message_item_frame: the sender's avatar, and the bubble area with its
// content frame) into which each message kind inflates its own layout; binding a message lays out
// that kind's views.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected View leftUserIcon;
    protected View rightGroupLayout;
    protected View msgArea;
    protected ViewGroup msgContentFrame;
    protected int highLightBackgroundColor;

    public MessageContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.tui_msg_left_user_icon);
        rightGroupLayout = itemView.findViewById(R.id.tui_msg_right_group);
        msgArea = itemView.findViewById(R.id.tui_msg_area);
        msgContentFrame = itemView.findViewById(R.id.tui_msg_content_frame);
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame);
    }

    /** The layout of this message kind, inflated into the content frame. */
    public abstract int getVariableLayout();

    /** Shows the message in this kind's views. */
    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    /** The colour the bubble takes while the message is highlighted (found by a search). */
    public void setHighLightBackground(int color) {
        highLightBackgroundColor = color;
    }

    /** Binds a message to the row. */
    public void layoutViews(TUIMessageBean msg, int position) {
        layoutVariableViews(msg, position);
    }
}
