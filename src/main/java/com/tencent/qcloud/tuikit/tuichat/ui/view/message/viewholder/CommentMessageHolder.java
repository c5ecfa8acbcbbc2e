/*
 * Binds a service-comment chat bubble for a ServiceCommentMessageBean: a title, an optional
 * description, then either three rating buttons or follow-up buttons. The sender avatar is hidden
 * and the bubble is centred, with no background, padding or width cap. The message's evaluate flag
 * chooses the rating state. For a message that has already been rated, its result value chooses
 * which follow-up buttons appear. Each button click posts an EventMessage on the MessageBus
 * carrying the order id and an event code per action, and also reports the click to the Sensors
 * Data auto-track helper. Messages of any other type get only the layout changes.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServiceCommentMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MaxWidthLinearLayout;

import event.EventMessage;

import bus.MessageBus;

/**
 * 服务评价气泡消息holder
 */
public class CommentMessageHolder extends MessageContentHolder  {

    public static final String TAG = "CommentMessageHolder";
    //自定义layout

    private TextView tv_title,tv_desc;
    /**
     * Three rating buttons; they are always shown or hidden together, and all three post the same
     * event code.
     */
    private RoundTextView iv_no_satisfied,iv_satisfied,iv_very_satisfied;
    private LinearLayout ll_bottom;
    /**
     * Follow-up buttons, shown only when the message is not open for rating.
     */
    private TextView tv_order_again,tv_buy_package,tv_change_listener;
    private View v_comment_divider,v_bottom_divider;

    public CommentMessageHolder(View itemView) {
        super(itemView);
        // 各组件赋值
        tv_title= (TextView) itemView.findViewById(R.id.tv_title);
        tv_desc=(TextView) itemView.findViewById(R.id.tv_desc);
        iv_no_satisfied= (RoundTextView) itemView.findViewById(R.id.iv_no_satisfied);
        iv_satisfied= (RoundTextView) itemView.findViewById(R.id.iv_satisfied);
        iv_very_satisfied= (RoundTextView) itemView.findViewById(R.id.iv_very_satisfied);
        ll_bottom=(LinearLayout) itemView.findViewById(R.id.ll_bottom);
        tv_order_again= (TextView) itemView.findViewById(R.id.tv_order_again);
        tv_buy_package=(TextView) itemView.findViewById(R.id.tv_buy_package);
        tv_change_listener=(TextView)itemView.findViewById(R.id.tv_change_listener);
        v_comment_divider=itemView.findViewById(R.id.v_comment_divider);
        v_bottom_divider=itemView.findViewById(R.id.v_bottom_divider);
    }
    @Override
    public int getVariableLayout() {
        return R.layout.test_service_comment_layout;
    }

    /**
     * Runs on every bind of a possibly recycled row, so every visibility and listener below is set
     * again rather than left over from an earlier message. The casts of msgArea and
     * msgContentFrame require the base holder's views to be a MaxWidthLinearLayout and a
     * MaxWidthFrameLayout, and the centre rule goes onto rightGroupLayout's own layout params.
     */
    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // 不显示头像
        leftUserIcon.setVisibility(View.GONE);
        //去掉背景
        ((MaxWidthLinearLayout) msgArea).setBackground(null);
        //修改msgArea的宽度
        ((MaxWidthLinearLayout) msgArea).setCloseMaxWidthMode();
        ((MaxWidthFrameLayout) msgContentFrame).setCloseMaxWidthMode();
        //去除内边距
        ((MaxWidthLinearLayout) msgArea).setPadding(0, 0, 0, 0);
        ((MaxWidthFrameLayout) msgContentFrame).setPadding(0, 0, 0, 0);
        ((RelativeLayout.LayoutParams)rightGroupLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);


        // Only this bean type fills the content; for any other type the views keep what they
        // showed for their last message.
        if (msg instanceof ServiceCommentMessageBean) {
            //去掉背景
            msgArea.setBackground(null);
            // Final so each click listener below captures the order id of this bind, not of a
            // later message that reuses the row.
            final ServiceCommentMessageBean customMessage = (ServiceCommentMessageBean) msg;
            if (msg != null) {
                //是否有评论描述
                tv_desc.setVisibility(TextUtils.isEmpty(customMessage.getSubHead()) ? View.GONE : View.VISIBLE);
                tv_desc.setText(customMessage.getSubHead());

                // Starting from all-hidden keeps a recycled row from showing buttons left from its
                // previous message. The flag is tested with "0".equalsIgnoreCase, so a null flag
                // counts as already rated. For example, flag "0" shows three unselected rating
                // buttons and no follow-up; flag "1" with result "2" hides the rating buttons and
                // shows reorder and package.
                tv_order_again.setVisibility(View.GONE);
                tv_buy_package.setVisibility(View.GONE);
                tv_change_listener.setVisibility(View.GONE);

                //是否评论
                if("0".equalsIgnoreCase(customMessage.getIsEvaluate())){
                    //可以评价
                    iv_no_satisfied.setVisibility(View.VISIBLE);
                    iv_satisfied.setVisibility(View.VISIBLE);
                    iv_very_satisfied.setVisibility(View.VISIBLE);

                    // Selection is cleared on every bind, so a rating button never shows a
                    // selected state carried over from another message.
                    iv_no_satisfied.setSelected(false);
                    iv_satisfied.setSelected(false);
                    iv_very_satisfied.setSelected(false);

                }else{
                    //不能评价。及下面的底部区域
                    iv_no_satisfied.setVisibility(View.GONE);
                    // The subhead is the description text here too. Its visibility was already set
                    // from whether it is empty.
                    iv_satisfied.setVisibility(View.GONE);
                    // With the rating buttons gone, a rated message shows only the title, the
                    // description and its follow-up buttons.
                    iv_very_satisfied.setVisibility(View.GONE);

                    //更新描述
                    tv_desc.setText(customMessage.getSubHead());

                    //是否成功匹配
                    if("2".equalsIgnoreCase(customMessage.getResult())){
                        //显示再来一单和购买服务包
                        tv_order_again.setVisibility(View.VISIBLE);
                        // A result of "2" shows the reorder and package buttons, and any other
                        // value, null included, shows the change button. All three are hidden
                        // earlier in this bind.
                        tv_buy_package.setVisibility(View.VISIBLE);
                    }else{
                        //显示更换资讯师
                        tv_change_listener.setVisibility(View.VISIBLE);
                    }

                }


                //更新标题
                tv_title.setText(customMessage.getMainHead());

                //事件处理等等
                iv_no_satisfied.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // All three rating buttons post code 10102 with only the order id, so the
                        // event does not say which button was pressed. setOnClickListener replaces
                        // the listener from the previous bind.
                        MessageBus.getInstance().post(new EventMessage<>(customMessage.getOrderId(), 10102));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                iv_satisfied.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        MessageBus.getInstance().post(new EventMessage<>(customMessage.getOrderId(), 10102));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                iv_very_satisfied.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        MessageBus.getInstance().post(new EventMessage<>(customMessage.getOrderId(), 10102));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // Each follow-up button posts its own code with the same order id: 10103 for
                // reorder, 10104 for the package button, 10105 for the change button.
                tv_order_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        MessageBus.getInstance().post(new EventMessage<>(customMessage.getOrderId(), 10103));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                tv_buy_package.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        MessageBus.getInstance().post(new EventMessage<>(customMessage.getOrderId(), 10104));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                tv_change_listener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        MessageBus.getInstance().post(new EventMessage<>(customMessage.getOrderId(), 10105));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }


}
