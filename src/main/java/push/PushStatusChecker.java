package push;

import android.os.Build;

/**
 * Which vendor push channel the phone uses. On these phones an offline push opens the app with
 * the message in the intent's extras instead of an "ext" string.
 */
public class PushStatusChecker {

    private static boolean brand(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return brand("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return brand("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return brand("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return brand("vivo");
    }

    /** A vendor push channel is in use. */
    public static boolean isEnabled() {
        return isHuawei() || isXiaomi() || isOppo() || isVivo();
    }
}
