package app.util;

/**
 * SharedPreferences 的 key 字符串（业务 General config）。
 * <p>
 * 注：登录态 token / userId / user 不在此处，看 {@link UserSession#setToken} / {@link UserSession#saveUser}。
 */
public class PrefKeys {

    /** 键：科目选择弹窗已展示标记。 */
    public static String subjectChooseShown = "sp_subject_choose_shown";
    /** 键：启动页广告缓存。 */
    public static String splashAd = "sp_splash_ad";
    /** 键：首页悬浮窗权限请求标记。 */
    public static String homeFloatWindowPermission = "sp_home_request_float_window_permission";
    /** 键：首页推送权限请求标记。 */
    public static String homePushPermission = "sp_home_request_push_permission";
    /** 键：登录过标记。 */
    public static String loginFlag = "sp_is_login_ed";
    /** 键：开发者模式标记。 */
    public static String devMode = "sp_is_dev_mode";
    /** 键：测试标记密码上次校验成功时间。 */
    public static String lastInputTestFlagPwdSuccessTime = "sp_last_input_test_flag_pwd_success_time";
    public static String subjectChooseId = "sp_subject_choose_id";
    public static String openPushDialogLastShowTime = "sp_open_push_dialog_last_show_time";
}
