package app.pickmedia;

import android.content.Context;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

import ga.UserManager;

/**
 * Static process-wide settings. The context, type and version stay null until init or initDefault
 * runs.
 */
public class AppConfig {

    public static Context appContext;

    public static String appVersion;
    public static String appType;

    public static String channelCode;
    /** Whether this build hides downloads (the replay room's download button). */
    public static boolean downloadHidden;
    public static String subChannel;

    public static boolean isDownloadHidden() {
        return downloadHidden;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getAppType() {
        return appType;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Whether a user is signed in through either sign-in (the app's ga.UserManager or the counselling module's UserSession). */
    public static boolean isLoggedIn() {
        return UserManager.INSTANCE.isLoggedIn() || app.util.UserSession.hasToken();
    }

    /**
     * Any type other than "ls" or "py" falls through to the last channel, including a null type
     * before init.
     */
    public static String getChannel() {
        if (isLingshou()) {
            return "honor-ling-shou";
        } else if (isPeiyu()) {
            return "honor-pei-yu";
        } else {
            return "qingbanxinli";
        }
    }

    public static String getChannelCode() {
        // Never returns null. An unset or empty value becomes "".
        return TextUtils.isEmpty(channelCode) ? "" : channelCode;
    }

    /**
     * "sykt" and any unrecognised or null type both yield "cu". Each check compares against a
     * different value, so their order does not matter.
     */
    public static String getTypeSuffix() {
        if (isLingshou()) {
            return "lingshou";
        } else if (isPeiyu()) {
            return "peiyu";
        } else if (isYuhangjia()) {
            return "yuhangjia";
        } else if (isQingban()) {
            return "qingban";
        } else if (isSykt()) {
            return "cu";
        } else {
            return "cu";
        }
    }

    public static String getSubChannel() {
        return TextUtils.isEmpty(subChannel) ? "" : subChannel;
    }

    public static void init(Context context, String type, String version) {
        appContext = context;
        appType = type;
        appVersion = version;
    }

    /**
     * Defaults to type "sykt" and version "1".
     */
    public static void initDefault(@NotNull Context context) {
        init(context, "sykt", "1");
    }

    public static boolean isSykt() {
        // TextUtils.equals accepts null, so every type check returns false before init instead of
        // throwing.
        return TextUtils.equals(appType, "sykt");
    }

    public static boolean isLingshou() {
        return TextUtils.equals(appType, "ls");
    }

    public static boolean isPeiyu() {
        return TextUtils.equals(appType, "py");
    }

    public static boolean isQingban() {
        return TextUtils.equals(appType, "psy");
    }

    /** The light edition (Qingban) leaves out downloads and the study-note prompt. */
    public static boolean isLiteMode() {
        return isQingban();
    }

    public static boolean isLingshouOrPeiyu() {
        return TextUtils.equals(appType, "ls") || TextUtils.equals(appType, "py");
    }

    public static boolean isLingshouOrPeiyuOrYuhangjia() {
        return TextUtils.equals(appType, "yhj") || TextUtils.equals(appType, "ls") || TextUtils.equals(appType, "py");
    }

    public static boolean isYuhangjia() {
        return TextUtils.equals(appType, "yhj");
    }
    /** The family module's names for the type checks above. */
    public static boolean isLsFlavor() {
        return isLingshou();
    }

    public static boolean isPyFlavor() {
        return isPeiyu();
    }

    /**
     * The honor variants (the ones with their own channel, see getChannel) use the third live module
     * and show the subject title on video rows; no line of the code says more than the names.
     */
    public static boolean isAltLiveFlavor() {
        return isLingshouOrPeiyu();
    }

    /** The partner apps (ls, py) have their own top picture on the message page. */
    public static boolean isAlternateFlavor() {
        return isLingshouOrPeiyu();
    }

    public static boolean isSubjectTitleEnabled() {
        return isLingshouOrPeiyu();
    }

    /**
     * The partner apps (ls, py) keep their users' phone numbers and passwords with the partner, so
     * the settings screen offers no change of phone or password there.
     */
    public static boolean isChangePhoneHidden() {
        return isLingshouOrPeiyu();
    }

    public static boolean isResetPwdHidden() {
        return isLingshouOrPeiyu();
    }

    /** The partner apps (ls, py) have no free courses, so the home menu leaves that entry out. */
    public static boolean hidesFreeCourse() {
        return isLingshouOrPeiyu();
    }

    /** The yuhangjia app (yhj) has its own home, learn and mine tabs (the *YHJ fragments and layouts). */
    public static boolean isPartnerFlavor() {
        return isYuhangjia();
    }

    public static boolean usesAlternateMineLayout() {
        return isYuhangjia();
    }

    /**
     * The app with the learning-circle (family) module: its mine tab has the circle entry, its home
     * may hand over to the family study page. No line of the code names the type; sykt is the app
     * that starts here (SyktApplicationKt).
     */
    public static boolean isCircleFlavor() {
        return isSykt();
    }

    public static boolean isStudyRedirectFlavor() {
        return isSykt();
    }
}
