package pa;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import app.pickmedia.AppConfig;
import app.endpoint.ApiUrls;

/**
 * Keys of the app's SharedPreferences, the app id shared by the deep-link and one-key sign-in
 * SDKs, and the policy pages.
 */
public class PrefKeys {

    public static final String IS_FIRST_LAUNCH = "is_first_launch";
    public static final String LAST_VISIT_TIME = "last_visit_time";
    public static final String GUIDE_SHOWN = "guide_shown";
    public static final String WORD_BOOK_GUIDE_SHOWN = "word_book_guide_shown";
    public static final String REVIEW_WORD_GUIDE = "review_word_guide";
    /** Whether the swipe-to-remove guide of the wrong/collected question list was shown. */
    public static final String MY_QUESTION_GUIDE = "my_question_guide";
    /** The family learn page's class-picker guide and the class page's clock-in guide were seen. */
    public static final String CLASS_GUIDE_SHOWN = "class_guide_shown";
    public static final String CLOCK_GUIDE_SHOWN = "clock_guide_shown";
    /** Whether the class page may remind the user to turn study reminders on. */
    public static final String STUDY_REMINDER_ENABLED = "study_reminder_enabled";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    /** Whether the home's guide to the category button was seen. */
    public static final String SORT_GUIDE_SHOWN = "sort_guide_shown";
    /** Whether the live room's gesture guide and its window guide were seen. */
    public static final String GESTURE_GUIDE_SHOWN = "gesture_guide_shown";
    public static final String LIVE_GUIDE_SHOWN = "live_guide_shown";
    /** Whether the BSY player's make-problem hint and its video guide were seen. */
    public static final String MAKE_PROBLEM_HINT_SHOWN = "make_problem_hint_shown";
    public static final String VIDEO_GUIDE_SHOWN = "video_guide_shown";
    /** The picture of the chat entry that the live and replay rooms show to public-course users. */
    public static final String AVATAR = "avatar";
    public static final String CHAT_AVATAR = AVATAR;
    /** Whether the replay room's settings guide and its new-feature guide were seen. */
    public static final String SETTING_GUIDE_SHOWN = "setting_guide_shown";
    public static final String NEW_GUIDE_SHOWN = "new_guide_shown";
    /** Whether the user allows downloading over the mobile network. */
    public static final String DOWNLOAD_WITH_MOBILE = "download_with_mobile";
    /** A course cover picture kept for sharing (the home's share falls back to it). */
    public static final String COURSE_COVER = "course_cover";
    /** The floating chat button's title and picture, in the shared file (PreferenceHelper.FILE_NAME). */
    public static final String FLOAT_TITLE = "float_title";
    /** Whether the family home may still ask once to turn notifications on. */
    public static final String SHOW_NOTIFICATION_DIALOG = "show_notification_dialog";
    public static final String FLOAT_CONTENT = "float_content";
    /** The chat button's text and picture per page, as the server gives them (main screen); the article page's are the floating button's. */
    public static final String ARTICLE_CONSULT_TEXT = FLOAT_TITLE;
    public static final String ARTICLE_CONSULT_IMG = FLOAT_CONTENT;
    public static final String OPEN_COURSE_CONSULT_TEXT = "open_course_consult_text";
    public static final String OPEN_COURSE_CONSULT_IMG = "open_course_consult_img";
    public static final String FREE_COURSE_CONSULT_TEXT = "free_course_consult_text";
    public static final String FREE_COURSE_CONSULT_IMG = "free_course_consult_img";
    /** Path and query of the web pay page; the class id fills %s. */
    public static final String WEB_PAY_URL = "/pay.html?classId=%s";
    /** Whether the user allows offline use (downloads watched without a network). */
    public static final String OFFLINE_SET = "offline_set";
    /** Whether the user allows playing over the mobile network. */
    public static final String ALLOW_MOBILE_NETWORK_PLAY = "allow_mobile_network_play";
    public static final String PLAY_4G_ALLOWED = ALLOW_MOBILE_NETWORK_PLAY;
    /** Set once a lesson download has been started. */
    public static final String HAS_DOWNLOADED = "has_downloaded";
    /** Whether the download page's video downloads are all running (its bottom button). */
    public static final String DOWNLOAD_ALL_RUNNING = "download_all_running";
    /** The customer-service phone the server last gave, and the one used before it has. */
    public static final String SERVICE_PHONE = "service_phone";
    public static final String DEFAULT_SERVICE_PHONE = "01012345678";
    /** The payment page of an unpaid order (the order id goes in). */
    public static final String PAY_PATH = "/pay.html?orderId=%s";

    /** The class agreement page: the user id fills the lesson path; the H5 path takes the user id, then the app's type suffix. */
    public static final String CLASSROOM_PROTOCOL_PATH = "/classroom/protocol?userId=%s";
    public static final String CLASSROOM_PROTOCOL_H5_PATH = "/classroom-protocol.html?userId=%s&type=%s";

    /**
     * The course category the user picked (SortFragment): its id, name, parent and settings. Id and
     * name are the ones the home and the course lists read (CATEGORY_ID, CATEGORY_NAME).
     */
    public static final String ID = CATEGORY_ID;
    public static final String NAME = CATEGORY_NAME;
    public static final String PARENT_ID = "sort_parent_id";
    public static final String PARENT_NAME = "sort_parent_name";
    public static final String WECHAT_IMAGE = "sort_wechat_image";
    public static final String PAGE_TYPE = "sort_page_type";
    public static final String IS_FAMILY_BC = "sort_is_family_bc";
    public static final String CICLE_TAB_TYPE = "sort_circle_tab_type";
    public static final String CONSULT_TAB_TYPE = "sort_consult_tab_type";
    public static final String NOTICE_TAB_TYPE = "sort_notice_tab_type";

    /** The installed app. */
    public static class AppInfo {
        public static String getVersion() {
            return AppConfig.getAppVersion();
        }
    }

    /**
     * The app id registered with the deep-link / one-key sign-in service. Empty: no id is
     * configured, so those SDKs are not set up.
     */
    public static class AppIdHolder {
        public static String appId = "";

        public static String getAppId() {
            return appId;
        }
    }

    public static class PolicyLinks {
        public static final String PRIVACY_POLICY_URL = "https://www.main-site.example/privacy.html";
        public static final String USER_AGREEMENT_URL = "https://www.main-site.example/agreement.html";

        public static String getUserAgreementUrl() {
            return ApiUrls.onServer(USER_AGREEMENT_URL);
        }

        /**
         * Opens the privacy policy in the app's web view.
         */
        public static void openPrivacyPolicy(Context context) {
            ARouter.getInstance()
                    .build("/weldemex/webview")
                    .withString("title", "隐私政策")
                    .withString("url", ApiUrls.onServer(PRIVACY_POLICY_URL))
                    .navigation(context);
        }
    }
    /** Whether videos may play over mobile data without asking. */
    public static final String ALLOW_MOBILE_PLAY = "allow_mobile_play";
}
