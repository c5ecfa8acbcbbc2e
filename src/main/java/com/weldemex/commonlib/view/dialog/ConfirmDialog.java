/*
 * A SureTitleDialog subclass whose builder setters return ConfirmDialog, so chained calls keep
 * this type. setListener adapts a ConfirmDialogListener to the parent's SureTitleDialogCallback
 * and hands the listener this ConfirmDialog in place of the parent type.
 */
package com.weldemex.commonlib.view.dialog;

import android.view.View;

/**
 * The confirm dialog under the name and listener the course pages use: SureTitleDialog, whose
 * confirm and cancel buttons are handed to a ConfirmDialogListener.
 */
public class ConfirmDialog extends SureTitleDialog {

    public interface ConfirmDialogListener {
        void onConfirm(ConfirmDialog dialog, View v);

        void onCancel(ConfirmDialog dialog, View v);
    }

    @Override
    public ConfirmDialog setTitle(String title) {
        // The override only narrows the return type; all the work stays in SureTitleDialog.
        super.setTitle(title);
        return this;
    }

    @Override
    public ConfirmDialog setButtonText(String confirmText, String cancelText) {
        super.setButtonText(confirmText, cancelText);
        return this;
    }

    @Override
    public ConfirmDialog setMessage(String content) {
        super.setMessage(content);
        return this;
    }

    public ConfirmDialog setListener(ConfirmDialogListener listener) {
        // Replaces any callback set before; the listener is called without a null check, so pass a
        // non-null one.
        setCallback(new SureTitleDialogCallback() {
            @Override
            public void onConfirm(SureTitleDialog dialog, View view) {
                // ConfirmDialog.this is passed so the listener gets the subtype without a cast.
                listener.onConfirm(ConfirmDialog.this, view);
            }

            @Override
            public void onCancel(SureTitleDialog dialog, View view) {
                listener.onCancel(ConfirmDialog.this, view);
            }
        });
        return this;
    }
}
