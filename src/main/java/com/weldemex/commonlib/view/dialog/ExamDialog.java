/*
 * Simple exam prompt dialog whose text, go button and close icon all just dismiss it. The window
 * is sized to 80% of the screen width.
 */
package com.weldemex.commonlib.view.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.commonlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ExamDialog extends BaseDialogFragment {
    public TextView primaryText;
    public ImageView closeButton;
    public TextView goButton;


    public ExamDialog() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_exam;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        primaryText = view.findViewById(R.id.tv_text1);
        closeButton = view.findViewById(R.id.iv_exam_close);
        goButton = view.findViewById(R.id.tv_go);
        // All three views behave the same; each click dismisses and is reported to analytics.
        primaryText.setOnClickListener(view1 -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        goButton.setOnClickListener(view1 -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        closeButton.setOnClickListener(view1 -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unlike AgreementDialog there is no null check on getDialog(), so this fragment must be
        // shown as a dialog.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout((int) (0.8 * metrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


}
