/*
 * Wraps InputMethodManager to hide or show the soft keyboard. hideSoftKeyboard, hideKeyboard and
 * handleBack all call hideSoftInput, and showKeyboard calls showSoftInput, so each behaviour lives
 * in one method.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard of a screen: shown for an input, hidden before leaving.
 */
public class ActivityHelper {

    public static void hideSoftInput(Activity activity) {
        // A null activity is a no-op.
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // Without a focused view, the decor view's window token is used so the keyboard can
            // still be hidden.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Before the back navigation: the keyboard is closed so it doesn't stay over the next screen.
     */
    public static void handleBack(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * The context is used only to look up the input method service.
     */
    public static void showSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        // The view takes focus first so the keyboard attaches to it; SHOW_IMPLICIT asks the system
        // to show it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }
}
