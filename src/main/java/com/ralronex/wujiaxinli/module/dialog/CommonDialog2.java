/*
 * Builds and shows a plain Dialog with an optional title, a message and up to two text buttons,
 * set up through the nested Builder. Callers chain Builder setters, which only record values, and
 * then call show(), which wraps the builder in a new dialog and shows it. onCreate reads the
 * builder fields to fill the layout. A button appears only when its text is non-empty. Either
 * button calls its listener if one is set and then dismisses the dialog. The highlighted flag
 * switches the title, content and positive button to other colors.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ralronex.wujiaxinli.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用弹窗2
 */
public class CommonDialog2 extends Dialog {


    /**
     * The single source of settings for onCreate and both click handlers. Only the Builder
     * constructor assigns it.
     */
    public Builder builder;

    public CommonDialog2(@NonNull Context context) {
        // Every instance, through either constructor, uses the CommonDialogStyle theme.
        super(context, R.style.CommonDialogStyle);
    }

    public CommonDialog2(Builder builder) {
        this(builder.context);
        this.builder = builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common2);
        TextView titleTv = findViewById(R.id.dialog_common2_title);
        // The title is only made visible when it is non-empty; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(builder.title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(builder.title);
        }
        TextView contentTv = findViewById(R.id.dialog_common2_content);
        // Set without a check, so content left unset shows an empty message.
        contentTv.setText(builder.content);

        // Counts the buttons that get text, so the separator line is kept only when both are
        // shown.
        int btnCount = 0;
        TextView negativeBtn = findViewById(R.id.dialog_common2_negative_btn);
        if (!TextUtils.isEmpty(builder.negativeText)) {
            negativeBtn.setText(builder.negativeText);
            btnCount++;
        } else {
            negativeBtn.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is GONE; a GONE view receives no taps, so
        // this is harmless.
        negativeBtn.setOnClickListener(this::onNegativeClick);
        TextView positiveBtn = findViewById(R.id.dialog_common2_positive_btn);
        if (!TextUtils.isEmpty(builder.positiveText)) {
            positiveBtn.setText(builder.positiveText);
            btnCount++;
        } else {
            positiveBtn.setVisibility(View.GONE);
        }
        positiveBtn.setOnClickListener(this::onPositiveClick);

        // With 0 or 1 buttons the line is hidden. For example, only positive text set gives
        // btnCount 1, and the line goes GONE.
        if (btnCount != 2) {
            findViewById(R.id.dialog_common2_btn_line).setVisibility(View.GONE);
        }

        if (builder.highlighted) {
            titleTv.setTextColor(getContext().getColor(R.color.color_2a4066));
            contentTv.setTextColor(getContext().getColor(R.color.color_2a4066));
            positiveBtn.setTextColor(getContext().getColor(com.ralronex.baselib.R.color.theme_green));
        }

    }

    @SensorsDataInstrumented
    public final void onNegativeClick(View v) {
        if (builder.negativeListener != null) {
            // The listener runs before dismiss(). It receives this dialog and BUTTON_NEGATIVE as
            // the which value, so a shared listener can tell the two buttons apart.
            builder.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        // Dismisses whether or not a listener is set, so a button with no listener simply closes
        // the dialog.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onPositiveClick(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static class Builder {
        public Context context;
        public CharSequence title;

        public CharSequence content;

        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;

        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;

        public boolean highlighted = false;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the string right away through the builder's context, so the text is fixed when
         * this is called.
         */
        public Builder setTitle(@StringRes int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setContent(@StringRes int contentRes) {
            this.content = context.getString(contentRes);
            return this;
        }

        /**
         * Resolves the resource and delegates to the CharSequence overload. A null listener is
         * allowed and leaves the button only closing the dialog.
         */
        public Builder setPositiveButton(@StringRes int positiveRes, DialogInterface.OnClickListener positiveListener) {
            return setPositiveButton(context.getString(positiveRes), positiveListener);
        }

        public Builder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int negativeRes, DialogInterface.OnClickListener negativeListener) {
            return setNegativeButton(context.getString(negativeRes), negativeListener);
        }

        public Builder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * When true, onCreate recolors the title and content with color_2a4066 and the positive
         * button with theme_green; false keeps the layout colors.
         */
        public Builder setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            return this;
        }


        /**
         * Each call creates and shows a new dialog, so calling it twice shows two dialogs that
         * share this builder.
         */
        public CommonDialog2 show() {
            CommonDialog2 dialog = new CommonDialog2(this);
            dialog.show();
            return dialog;
        }

    }
}
