/*
 * Handles SureTitleDialog button clicks: confirm dismisses the dialog this listener was built
 * with, cancel dismisses the dialog passed to the callback, and each dismisses before running its
 * optional action.
 */
package com.weldemex.live

import android.view.View
import com.weldemex.commonlib.view.dialog.SureTitleDialog

class ShowDialogListener(
    private val createdDialog: SureTitleDialog,
    private val confirmAction: (() -> Unit)?,
    private val cancelAction: (() -> Unit)?
) : SureTitleDialog.SureTitleDialogCallback {
    override fun onConfirmClick(dialog: SureTitleDialog?, view: View?) {
        this.createdDialog.dismissAllowingStateLoss()
        confirmAction?.invoke()
    }

    override fun onCancelClick(dialog: SureTitleDialog?, view: View?) {
        dialog?.dismissAllowingStateLoss()
        cancelAction?.invoke()
    }
}
