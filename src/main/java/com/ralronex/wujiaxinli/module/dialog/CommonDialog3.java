/*
 * Shows a plain Dialog with an optional title block (a title plus an optional tips line), a
 * message and up to two buttons, all set up by the nested Builder. Builder setters only record
 * values. show() creates the dialog from the builder and shows it, and onCreate reads those values
 * to fill the layout. A button click calls an optional DialogActionListener with the dialog, then
 * dismisses it and reports the click for tracking.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralronex.wujiaxinli.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用弹窗3
 */


public class CommonDialog3 extends Dialog {


    public Builder builder;

    public CommonDialog3(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    /**
     * Chains to the context constructor so the CommonDialogStyle theme is applied, then keeps the
     * builder that onCreate and both click handlers read.
     */
    public CommonDialog3(Builder builder) {
        this(builder.context);
        this.builder = builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common3);

        View titleContainer = findViewById(R.id.titleContainer);
        TextView titleTv = findViewById(R.id.titleTv);
        TextView tipsTv = findViewById(R.id.tipsTv);
        // Tips are shown only together with a title. With an empty title the whole container is
        // GONE and any tips text is ignored.
        if (!TextUtils.isEmpty(builder.title)) {
            titleContainer.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(builder.title);
            if (!TextUtils.isEmpty(builder.tips)) {
                tipsTv.setVisibility(View.VISIBLE);
                tipsTv.setText(builder.tips);
            }
        } else {
            titleContainer.setVisibility(View.GONE);
        }

        TextView contentTv = findViewById(R.id.contentTv);
        // Set without a check, so content left unset shows an empty message.
        contentTv.setText(builder.content);

        // Counts the buttons that get text. The divider is set both ways below, so it is visible
        // only when both cancel and agree texts are non-empty.
        int btnCount = 0;
        TextView cancelBtn = findViewById(R.id.cancelBtn);
        if (!TextUtils.isEmpty(builder.cancelText)) {
            cancelBtn.setText(builder.cancelText);
            btnCount++;
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        // Attached even to a GONE button, which receives no taps.
        cancelBtn.setOnClickListener(this::onCancelClick);
        TextView agreeBtn = findViewById(R.id.agreeBtn);
        if (!TextUtils.isEmpty(builder.agreeText)) {
            agreeBtn.setText(builder.agreeText);
            btnCount++;
        } else {
            agreeBtn.setVisibility(View.GONE);
        }
        agreeBtn.setOnClickListener(this::onAgreeClick);
        if (btnCount == 2) {
            findViewById(R.id.btnDivider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btnDivider).setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    public final void onCancelClick(View v) {
        if (builder.cancelListener != null) {
            // The listener gets the dialog before dismiss() runs, and the dialog is dismissed even
            // when no listener is set.
            builder.cancelListener.onClick(this);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onAgreeClick(View v) {
        if (builder.agreeListener != null) {
            builder.agreeListener.onClick(this);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static class Builder {
        public Context context;
        public CharSequence title;
        /**
         * The secondary line under the title. It has no effect unless the title is also non-empty.
         */
        public CharSequence tips;
        public CharSequence content;

        public CharSequence cancelText;
        public DialogActionListener cancelListener;

        public CharSequence agreeText;
        public DialogActionListener agreeListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTips(CharSequence tips) {
            this.tips = tips;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setCancelButton(CharSequence cancelText, DialogActionListener cancelListener) {
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setAgreeButton(CharSequence agreeText, DialogActionListener agreeListener) {
            this.agreeText = agreeText;
            this.agreeListener = agreeListener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog instance from this same builder.
         */
        public CommonDialog3 show() {
            CommonDialog3 dialog = new CommonDialog3(this);
            dialog.show();
            return dialog;
        }

    }

    /**
     * Click callback for either button. It gets only the dialog and no button id, so cancel and
     * agree need separate listeners to tell them apart.
     */
    public interface DialogActionListener {
        void onClick(Dialog dialog);
    }
}
