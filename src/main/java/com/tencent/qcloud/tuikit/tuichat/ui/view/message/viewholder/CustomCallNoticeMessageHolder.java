/*
 * Binds a call-notice bubble that shows one fixed line of text, with no background, no padding and
 * no width cap. The text depends only on whether the current user sent the message: one phrase for
 * self-sent notices, another for received ones.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthLinearLayout;

public class CustomCallNoticeMessageHolder extends MessageContentHolder{
    public static final String TAG = "CustomCallNoticeMessageHolder";
    //自定义layout
    private TextView linkView;

    public CustomCallNoticeMessageHolder(View itemView) {
        super(itemView);
        linkView = itemView.findViewById(R.id.link_tv);
    }
    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_call_notice_layout;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        msgArea.setBackground(null);
        ((MaxWidthLinearLayout) msgArea).setCloseMaxWidthMode();
        ((MaxWidthFrameLayout) msgContentFrame).setCloseMaxWidthMode();
        //去除内边距
        ((MaxWidthLinearLayout) msgArea).setPadding(0, 0, 0, 0);
        ((MaxWidthFrameLayout) msgContentFrame).setPadding(0, 0, 0, 0);
        // Both branches set the text, so a recycled row never keeps the previous message's
        // wording.
        if(msg.isSelf()){
            linkView.setText("对方无应答");
        }else{
            linkView.setText("未接通");
        }


    }
}
