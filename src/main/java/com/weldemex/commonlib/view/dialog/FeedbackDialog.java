/*
 * Contact dialog showing a working-hours line and two actions, call and feedback, that are
 * forwarded to a FeedbackActionListener. The text passed to the constructor is stored in the
 * fragment arguments, so it survives recreation; the listener is a plain field and does not.
 */
package com.weldemex.commonlib.view.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.commonlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FeedbackDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView feedbackText;
    public TextView callText;
    public FeedbackActionListener listener;

    public FeedbackDialog() {
    }

    /**
     * Storing the text in arguments, not a field, keeps it when the system rebuilds the fragment
     * through the no-arg constructor.
     */
    public FeedbackDialog(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        setArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_feedback;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle args = getArguments();
        // Default text, used only when no arguments exist. With arguments but no "content" key the
        // value becomes null and the text view shows nothing.
        String content = "工作时间：09:00 - 18:00";
        if (args!=null){
            content = args.getString("content");
        }
        feedbackText = view.findViewById(R.id.tv_feedback);
        callText = view.findViewById(R.id.tv_call);
        feedbackText.setOnClickListener(this);
        callText.setOnClickListener(this);
        TextView timeText = view.findViewById(R.id.tv_time);
        timeText.setText(content);
    }

    public void setListener(FeedbackActionListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Clicks are ignored when no listener is set, e.g. after recreation.
        if (listener == null) {
        } else if (id == R.id.tv_call) {
            // The call view maps to the listener's onClick, and the feedback view to onFeedback.
            listener.onClick();
        } else if (id == R.id.tv_feedback) {
            listener.onFeedback();
        }
        // Every click is reported to analytics, including ones ignored for lack of a listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout((int) (0.8 * metrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface FeedbackActionListener {
        void onFeedback();

        void onClick();
    }
}
