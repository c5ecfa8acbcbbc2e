/*
 * Shows a price notice on the other BaseDialogFragment, from commonlib.view.dialog. That base
 * reports actions through a caller-set ActionListener rather than dialogCallback. initView finds
 * the views and sends close to onCancel and sure to onSure. onStart sizes and shifts the window
 * each time the dialog starts, because this base has no width or offset hooks here.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ServicePriceNoticeDialog extends BaseDialogFragment {
    public ImageView closeView;
    public TextView sureView;
    public TextView titleView;
    /**
     * This is set through setListener, usually chained after newInstance. It may stay null, in
     * which case clicks are only tracked.
     */
    public BaseDialogFragment.ActionListener listener;

    public static ServicePriceNoticeDialog newInstance() {
        ServicePriceNoticeDialog dialog = new ServicePriceNoticeDialog();
        return dialog;
    }

    @Override
    public void initView(View view) {
        // The super call runs first so the base class's own view setup happens before the
        // listeners here are attached.
        super.initView(view);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        titleView = (TextView) view.findViewById(R.id.tv_title);

        closeView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onSure();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_service_price_notice;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart, where getDialog() already has a window. The width is
        // read from the activity's default display.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The y offset is written straight into the window's attributes object, and setLayout on
        // the next line updates that same object.
        getDialog().getWindow().getAttributes().y = -100;
        // The width is 80% of the display width, truncated to an int, so 1080 pixels gives 864.
        // The height wraps the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns this so a caller can write newInstance().setListener(l) in one expression.
     */
    public ServicePriceNoticeDialog setListener(BaseDialogFragment.ActionListener listener){
        this.listener = listener;
        return this;
    }
}
