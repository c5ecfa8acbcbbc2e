package com.ralronex.wujiaxinli.commonlib.view.dialog;

/**
 * The wujiaxinli module's name for the shared dialog base: the same dialog, with the two-button
 * listener its prompts (log out, log off, notices) report to.
 */
public abstract class BaseDialogFragment extends com.weldemex.commonlib.view.dialog.BaseDialogFragment {

    public interface ActionListener {
        void onCancel();

        void onSure();
    }
}
