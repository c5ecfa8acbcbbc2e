/*
 * Shows a two-button notice whose DialogInfo payload travels in the fragment arguments.
 * newInstance stores it under the key "data", and onViewReady reads it back into noticeData.
 * initView routes both buttons to this class's onClick, which maps confirm and cancel onto the
 * inherited dialogCallback without dismissing the dialog.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.view.View;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import model.DialogInfo;

public class ServiceOkNoticeDialog extends BaseDialogFragment implements View.OnClickListener {
    public DialogInfo noticeData;
    public static ServiceOkNoticeDialog newInstance(DialogInfo dialogInfo) {
        ServiceOkNoticeDialog dialog = new ServiceOkNoticeDialog();
        Bundle bundle = new Bundle();
        // The payload goes in the arguments Bundle so it is kept with the fragment. The key must
        // match the one read in onViewReady.
        bundle.putSerializable("data", dialogInfo);
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_sercice_notice;
    }
    @Override
    public float getWidthRatio() {
        return 0.85f;
    }
    @Override
    public void onViewReady() {
        super.onViewReady();
        // A fragment created without newInstance has no arguments, and then noticeData stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            noticeData = (DialogInfo) bundle.getSerializable("data");
        }
    }
    @Override
    public boolean isCanceledOnTouchOutside() {
        // Touching outside is allowed to cancel this notice, while the back key is turned off
        // below.
        return true;
    }
    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }
    @Override
    public void initView(View view) {

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_confirm) {
            if (dialogCallback != null){
                dialogCallback.confirm();

            }
        } else if (viewId == R.id.tv_cancel) {
            if (dialogCallback != null){
                dialogCallback.cancel();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getGravity() {
        return 0;
    }
}
