/*
 * Binds a test-report card. The title is taken from the message's extra text, and a tap posts the
 * report URL on the MessageBus with event code 10123 and reports the click to Sensors Data
 * auto-track. Only a ServiceTestReportMessageBean fills the title and URL.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServiceTestReportMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthLinearLayout;

import event.EventMessage;

import bus.MessageBus;

public class CustomTestReportMessageHolder extends MessageContentHolder {
    public static final String TAG = "CustomTestReportMessageHolder";
    //自定义layout
    private ImageView imageView;
    private TextView titleView;
    private TextView actionView;

    public CustomTestReportMessageHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.testReportTopImage);
        titleView = itemView.findViewById(R.id.testReportTitle);
        actionView = itemView.findViewById(R.id.testReportAction);
        // The highlight colour is set once per holder, at construction, not on each bind.
        setHighLightBackground(Color.GRAY);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_test_report_message_layout;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        //去除背景
        ((MaxWidthLinearLayout) msgArea).setBackground(null);
        //去除内边距
        ((MaxWidthLinearLayout) msgArea).setPadding(0, 0, 0, 0);
        // Both default to empty, so a message of another type shows no title and its tap posts an
        // empty URL.
        String title = "";
        String reportUrl = "";
        if (msg instanceof ServiceTestReportMessageBean) {
            title = msg.getExtra();
            reportUrl = ((ServiceTestReportMessageBean) msg).getReportUrl();
        }
        titleView.setText(title);
        // Copied to a final local so the lambda captures the URL of this bind.
        final String url = reportUrl;

        //点击事件
        msgContentFrame.setOnClickListener(view -> {
            // 选择哪个点击事件
            MessageBus.getInstance().post(new EventMessage<>(url, 10123));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
