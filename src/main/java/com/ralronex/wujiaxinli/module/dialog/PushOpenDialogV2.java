/*
 * Shows the same close-and-confirm prompt as PushOpenDialog with a wider card, another layout and
 * an extra content line. That line keeps the text from the layout but gets one coloured span.
 * Clicks go only to the inherited dialogCallback, close as cancel and confirm as confirm, and the
 * dialog does not dismiss itself.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PushOpenDialogV2 extends BaseDialogFragment {
    public View closeView;
    public TextView sureView;
    /**
     * titleView is only looked up, while contentView is restyled in initView.
     */
    public TextView titleView, contentView;

    public static PushOpenDialogV2 newInstance() {
        PushOpenDialogV2 dialog = new PushOpenDialogV2();
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_push_open_v2;
    }

    @Override
    public float getWidthRatio() {
        return 0.82f;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return true;
    }

    @Override
    public void initView(View view) {
        closeView = view.findViewById(R.id.fl_close);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);

        // The span is applied to the text already set by the layout, so changing that string moves
        // what gets coloured.
        SpannableString styledString = new SpannableString(contentView.getText());
        // The span covers characters 11 through 18, since the end index 19 is exclusive. The
        // layout text must be at least 19 characters long, or setSpan throws
        // IndexOutOfBoundsException. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncoloured.
        styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF45B63")), 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text must be set back because the SpannableString is a new object and is not shared
        // with the view.
        contentView.setText(styledString);

        closeView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // dialogCallback may be null, in which case the click is only tracked.
                if (dialogCallback != null) {
                    dialogCallback.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (dialogCallback != null) {
                    dialogCallback.confirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -150;
    }
}
