/*
 * Confirmation dialog that takes a DialogInfo through its arguments and reports the user's choice
 * through the base class's dialogCallback. newInstance packs the item under "data", and
 * onViewReady reads it back. initView wires both buttons to onClick, which forwards confirm or
 * cancel without dismissing itself, so whoever owns the callback decides when the dialog closes.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import model.DialogInfo;

public class ConversationDeleteDialog extends BaseDialogFragment implements View.OnClickListener {

    public DialogInfo item;

    /**
     * The item travels in the arguments Bundle rather than a constructor, because Android restores
     * fragment arguments when it recreates the fragment.
     */
    public static ConversationDeleteDialog newInstance(DialogInfo item) {

        ConversationDeleteDialog dialog = new ConversationDeleteDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_conversation_delete;
    }

    @Override
    public float getWidthRatio() {
        return 0.85f;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        Bundle arguments = getArguments();
        if (arguments != null) {
            item = (DialogInfo) arguments.getSerializable("data");
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * The back key is ignored, but a touch outside still cancels, as isCanceledOnTouchOutside
     * above returns true.
     */
    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();

        if (i == R.id.tv_confirm) {
            if (dialogCallback != null) dialogCallback.confirm();

        } else if (i == R.id.tv_cancel) {
            if (dialogCallback != null) dialogCallback.cancel();
        }
        // Tracking runs after the callback on every click, including clicks on ids that match
        // neither button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }
}
