/*
 * Shows a title-less confirm dialog: chained setters fill the public fields, initView puts the
 * non-null texts into the layout and binds both buttons, and onStart widens the window. setMessage
 * and setButtons only forward to setContent and setButtonTexts, so either name writes the same
 * field.
 */
package com.weldemex.commonlib.view.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.commonlib.R;

/**
 * A confirm dialog without a title: a message, a confirm and a cancel button. The buttons call the
 * button listener or the choice listener (whichever is set); closing is left to them.
 */
public class SureNoTitleDialog extends BaseDialogFragment {

    public String content;
    public String confirmText;
    public String cancelText;
    public ButtonListener buttonListener;
    /**
     * Both listener fields can be set at once, and setting one does not clear the other.
     */
    public OnChoiceListener choiceListener;

    public SureNoTitleDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public SureNoTitleDialog setMessage(String content) {
        return setContent(content);
    }

    /**
     * Both texts are replaced together, and passing null for one keeps the layout's text for that
     * button.
     */
    public SureNoTitleDialog setButtonTexts(String confirmText, String cancelText) {
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        return this;
    }

    public SureNoTitleDialog setButtons(String confirmText, String cancelText) {
        return setButtonTexts(confirmText, cancelText);
    }

    public SureNoTitleDialog setButtonListener(ButtonListener listener) {
        this.buttonListener = listener;
        return this;
    }

    public SureNoTitleDialog setOnChoiceListener(OnChoiceListener listener) {
        this.choiceListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sure_no_title;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        TextView contentView = view.findViewById(R.id.tv_content);
        TextView sureView = view.findViewById(R.id.tv_sure);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        // A null field leaves the layout's own text in place.
        if (content != null) {
            contentView.setText(content);
        }
        if (confirmText != null) {
            sureView.setText(confirmText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        // When both listeners are set, each tap reaches both, buttonListener first; with neither
        // set, the tap does nothing and the dialog stays open.
        sureView.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onConfirm(this, v);
            }
            if (choiceListener != null) {
                choiceListener.onPositiveClick(this, v);
            }
        });
        // Cancel mirrors confirm: onCancel runs first, then onNegativeClick.
        cancelView.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onCancel(this, v);
            }
            if (choiceListener != null) {
                choiceListener.onNegativeClick(this, v);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The metrics come from the resources rather than the window manager, and the width is 80
        // percent of widthPixels, so 720 px gives 576 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface ButtonListener {
        void onConfirm(SureNoTitleDialog dialog, View view);

        void onCancel(SureNoTitleDialog dialog, View view);
    }

    public interface OnChoiceListener {
        void onPositiveClick(SureNoTitleDialog dialog, View view);

        void onNegativeClick(SureNoTitleDialog dialog, View view);
    }
}
