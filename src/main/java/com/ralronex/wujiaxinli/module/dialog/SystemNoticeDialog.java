/*
 * Shows a full-screen bottom sheet asking the user to turn on notifications. initView wires the
 * sheet's controls to this class's onClick, lets taps on the bare root view dismiss, and slides
 * the sheet in from the bottom. Every click handled by onClick dismisses the dialog. Only the open
 * control sends the user to the notification settings, and only the close control reports cancel
 * to dialogCallback.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import tq.PermissionChecks;

public class SystemNoticeDialog extends BaseDialogFragment implements View.OnClickListener{

    public View closeView;
    public TextView openView;
    /**
     * 创建实例
     */
    public static SystemNoticeDialog newInstance() {
        SystemNoticeDialog dialog = new SystemNoticeDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_system_notice;
    }

    @Override
    public float getWidthRatio() {
        // The full width is used because the sheet spans the screen at the bottom gravity.
        return 1f;
    }

    @Override
    public void onViewReady() {
        Bundle bundle = getArguments();

    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(View view) {

        // The root fills the screen, so a tap on the area around the sheet lands here and closes
        // the dialog without any callback.
        view.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The sheet gets a listener itself so taps on its blank area are handled there and do not
        // reach the root's dismiss listener. They still end in onClick, which also dismisses.
        view.findViewById(R.id.share_bottom).setOnClickListener(this);
        closeView = view.findViewById(R.id.iv_close);
        openView = view.findViewById(R.id.tv_to_open);

        openView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeIn.setDuration(100);

        // The slide-in is started on the sheet view, not the whole root, so only the sheet moves.
        view.findViewById(R.id.share_bottom).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));

    }



    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The open control launches the settings screen and then falls through to dismiss. It does
        // not call dialogCallback.
        if(id == R.id.tv_to_open){
            PermissionChecks.NotificationPermission.openSettings(getActivity());
        }else if(id == R.id.iv_close){
            if(dialogCallback != null){
                dialogCallback.cancel();
            }
        }
        // This runs for every id, including a click on the sheet body. dismissAllowingStateLoss
        // also works after the host's state is saved.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
