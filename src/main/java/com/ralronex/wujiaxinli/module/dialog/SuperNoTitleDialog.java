/*
 * Shows a one-button message on the commonlib.view.dialog base. The caller assigns the public
 * message and sureText fields before the view is built, and initView copies them into the layout.
 * onStart sets the window to 80% of the display width with wrapped height. A button click is only
 * passed to analytics tracking.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SuperNoTitleDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * This is read once in initView. A null value keeps the layout's own text, and a change after
     * the view exists is not shown.
     */
    public String message;
    public String sureText;


    public SuperNoTitleDialog() {
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        TextView tv_message = view.findViewById(R.id.tv_message);
        // Each field overrides its view only when it is non-null, so a dialog can set just one of
        // them.
        if(message != null){
            tv_message.setText(message);
        }

        if(sureText != null){
            tvSure.setText(sureText);
        }
        tvSure.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is truncated from 80% of the display width, so 720 pixels gives 576. The
        // height follows the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_super_notitle;
    }
}
