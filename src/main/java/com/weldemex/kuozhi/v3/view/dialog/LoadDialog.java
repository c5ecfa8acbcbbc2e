package com.weldemex.kuozhi.v3.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a request runs: a spinner that the back key does not close.
 */
public class LoadDialog extends Dialog {

    private LoadDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public static LoadDialog create(Context context) {
        return new LoadDialog(context);
    }
}
