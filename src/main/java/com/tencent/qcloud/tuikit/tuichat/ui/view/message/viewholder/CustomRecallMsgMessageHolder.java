/*
 * Binds a recall-notice bubble that shows the message's extra text, with a warning icon on one
 * side and no background, padding or width cap. Self-sent messages show the left icon and hide the
 * right; received messages do the opposite.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthLinearLayout;

public class CustomRecallMsgMessageHolder extends MessageContentHolder{
    public static final String TAG = "CustomRecallMsgMessageHolder";
    //自定义layout
    private TextView textView;
    private final View warningLeftIv;
    private final View warningRightIv;

    public CustomRecallMsgMessageHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.custom_text_tv);
        warningLeftIv = itemView.findViewById(R.id.warning_left_iv);
        warningRightIv = itemView.findViewById(R.id.warning_right_iv);
    }
    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_recall_msg_layout;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        msgArea.setBackground(null);
        ((MaxWidthLinearLayout) msgArea).setCloseMaxWidthMode();
        ((MaxWidthFrameLayout) msgContentFrame).setCloseMaxWidthMode();
        //去除内边距
        ((MaxWidthLinearLayout) msgArea).setPadding(0, 0, 0, 0);
        ((MaxWidthFrameLayout) msgContentFrame).setPadding(0, 0, 0, 0);
        // Both icons are set on every bind, so exactly one is visible and a recycled row never
        // keeps the other side's icon.
        if (msg.isSelf()){
            warningLeftIv.setVisibility(View.VISIBLE);
            warningRightIv.setVisibility(View.GONE);
        }else {
            warningLeftIv.setVisibility(View.GONE);
            warningRightIv.setVisibility(View.VISIBLE);
        }
        // The text is whatever getExtra returns; no bean type is checked here.
        textView.setText(msg.getExtra());


    }
}
