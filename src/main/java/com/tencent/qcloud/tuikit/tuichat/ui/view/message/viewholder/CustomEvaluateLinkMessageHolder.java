/*
 * Binds a link-style text bubble and turns a tap on it into a MessageBus event. The text comes
 * from a CustomEvaluateLinkMessageBean, and its colour comes from a theme attribute that differs
 * for sent and received messages. Tapping the content frame posts the message itself with event
 * code 10038 and reports the click to the Sensors Data auto-track helper.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomEvaluateLinkMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import event.EventMessage;

import bus.MessageBus;

//自定义的气泡消息  holder
public class CustomEvaluateLinkMessageHolder extends MessageContentHolder {
    public static final String TAG = "CustomEvaluateLinkMessageHolder";
    //自定义layout
    private TextView linkView;

    public CustomEvaluateLinkMessageHolder(View itemView) {
        super(itemView);
        linkView = itemView.findViewById(R.id.link_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_evaluate_message_layout;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // Starts empty, so a message of another type shows no text rather than the text of the
        // row's previous message.
        String text="";
        if (msg instanceof CustomEvaluateLinkMessageBean) {
            text=((CustomEvaluateLinkMessageBean) msg).getText();

        }

        // The colour is resolved through the current theme on each bind with TUIThemeManager, then
        // loaded as a colour resource.
        if(!msg.isSelf()){
            //是否是自己发送的
            linkView.setTextColor(linkView.getResources().getColor(TUIThemeManager.getAttrResId(linkView.getContext(), R.attr.chat_other_custom_msg_link_color)));

        }else{
            linkView.setTextColor(linkView.getResources().getColor(TUIThemeManager.getAttrResId(linkView.getContext(), R.attr.chat_self_custom_msg_link_color)));
        }

        linkView.setText(text);

        msgContentFrame.setClickable(true);
        // The message is cast only when the frame is tapped, so this holder relies on being bound
        // with CustomEvaluateLinkMessageBean messages. The listener is replaced on each bind, so a
        // tap posts the current message.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // 选择哪个点击事件
                MessageBus.getInstance().post(new EventMessage<>((CustomEvaluateLinkMessageBean) msg, 10038));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }
}
