/*
 * Keeps the current pick in the online field, which starts from the constructor value and is what
 * confirm reports. It changes on each row tap, even if the dialog is then cancelled.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ralronex.wujiaxinli.R;

/**
 * Asks a listener to pick online or offline, starting from the current state; confirming reports
 * the pick.
 */
public class OnlineStateDialog {

    public interface OnConfirmListener {
        void onConfirm(boolean online);
    }

    private final Context context;
    private boolean online;
    private OnConfirmListener listener;

    public OnlineStateDialog(Context context, boolean online) {
        this.context = context;
        this.online = online;
    }

    public OnlineStateDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        String[] states = {context.getString(R.string.wujia_state_online), context.getString(R.string.wujia_state_offline)};
        // Row 0 is online and row 1 offline, so true checks row 0 and a tap on row 0 sets online
        // to true.
        new AlertDialog.Builder(context)
                .setTitle(R.string.wujia_online_state_title)
                .setSingleChoiceItems(states, online ? 0 : 1, (dialog, which) -> online = which == 0)
                .setPositiveButton(R.string.wujia_confirm, (dialog, which) -> {
                    // With no listener, confirm only closes the dialog.
                    if (listener != null) {
                        listener.onConfirm(online);
                    }
                })
                .setNegativeButton(R.string.wujia_cancel, null)
                .show();
    }
}
