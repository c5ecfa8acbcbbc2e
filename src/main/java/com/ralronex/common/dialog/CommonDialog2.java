/*
 * Shows a modal dialog with an optional title, a message and up to two text buttons, all taken
 * from a Builder. The Builder setters only store values, and create() builds the dialog and shows
 * it at once. Showing runs onCreate, which reads the Builder to fill the layout. The dialog keeps
 * the Builder, so the click handlers look up their listeners at click time, while texts and colors
 * are fixed when onCreate runs. Each button click calls its listener if one is set, dismisses the
 * dialog, then reports the click to the analytics helper.
 */
package com.ralronex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralronex.baselib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义对话框 2
 */
public class CommonDialog2 extends Dialog {

    /**
     * Source of all texts, listeners and the color flag. onCreate and both click handlers read it,
     * so it must be set before the dialog is shown.
     */
    public Builder builder;

    public CommonDialog2(Builder builder) {
        this(builder.context);
        this.builder = builder;
    }

    public CommonDialog2(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_common2);

        TextView titleView = findViewById(R.id.dialog_common2_title);
        // The title view becomes visible only when a title is given; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        }

        TextView contentView = findViewById(R.id.dialog_common2_content);
        contentView.setText(builder.message);

        TextView negativeButton = findViewById(R.id.dialog_common2_negative_btn);
        // Counts the buttons that get text; the divider between them stays only when the count
        // reaches 2.
        int visibility = 0;
        if (!TextUtils.isEmpty(builder.negativeText)) {
            visibility++;
            negativeButton.setText(builder.negativeText);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        negativeButton.setOnClickListener(this::onNegativeClick);

        TextView positiveButton = findViewById(R.id.dialog_common2_positive_btn);
        if (!TextUtils.isEmpty(builder.positiveText)) {
            visibility++;
            positiveButton.setText(builder.positiveText);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        positiveButton.setOnClickListener(this::onPositiveClick);

        // Example: if only a positive text is set, the count is 1, so the divider is hidden and
        // the single button stands alone.
        if (visibility != 2) {
            findViewById(R.id.dialog_common2_btn_line).setVisibility(View.GONE);
        }

        // Only the title, message and positive button are recolored; the negative button keeps its
        // layout color.
        if (builder.themeColored) {
            titleView.setTextColor(getContext().getColor(R.color.color_2a4066));
            contentView.setTextColor(getContext().getColor(R.color.color_2a4066));
            positiveButton.setTextColor(getContext().getColor(R.color.theme_green));
        }

    }

    @SensorsDataInstrumented
    public final void onPositiveClick(View v) {
        // The listener runs before dismiss(), so it sees the dialog still showing. A null listener
        // just closes the dialog.
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onNegativeClick(View v) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public static class Builder {

        public Context context;

        public CharSequence title;

        public CharSequence message;

        public CharSequence positiveText;

        public DialogInterface.OnClickListener positiveListener;

        public CharSequence negativeText;

        public DialogInterface.OnClickListener negativeListener;

        /**
         * No Builder setter writes this; callers set the public field directly before create().
         */
        public boolean themeColored = false;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence text) {
            this.message = text;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Also shows the dialog, which runs onCreate. Builder fields changed afterwards affect the
         * listeners seen by later clicks, but not the texts already laid out.
         */
        public CommonDialog2 create() {
            CommonDialog2 dialog = new CommonDialog2(this);
            dialog.show();
            return dialog;
        }
    }
}
