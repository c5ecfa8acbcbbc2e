/*
 * Shows a custom-layout toast near the bottom of the screen and drops repeats. The static
 * lastToastText and lastToastTime are shared by all callers, so identical text within
 * toastIntervalMillis is dropped whichever screen asks. Every entry point funnels into
 * showToast(context, text, duration), which also moves the work to the main thread.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralronex.qbcommon.R;

/**
 * Toast统一管理类
 */

public class ToastUtils {
    /**
     * Window for dropping repeated text; it is public and static, so changing it affects every
     * later call.
     */
    public static long toastIntervalMillis = 1000;
    public static String lastToastText = "";
    public static long lastToastTime = 0;


    /**
     * 展示短Toast
     *
     * @param context
     * @param text
     */
    public static void showShortToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The short toast under the other names its callers use.
     */
    public static void show(Context context, String text) {
        showShortToast(context, text);
    }

    public static void showToast(Context context, String text) {
        showShortToast(context, text);
    }

    public static void showShort(Context context, String text) {
        showShortToast(context, text);
    }

    public static void showMessage(Context context, String text) {
        showShortToast(context, text);
    }

    public static void showInfo(Context context, String text) {
        showShortToast(context, text);
    }

    /**
     * 展示长Toast
     *
     * @param context
     * @param text
     */
    public static void showLongToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }


    public static void showToast(Context context, String text, int duration) {
        // Empty text, a null context, or a finishing or destroyed Activity shows nothing and
        // leaves the repeat state untouched.
        if(TextUtils.isEmpty(text)) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity curActivity = ((Activity) context);
            if (curActivity.isDestroyed() || curActivity.isFinishing()) {
                return;
            }
        }
        // The comparison is inclusive: after "A" at 0 ms, another "A" at 1000 ms is dropped and
        // one at 1001 ms is shown. Dropped calls do not refresh lastToastTime, and a different
        // text shows at once.
        if (TextUtils.equals(lastToastText, text) && System.currentTimeMillis() - lastToastTime <= toastIntervalMillis) {
            return;
        }
        lastToastText = text;
        lastToastTime = System.currentTimeMillis();
        // Repeat state is updated on the calling thread before posting, so a second identical call
        // is already filtered while the first toast is still queued.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.setDuration(duration);
                View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
                ((TextView) view.findViewById(R.id.tv_toast)).setText(text);
                toast.setView(view);
                toast.show();
            });
        }else{
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
            toast.setDuration(duration);
            View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
            ((TextView) view.findViewById(R.id.tv_toast)).setText(text);
            toast.setView(view);
            toast.show();
        }
    }

}
