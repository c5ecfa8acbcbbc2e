/*
 * The status comes in through the "param_online_statues" argument from newInstance, and
 * onViewReady turns it into the radio states after initView has bound the radios. The dialog takes
 * 86% of the width and is shifted up by 100. Touching outside closes it, but the back key is
 * disabled.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;

/**
 * Lets the user switch between order taking (status 1) and resting (status 0). Each row checks its
 * own radio, unchecks the other, and reports to the inherited dialogCallback. The dialog does not
 * close itself.
 */
public class MineChangeStatuesDialog extends BaseDialogFragment {

    private View orderTakingContainer,restingContainer;
    private RadioButton orderTakingRadio,restingRadio;

    /**
     * Only 0 and 1 are meaningful: any other value leaves both radios unchecked.
     */
    private int onlineStatus;

    public static MineChangeStatuesDialog newInstance(int onlineStatus){
        Bundle bundle = new Bundle();
        bundle.putInt("param_online_statues",onlineStatus);
        MineChangeStatuesDialog mineChangeStatuesDialog = new MineChangeStatuesDialog();
        mineChangeStatuesDialog.setArguments(bundle);
        return mineChangeStatuesDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mine_change_statues;
    }

    @Override
    public float getWidthRatio() {
        return 0.86f;
    }

    @Override
    public void onViewReady() {
        if (getArguments() != null) {
            // A bundle without the key counts as 0, so the resting radio is checked.
            onlineStatus = getArguments().getInt("param_online_statues",0);
            orderTakingRadio.setChecked(1 == onlineStatus);
            restingRadio.setChecked(onlineStatus == 0);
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
        return false;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public void initView(View view) {
        orderTakingContainer = view.findViewById(R.id.cl_order_taking);
        restingContainer = view.findViewById(R.id.cl_resting);
        orderTakingRadio = view.findViewById(R.id.rb_order_taking);
        restingRadio = view.findViewById(R.id.rb_resting);

        // Resting is reported as cancel() and order taking as confirm(); the callback gets no
        // status value.
        restingContainer.setOnClickListener(v -> {
            restingRadio.setChecked(true);
            orderTakingRadio.setChecked(false);
            if (dialogCallback != null) {
                dialogCallback.cancel();
            }
        });

        orderTakingContainer.setOnClickListener(v -> {
            restingRadio.setChecked(false);
            orderTakingRadio.setChecked(true);
            if (dialogCallback != null) {
                dialogCallback.confirm();
            }
        });
    }
}
