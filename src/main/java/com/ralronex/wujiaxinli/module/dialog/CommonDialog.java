/*
 * Shows a fragment dialog with a title, a message, a confirm button and a close control, all
 * filled from a DialogInfo passed through the fragment arguments. newInstance stores that info
 * under the "data" key. initView binds the four views and sets their click listeners, and
 * onViewReady then reads the info back and writes it onto those views, so initView must run first.
 * A click only forwards to dialogCallback and then reports the click for tracking.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import model.DialogInfo;

/**
 * 通用弹窗
 */
public class CommonDialog extends BaseDialogFragment {

    /**
     * Read from the arguments in onViewReady. It stays null when there are no arguments or no
     * "data" entry, and then the layout's default texts and close control stay as they are.
     */
    public DialogInfo info;
    public View closeView;
    public TextView sureView;
    public TextView contentView;
    public  TextView titleView;

    /**
     * Keeps info in the fragment arguments rather than only in a field, so it survives when the
     * system recreates the fragment; onViewReady reads it back under the same "data" key.
     */
    public static CommonDialog newInstance(DialogInfo info){
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",info);
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public float getWidthRatio() {
        return .72f;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        Bundle bundle = getArguments();
        if (bundle != null){
            info = (DialogInfo) bundle.getSerializable("data");
        }
        if (info != null){
            // Each text is applied only when it is non-empty, so a null or empty title, content or
            // confirm text leaves the layout's own text.
            if (!TextUtils.isEmpty(info.getTitle())){
                titleView.setText(info.getTitle());
            }
            if (!TextUtils.isEmpty(info.getContent())){
                contentView.setText(info.getContent());
            }
            if (!TextUtils.isEmpty(info.getConfirmText())){
                sureView.setText(info.getConfirmText());
            }
            // 在线通知弹窗处理下
            if ("listener_online_notice_dialog".equalsIgnoreCase(info.getTag())) {
                contentView.setGravity(Gravity.LEFT);
            }
            // GONE rather than INVISIBLE, so a hidden close control takes no layout space.
            closeView.setVisibility(info.isHideClose() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Outside touches never cancel this dialog, while isBackKeyEnabled leaves the back key on.
        return false;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return true;
    }

    @Override
    public void initView(View container) {
        closeView = container.findViewById(R.id.fl_close);
        sureView = container.findViewById(R.id.tv_sure);
        contentView = container.findViewById(R.id.tv_content);
        titleView = container.findViewById(R.id.tv_title);
        // Neither button dismisses the dialog here. Closing is left to dialogCallback, and with no
        // listener a click does nothing but track.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (dialogCallback != null){
                    dialogCallback.cancel();
                }
                // Tracking runs after the callback, the same way in both listeners.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (dialogCallback != null){
                    dialogCallback.confirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
