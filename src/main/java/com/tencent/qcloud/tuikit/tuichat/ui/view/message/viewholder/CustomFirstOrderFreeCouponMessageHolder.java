/*
 * Binds a coupon card from a CustomFirstOrderFreeCouponMessageBean: a title plus left and right
 * texts. The card is drawn red with a use label or grey with a used label. The choice reads shared
 * static state in TUIChatCacheUtils, so the same message can look different between binds if that
 * state changes. Tapping the card posts the message on the MessageBus with event code 10040 and
 * reports the click to Sensors Data auto-track.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomFirstOrderFreeCouponMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthLinearLayout;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatCacheUtils;

import event.EventMessage;

import bus.MessageBus;

public class CustomFirstOrderFreeCouponMessageHolder extends MessageContentHolder {
    public static final String TAG = "CustomFirstOrderFreeCouponMessageHolder";
    //自定义layout
    private TextView tv_title, tv_content_left, tv_content_right, tv_bottom;
    private ConstraintLayout cl_container;

    public CustomFirstOrderFreeCouponMessageHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_content_left = itemView.findViewById(R.id.tv_content_left);
        tv_content_right = itemView.findViewById(R.id.tv_content_right);
        tv_bottom = itemView.findViewById(R.id.tv_bottom);
        cl_container = itemView.findViewById(R.id.cl_container);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_first_order_free_coupon_layout;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        //修改msgArea的宽度
        ((MaxWidthLinearLayout) msgArea).setCloseMaxWidthMode();
        ((MaxWidthFrameLayout) msgContentFrame).setCloseMaxWidthMode();
        // These defaults keep a message of another type from showing the texts of the row's
        // previous message.
        String title = "";
        String content_left = "";
        String content_right = "";
        if (msg instanceof CustomFirstOrderFreeCouponMessageBean) {
            title = ((CustomFirstOrderFreeCouponMessageBean) msg).getTitle();
            content_left = ((CustomFirstOrderFreeCouponMessageBean) msg).getText();
            content_right = ((CustomFirstOrderFreeCouponMessageBean) msg).getText1();
        }
        tv_title.setText(title);
        tv_content_left.setText(content_left);
        tv_content_right.setText(content_right);
        msgContentFrame.setClickable(true);

        //设置背景红色还是灰色
        if (TUIChatCacheUtils.currentTalkTeacherId.equalsIgnoreCase(msg.getSender()) && TUIChatCacheUtils.isFirstOrder) {
            //背景设置红色
            cl_container.setBackgroundResource(R.drawable.tui_chat_coupon_red);
            //设置使用按钮
            tv_bottom.setTextColor(Color.parseColor("#F45B63"));
            // The red state needs both conditions: the sender equals
            // TUIChatCacheUtils.currentTalkTeacherId, ignoring case, and isFirstOrder is true.
            // currentTalkTeacherId must be non-null, or the comparison throws before either branch
            // runs.
            tv_bottom.setText("使用");
        } else {
            //背景设置灰色
            cl_container.setBackgroundResource(R.drawable.tui_chat_coupon_gray);
            //底部按钮设置灰
            tv_bottom.setTextColor(Color.parseColor("#CCCCCC"));
            // Every other case gets the grey card, including a matching sender once isFirstOrder
            // is false.
            tv_bottom.setText("已使用");
        }

        //点击事件
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            // The message is cast when tapped, so this holder must only be bound with coupon
            // beans. The tap posts in both the red and the grey state.
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // 选择哪个点击事件
                MessageBus.getInstance().post(new EventMessage<>((CustomFirstOrderFreeCouponMessageBean) msg, 10040));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
