/*
 * Keeps the logged-in user and token in static fields backed by the "user" SharedPreferences file.
 * getUser and getToken fill the fields from storage on first use. saveUser, setToken and the
 * update methods write to both the field and the file. Logout tears down related services, clears
 * fields and file, can route to the login page and posts an event. Login state rests only on
 * whether a non-empty token is found.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;

import mp.AnalyticsTracker;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import tq.PermissionChecks;

import app.pickmedia.AppConfig;

import lp.LoginRoute;

import app.servicebridge.QbMainBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前登录用户：user / token 的进程级缓存、持久化与登出清理。
 */
public class UserSession {

    /**
     * Cached token; null means it has not been read yet, so getToken takes it from the cached
     * user.
     */
    public static String token;
    /**
     * Cached user; null means getUser rebuilds it from preferences on the next call.
     */
    public static UserBean user;

    public static int getUserId() {
        UserBean user = getUser();
        // With nothing stored, getUser reads the preference default 0, so logged-out callers get
        // 0.
        return user != null ? user.getUserId() : 0;
    }

    //用户类型转换
    public static String getRoleName(int user_type, boolean report_order) {
        // Type 0 maps to "express"; any other type is a listener, where report_order true gives
        // listener_take_order and false gives listener_practice.
        return user_type == 0 ? "express" : (report_order ? "listener_take_order" : "listener_practice");
    }

