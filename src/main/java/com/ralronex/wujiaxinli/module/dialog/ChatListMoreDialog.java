/*
 * Dialog of actions for one conversation in the chat list. newInstance stores the DialogInfo in
 * the arguments under "data", and onViewReady reads it back to show the title and the pin label.
 * The close button reports cancel, and the two choices are forwarded with numeric codes to a
 * ChatListMoreListener set by the caller.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.homemessage.bean.MessageTypeResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.message.DialogInfo;

/**
 * 会话列表更多操作弹窗
 */
public class ChatListMoreDialog extends BaseDialogFragment implements View.OnClickListener {

    public View closeView;

    public TextView titleView;

    public TextView pinView;

    public DialogInfo conversation;

    public ChatListMoreListener listener;


    /**
     * Static accessor the anonymous close handler uses to read the listener field.
     */
    public static ChatListMoreListener getListener(ChatListMoreDialog dialog) {
        return dialog.listener;
    }

    public static ChatListMoreDialog newInstance(DialogInfo conversation) {
        ChatListMoreDialog fragment = new ChatListMoreDialog();
        Bundle bundle = new Bundle();
        // The conversation travels as a Serializable in the arguments, so it is available again
        // when the fragment is recreated.
        bundle.putSerializable("data", conversation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_list_more;
    }

    @Override
    public float getWidthRatio() {
        return 0.83f;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        Bundle bundle = getArguments();

        if (bundle != null) {
            conversation = (DialogInfo) bundle.getSerializable("data");
        }
        if (this.conversation != null) {
            // An empty title leaves the layout's default text in place.
            if (!TextUtils.isEmpty(conversation.getTitle())) {
                titleView.setText(conversation.getTitle());
            }

            if (conversation.getMessage() != null) {
                // The label reflects the current pin state. Without a message, the layout's
                // default text stays.
                pinView.setText(conversation.getMessage().isPinned() ? "取消置顶该好友" : "置顶该好友");
            }
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public void initView(View view) {
        closeView = view.findViewById(R.id.fl_close);
        titleView = view.findViewById(R.id.tv_title);
        pinView = view.findViewById(R.id.tv_choice_3);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Close only notifies the listener through cancel and does not dismiss the dialog
                // itself.
                if (ChatListMoreDialog.getListener(ChatListMoreDialog.this) != null) {
                    ChatListMoreDialog.getListener(ChatListMoreDialog.this).cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        view.findViewById(R.id.tv_choice_2).setOnClickListener(this);
        view.findViewById(R.id.tv_choice_3).setOnClickListener(this);

    }

    public final void onItemSelected(int index) {
        if (listener != null && conversation != null) {
            // Passes the conversation's message, which may be null, as onViewReady allows for.
            // With no listener or no conversation, the selection is dropped.
            listener.onChoiceSelected(index, conversation.getMessage());
        }
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    public void setListener(ChatListMoreListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();


        if (id == R.id.tv_choice_2) {
            // Codes are 1 for the second choice and 2 for the third, so listeners branch on these
            // numbers rather than on view ids.
            onItemSelected(1);
        } else if (id == R.id.tv_choice_3) {
            onItemSelected(2);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ChatListMoreListener {
        void onChoiceSelected(int code, MessageTypeResponse bean);

        void cancel();
    }
}
