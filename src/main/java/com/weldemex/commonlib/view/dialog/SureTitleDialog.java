/*
 * Builds a titled confirm dialog from public fields set by chained setters before showing.
 * initView copies the texts into the layout, hides the message when it is empty and hides the
 * cancel button in single-button mode, and routes both taps to the callback. onStart sets the
 * window width, and onDismiss passes the dismissal on. Several setters only forward to another, so
 * each field has one real writer.
 */
package com.weldemex.commonlib.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.weldemex.commonlib.R;

/**
 * A confirm dialog: a title, an optional message, a confirm button and a cancel button (which
 * setSingleButton hides). Texts are set before showing; the buttons only call the callback, which
 * closes the dialog itself.
 */
public class SureTitleDialog extends BaseDialogFragment {

    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public boolean singleButton;
    /**
     * Starts as true; setDialogCancelable updates it and applies the same value to the fragment at
     * once.
     */
    public boolean dialogCancelable = true;
    public SureTitleDialogCallback callback;
    public DialogInterface.OnDismissListener onDismissListener;

    public SureTitleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * setTitleText, setMessage, setContentText, setButtonText, setButtonTexts, hideCancel and
     * hideCancelButton only forward to setTitle, setContent, setButtons and setSingleButton.
     */
    public SureTitleDialog setTitleText(String title) {
        return setTitle(title);
    }

    public SureTitleDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public SureTitleDialog setMessage(String content) {
        return setContent(content);
    }

    public SureTitleDialog setContentText(String content) {
        return setContent(content);
    }

    /**
     * Changes only the confirm text, unlike setButtons, which also overwrites cancelText; a null
     * there means the cancel button keeps the layout's text.
     */
    public SureTitleDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public SureTitleDialog setButtons(String confirmText, String cancelText) {
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        return this;
    }

    public SureTitleDialog setButtonText(String confirmText, String cancelText) {
        return setButtons(confirmText, cancelText);
    }

    public SureTitleDialog setButtonTexts(String confirmText, String cancelText) {
        return setButtons(confirmText, cancelText);
    }

    /**
     * No setter clears singleButton, so once set it stays set for this instance.
     */
    public SureTitleDialog setSingleButton() {
        this.singleButton = true;
        return this;
    }

    public SureTitleDialog hideCancel() {
        return setSingleButton();
    }

    public SureTitleDialog hideCancelButton() {
        return setSingleButton();
    }

    public SureTitleDialog setDialogCancelable(boolean cancelable) {
        this.dialogCancelable = cancelable;
        // setCancelable is the fragment's own method and decides whether back and outside touches
        // can close the dialog.
        setCancelable(cancelable);
        return this;
    }

    public SureTitleDialog setCallback(SureTitleDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public SureTitleDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        showDialog(manager);
    }

    public void dismissDialog(FragmentManager manager) {
        dismissIfShowing(manager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sure_title;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView contentView = view.findViewById(R.id.tv_content);
        TextView sureView = view.findViewById(R.id.tv_sure);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        if (title != null) {
            titleView.setText(title);
        }
        // Null or empty content hides the message; setText still runs, so a null clears any layout
        // text even though the view is gone.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        if (confirmText != null) {
            sureView.setText(confirmText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        // Only the visibility changes, and the cancel listener is still attached below.
        cancelView.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        sureView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirm(this, v);
            }
        });
        cancelView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel(this, v);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * super runs first, then the listener given through setOnDismissListener gets the same
     * DialogInterface.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * onSure and onConfirmClick are the confirm, onCancelClick the cancel, under the other names
     * some callers implement.
     */
    public interface SureTitleDialogCallback {
        /**
         * The defaults form a chain: onConfirm calls onSure, which calls onConfirmClick, whose
         * body is empty. Implementing any one of the three receives a confirm tap, but overriding
         * an earlier one without calling on skips the later ones.
         */
        default void onConfirm(SureTitleDialog dialog, View view) {
            onSure(dialog, view);
        }

        default void onSure(SureTitleDialog dialog, View view) {
            onConfirmClick(dialog, view);
        }

        default void onConfirmClick(SureTitleDialog dialog, View view) {
        }

        /**
         * Cancel works the same way, with onCancel calling onCancelClick; the dialog itself calls
         * only onConfirm and onCancel.
         */
        default void onCancel(SureTitleDialog dialog, View view) {
            onCancelClick(dialog, view);
        }

        default void onCancelClick(SureTitleDialog dialog, View view) {
        }
    }
}
