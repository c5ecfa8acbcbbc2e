/*
 * Keeps at most one loading dialog in a static field. Showing a new one first dismisses the old
 * one, and each shown dialog closes itself after 3000 ms unless dismissDialog runs first.
 */
package ui.loading;

import android.content.Context;

public class LoadingDialogManager {
    public static LoadingDialog dialog;
    /**
     * One shared instance is used so that removeCallbacks in dismissDialog matches the runnable
     * that was posted.
     */
    public static Runnable dismissRunnable = () -> onDismissTimeout();

    /**
     * 显示加载弹框
     */
    public static void showLoading(Context context) {
        dismissDialog();
        try {
            dialog = LoadingDialog.create(context);
            dialog.show();
            // If this step throws, the catch below only prints the error, and dialog keeps
            // pointing at the new instance.
            dialog.getWindow().getDecorView().postDelayed(dismissRunnable, 3000);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 隐藏加载弹框
     */
    public static void dismissDialog() {
        try {
            if (dialog != null) {
                // The pending timeout is removed first because it calls dismissDialog, which would
                // close whichever dialog is current at that moment, even a newer one.
                dialog.getWindow().getDecorView().removeCallbacks(dismissRunnable);
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onDismissTimeout() {
        dismissDialog();
    }
}
