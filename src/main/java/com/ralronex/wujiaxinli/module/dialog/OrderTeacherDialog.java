/*
 * Prompt showing a teacher's avatar with a title and action label picked by the bean's hasOrderTmp
 * value, forwarding taps to the inherited dialogCallback. newInstance stores the TeacherInfoBean
 * in the arguments under "data", initView binds the views and click handlers, and onViewReady
 * reads the bean back and fills them. Neither button dismisses the dialog in this class; an
 * outside touch can close it, the back key cannot.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ImageLoader;

public class OrderTeacherDialog extends BaseDialogFragment {
    public ImageView avatarImage;
    public TextView titleText;
    public TextView confirmText;
    public FrameLayout closeLayout;
    public TeacherInfoBean teacher;

    public static OrderTeacherDialog newInstance(TeacherInfoBean teacher) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", teacher);
        OrderTeacherDialog orderSendDialog = new OrderTeacherDialog();
        orderSendDialog.setArguments(bundle);
        return orderSendDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_teacher;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public float getWidthRatio() {
        return 0.8f;
    }

    @Override
    public void onViewReady() {
        // Reads the same "data" key newInstance writes; with no bean the avatar and texts keep
        // their layout defaults.
        if (getArguments() != null) {
            teacher = (TeacherInfoBean) getArguments().getSerializable("data");
        }
        if (teacher != null) {
            ImageLoader.loadRecommend(getContext(), R.mipmap.test_recommend_list,
                    teacher.getUserIcon(), avatarImage);
            // Defaults match case 0, so any hasOrderTmp other than 0 or 1 shows the same texts as
            // 0.
            String title = getString(R.string.order_immediately_and_speak);
            String action = getString(R.string.order_immediately);
            // Example: hasOrderTmp 1 switches both title and button to the unfinished-service
            // strings; 0, and 2 through the defaults, keep the order-immediately strings.
            switch (teacher.getHasOrderTmp()) {
                case 0:
                    title = getString(R.string.order_immediately_and_speak);
                    action = getString(R.string.order_immediately);
                    break;
                case 1:
                    title = getString(R.string.there_are_still_unfinished_services_keep_talking);
                    action = getString(R.string.speak_continue);
                    break;
                default:
                    break;
            }
            confirmText.setText(action);
            titleText.setText(title);
        }

    }

    @Override
    public int getYOffset() {
        return -100;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        // With the back key off and the buttons not dismissing, an outside touch is the only exit
        // handled in this class.
        return false;
    }

    @Override
    public void initView(View view) {
        avatarImage = view.findViewById(R.id.iv_teacher_image);
        titleText = view.findViewById(R.id.tv_title);
        confirmText = view.findViewById(R.id.tv_confirm);
        closeLayout = view.findViewById(R.id.fl_close);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only reports cancel; the dialog stays visible unless the callback holder
                // dismisses it.
                if (dialogCallback != null) {
                    dialogCallback.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reports confirm without dismissing, same as the close area.
                if (dialogCallback != null) {
                    dialogCallback.confirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


}
