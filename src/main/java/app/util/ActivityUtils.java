package app.util;

import android.app.Activity;
import android.content.Context;

/**
 * Activity utilities.
 */
public class ActivityUtils {

    public static boolean isActivityDead(Activity activity) {
        return !isActivityAlive(activity);
    }

    public static boolean isContextDead(Context context) {
        return !isContextAlive(context);
    }

    /**
     * Check activity alive
     *
     * @param activity Activity.
     * @return Whether is alive
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }


    /**
     * Check context alive
     *
     * @param context Context.
     * @return Whether is alive
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return isActivityAlive((Activity) context);
        }
        return true;
    }

}