    public static JSONObject buildChatExtras(Context context, int otherUserId, int otherUserType, boolean otherUserIsReport) {
        // Without a context or a token an empty JSON object is returned, so callers never receive
        // null.
        if (context != null && isLoggedIn(context)) {
            UserBean user = getUserBean(context);
            JSONObject json = new JSONObject();

            try {
                // The current user counts as taking orders only when its orderReceive flag equals
                // 1.
                json.putOpt("s_im_user_role", getRoleName(user.getUserType(), user.getOrderReceive() == 1));
                json.putOpt("s_the_other_user_id", otherUserId);
                json.putOpt("s_the_other_user_role", getRoleName(otherUserType, otherUserIsReport));

                return json;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else {
            return new JSONObject();
        }
    }

    public static UserBean getUser() {
        // Lazy load: the first call, or the first after clearUserData, rebuilds the user from
        // preferences. Absent keys give 0 or empty strings, except user_serve_status, which
        // defaults to 1.
        if (user == null) {
            user = new UserBean();
            SharedPreferences sp = AppConfig.getAppContext().getSharedPreferences("user", Context.MODE_PRIVATE);
            user.setUserId(sp.getInt("userId", 0));
            user.setUserIcon(sp.getString("user_icon", ""));
            user.setUserNickname(sp.getString("nickname", ""));
            user.setUserToken(sp.getString("userToken", ""));
            user.setUserType(sp.getInt("user_type", 0));
            user.setInviteUrl(sp.getString("invite_url", ""));
            user.setUserBirthday(sp.getString("user_birthday", ""));
            user.setImUser(sp.getString("im_user", ""));
            user.setImToken(sp.getString("im_token", ""));
            user.setHuanxinImUser(sp.getString("ease_im_user", ""));
            user.setHuanxinToken(sp.getString("ease_im_token", ""));
            user.setMobileAes(sp.getString("mobile_aes", ""));
            user.setMobile(sp.getString("mobile", ""));
            user.setMemberLever(sp.getInt("member_lever", 0));
            user.setMemberOverdueStatus(sp.getInt("member_overdue_status", 0));
            user.setMemberValidity(sp.getString("member_validity", ""));
            user.setShowGrade(sp.getInt("show_grade", 0));
            user.setOrderReceive(sp.getInt("order_receive", 0));
            user.setUserServeStatus(sp.getInt("user_serve_status", 1));
            user.setAuditPass(sp.getInt("audit_pass", 0));
            user.setShowStudyCenter(sp.getInt("show_learn_center", 0));
        }
        return user;
    }

    /**
     * @deprecated 参数 context 未使用，请改用 {@link #getUser()}。
     */
    @Deprecated
    public static UserBean getUserBean(Context context) {
        return getUser();
    }

    public static String getToken() {
        // Loaded once from the cached user. An empty stored token is cached as "", so it is not
        // reloaded, and hasToken reports false.
        if (token == null) {
            UserBean userBean = getUser();
            if (userBean != null) {
                token = userBean.getUserToken();
            }
        }

        return token;
    }

    public static boolean hasToken() {
        String token = getToken();
        return !(TextUtils.isEmpty(token));
    }

    /**
     * The context is not read; the result comes from hasToken alone.
     */
    public static boolean isLoggedIn(Context context) {
        if (hasToken()) {
            return true;
        }
        return false;
    }

    //判断会员是否有效
    public static boolean isMemberValid() {
        UserBean currentUser = getUser();
        // Valid only when member level is 1 and overdue status is 1; any other combination gives
        // false.
        return currentUser != null && currentUser.getMemberLever() == 1 && currentUser.getMemberOverdueStatus() == 1;
    }

    @SuppressLint("WrongConstant")
    public static void logout(boolean otherDevice) {
        doLogout(otherDevice, /* navigateToLogin= */ true);
    }

    /**
     * 登出：清除缓存与持久化的用户数据，并发出事件通知。
     *
     * @param otherDevice     true 时提示账号已在其它设备登录，且登录页不显示返回按钮
     * @param navigateToLogin true 时以清空任务栈的方式跳转登录页
     */
    @SuppressLint("WrongConstant")
    public static void doLogout(boolean otherDevice, boolean navigateToLogin) {
        // Blanks the splash ad entry in the search history preferences before the user data is
        // removed.
        SearchHistoryPrefs.getInstance(AppConfig.getAppContext()).openPrefs(SearchHistoryPrefs.prefName).putString2(PrefKeys.splashAd, "");
        // The id is read before clearUserData runs, since afterwards the cached user is gone and
        // the stored id reads as 0.
        int userId = getUserId();
        PermissionChecks.NotificationPermission.unbindUser(AppConfig.getAppContext(), "" + userId);
        QbMainBridge.instance.logoutTrtcManager();
        QbMainBridge.instance.closeMusicService();
        // Clears the in-memory user and token and the whole "user" preference file, token
        // included.
        clearUserData(AppConfig.getAppContext());
        if (navigateToLogin) {
            // NEW_TASK with CLEAR_TASK opens the login page in a fresh task and drops every
            // existing activity. The back button is hidden when the logout came from another
            // device.
            ARouter.getInstance().build(LoginRoute.PATH)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .withBoolean("isStartMainActivity", true)
                    .withBoolean("is_with_back_btn", !otherDevice)
                    .navigation(AppConfig.getAppContext());
        }
        if (otherDevice) {
            ToastUtils.showShortToast(AppConfig.getAppContext(), "您的账号在其它设备登录");
        }
        // Event 21 is posted after the data is cleared, so subscribers that read UserSession see
        // the logged-out state.
        EventBus.getDefault().post(new EventMessage<>(21));
    }

    public static void clearUserData(Context context) {
        user = null;
        token = null;
        AnalyticsTracker.reset();
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in the file, including userToken written by setToken; apply
        // writes asynchronously.
        editor.clear();
        editor.apply();
    }


    /**
     * Writes a single key to the "user" file without touching the cached user; updateUserIcon and
     * updateNickname also patch the cached field themselves.
     */
    public static void saveInt(String key, int value) {
        SharedPreferences sp = AppConfig.getAppContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void saveString(String key, String value) {
        SharedPreferences sp = AppConfig.getAppContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void updateUserIcon(String userIcon) {
        saveString("user_icon", userIcon);
        // Only an already loaded user is patched; otherwise the next getUser reads the new value
        // from preferences.
        if (user != null) {
            user.setUserIcon(userIcon);
        }
    }

    public static void saveUser(Context context, UserBean userBean) {
        // The bean's token is replaced with the current session token, and userToken is not
        // written to the file here, so setToken alone stores it.
        userBean.setUserToken(getToken());
        user = userBean;

        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("userId", userBean.getUserId());
        editor.putInt("user_type", userBean.getUserType());
        editor.putString("nickname", userBean.getUserNickname());
        editor.putString("user_icon", userBean.getUserIcon());
        editor.putString("user_birthday", userBean.getUserBirthday());
        editor.putString("invite_url", userBean.getInviteUrl());
        editor.putString("im_user", userBean.getImUser());
        editor.putString("im_token", userBean.getImToken());
        editor.putString("ease_im_user", userBean.getHuanxinImUser());
        editor.putString("ease_im_token", userBean.getHuanxinToken());
        editor.putString("mobile", userBean.getMobile());
        editor.putString("mobile_aes", userBean.getMobileAes());
        editor.putInt("member_lever", userBean.getMemberLever());
        editor.putInt("member_overdue_status", userBean.getMemberOverdueStatus());
        editor.putString("member_validity", userBean.getMemberValidity());
        editor.putInt("show_grade", userBean.getShowGrade());
        editor.putInt("order_receive", userBean.getOrderReceive());
        editor.putInt("user_serve_status", userBean.getUserServeStatus());
        editor.putInt("audit_pass", userBean.getAuditPass());
        editor.putInt("show_learn_center", userBean.getShowStudyCenter());
        // apply writes in the background, while the field assignment above is visible to readers
        // in this process at once.
        editor.apply();
    }

    public static void updateNickname(String nickname) {
        saveString("nickname", nickname);
        if (user != null) {
            user.setUserNickname(nickname);
        }
    }

    public static void setToken(String token) {
        // The field is set first, so hasToken turns true before the asynchronous write finishes.
        // The cached user's own token is left unchanged, and saveUser copies this value into the
        // bean it stores.
        UserSession.token = token;
        saveString("userToken", token);
    }

    public static void saveLogin(int userId, String token) {
        // Stores the token and id but no other profile fields; getUser reads this id only when no
        // user is cached yet.
        setToken(token);
        saveInt("userId", userId);
    }
}
