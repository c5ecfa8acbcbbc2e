/*
 * Routes navigation requests (deep links, offline push payloads, popup actions, configured jump
 * entries and direct calls) to app pages, mostly by building ARouter paths with extras. From a
 * launch intent, handleOfflinePushIntent passes the intent's data Uri to handleDeepLinkUri, which
 * waits one second and then calls routeDeepLinkPath. It passes the "ext" payload to
 * handleOfflinePayload, which parses it, waits two seconds and calls dispatchOfflineMessage; that
 * method chooses handleOfflineMessage or openChatByImId. Some entry points check login through
 * UserSession and, when logged out, start login with a callback that calls the same method again.
 * The class keeps no state besides its log tag.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.listener.bean.ChatInfoBean;
import com.ralronex.wujiaxinli.module.login.LoginManager;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.videobjy.BjyVideoPlayActivity;
import com.tencent.liteav.trtccalling.model.impl.base.OfflineMessageBean;

import java.util.List;

import app.endpoint.ApiUrls;
import app.error.ApiException;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import chat.ChatApi;
import entry.EntryCode;
import event.EventMessage;
import app.rx.scheduler.MainScheduler;
import tq.PermissionChecks;
import player.MusicPlayerManager;
import push.PushStatusChecker;
import recommend.FastRecommendLauncher;
import route.LoginRoute;
import app.rx.scheduler.IoScheduler;
import org.greenrobot.eventbus.EventBus;

/**
 * Page routing utilities.
 */
public class RouteNavigator {
    /**
     * Log tag used by every Log call in this class.
     */
    public static final String TAG = "e";

    /**
     * Shared entry for the openTeacherChat wrappers and for the post-login callback. A null bean
     * is logged and dropped. When logged out, it starts login from the "talkout" page and returns.
     * The callback comes back here after login, so every check runs again against the new session.
     * A teacher whose id equals the session user's id gets a toast instead of a chat. Otherwise
     * the chat route opens with the teacher id passed as a String extra.
     */
    public static void startTeacherChat(Context context, TeacherInfoBean teacherInfoBean) {
        if (teacherInfoBean == null) {
            Log.e(TAG, "teacherInfoBean is null");
            return;
        }
        if (!UserSession.isLoggedIn(context)) {
            LoginManager.getInstance().launchLoginFromPage("talkout",
                    user -> openTeacherChatAfterLogin(context, teacherInfoBean, user),null);
            return;
        }
        if (teacherInfoBean.getId() == UserSession.getUserId()) {
            ToastUtils.showShortToast(context, "不能和自己聊天哦");
        } else {
            if (UserSession.getUser().getUserType() != 0 && (teacherInfoBean.isPareExercised() || teacherInfoBean.getUserType() == 2)) {
                ARouter.getInstance().build("/wujia/chat")
                        .withString("id", teacherInfoBean.getId() + "").navigation(context);
            } else {
                ARouter.getInstance().build("/wujia/chat")
                        .withString("id", teacherInfoBean.getId() + "").navigation(context);
            }
        }
    }

    /**
     * Login-success callback for startTeacherChat. The UserBean argument is not read.
     */
    public static void openTeacherChatAfterLogin(Context context, TeacherInfoBean teacherInfoBean, UserBean userBean) {
        startTeacherChat(context, teacherInfoBean);
    }

    /**
     * Open chat with a teacher.
     *
     * @param context Context.
     * @param teacherInfoBean Teacher info bean.
     */
    public static void openTeacherChat(Context context, TeacherInfoBean teacherInfoBean) {
        // Passes straight through, as openTeacherChatByProfile and openTeacherChatFromPopup also
        // do, so changes to chat rules belong in startTeacherChat.
        startTeacherChat(context, teacherInfoBean);
    }

    /**
     * Open chat with a teacher.
     *
     * @param context Context.
     * @param teacherInfoBean Teacher info bean.
     */
    public static void openTeacherChatByProfile(Context context, TeacherInfoBean teacherInfoBean) {
        startTeacherChat(context, teacherInfoBean);
    }

    /**
     * 处理Deeplink
     *
     * @param context
     * @param data    deeplink uri, routed by host + path
     */
    public static void handleDeepLinkUri(Context context, Uri data) {
        Log.e(TAG, "handleIntentUri:" + data);
        // The route key is the host followed by the path. For example, a Uri with host "qbcourse"
        // and path "/detail" gives "qbcourse/detail", which routeDeepLinkPath matches exactly. A
        // Uri with no host gives a key that starts with "null". The data argument must not be
        // null, because getHost is called on it straight away.
        String host = data.getHost();
        String path = data.getPath();
        String route = host + path;
        // new Handler() binds to the calling thread's Looper, so the caller must be on a Looper
        // thread such as the main thread. Routing runs 1000 ms later, after this method has
        // already returned.
        new Handler().postDelayed(() -> routeDeepLinkPath(route, data, context), 1000);
    }


    /**
     * Route to a jump page by type and params.
     *
     * @param context  Context.
     * @param needlogin Whether login is required.
     * @param linkType Link type.
     * @param url      URL.
     * @param jumptype Target page type.
     * @param id       Id param.
     * @param tagKey   Tag scope key.
     * @param oneTagId 1st-level tag id.
     * @param twoTagId 2nd-level tag id.
     */
    public static void routeJumpPage(Context context, boolean needlogin, int linkType, String url, int jumptype, String id, int tagKey, int oneTagId, int twoTagId) {
        // The login check runs only when needlogin is true, and it looks at the token rather than
        // isLoggedIn. After login, the requested jump is not resumed.
        if (needlogin) {
            if (!UserSession.hasToken()) {
                //需要登录
                ARouter.getInstance().build(LoginRoute.LOGIN_ACTIVITY_ROUTE_PATH)
                        .withBoolean("isStartMainActivity", false)
                        .navigation(AppConfig.getAppContext());
                return;
            }
        }
        // When linkType is 1, only url is used. Any other linkType value takes the in-app branch.
        if (linkType == 1) {//外链跳转（WebView）
            if (!TextUtils.isEmpty(url)) {
                ARouter.getInstance().build("/wujia/jswebview").withString("url", url)
                        .withString("title", context.getString(R.string.app_name))
                        .navigation(context);
            } else {
                ToastUtils.showShortToast(context, "跳转链接为空！");
            }
        } else {//APP内跳转
            // tagKey sets which tag ids survive. With 2 both are kept, with 1 only oneTagId is
            // kept, and with any other value both become -1. For example, tagKey=1, oneTagId=5 and
            // twoTagId=7 send one_tag_id 5 and two_tag_id -1.
            if (tagKey != 2) {
                twoTagId = -1;
                if (tagKey != 1) {
                    oneTagId = -1;
                }
            }
            // jumptype values without a case, such as 3 or 5, do nothing. Cases 0, 4 and 1 open
            // the same index route but differ in extras: 0 sends data 1 and both tag ids, 4 sends
            // data 2 and one tag id, and 1 sends no data extra.
            switch (jumptype) {
                case 0:
                    ARouter.getInstance().build("/wujia/meditationindex")
                            .withString("title", "")
                            .withInt("data", 1)
                            .withInt("one_tag_id", oneTagId)
                            .withInt("two_tag_id", twoTagId)
                            .navigation(context);
                    break;
                case 4://课程列表
                    ARouter.getInstance().build("/wujia/meditationindex")
                            .withString("title", "课程列表")
                            .withInt("data", 2)
                            .withInt("one_tag_id", oneTagId)
                            .navigation(context);
                    break;
                case 1://冥想练习列表
                    ARouter.getInstance().build("/wujia/meditationindex")
                            .withString("title", "冥想练习")
                            .withInt("one_tag_id", oneTagId)
                            .navigation(context);
                    break;
                case 2://心理测评
                // Type 7 shares the web-view handling of type 2.
                case 7:
                    if (!TextUtils.isEmpty(url)) {
                        ARouter.getInstance().build("/wujia/jswebview").withString("url", url)
                                .withString("title", "心理测评")
                                .navigation(context);
                    } else {
                        ToastUtils.showShortToast(context, "跳转链接为空！");
                    }
                    break;
                case 6://快速推荐
                    FastRecommendLauncher.launch(context);
                    break;
                case 8://单次冥想
                    // Types 8 and 9 open the detail page with type 0 and type 2. An empty id is
                    // only logged by openMeditationDetail.
                    openMeditationDetail(context, id, 0);
                    break;
                case 9://课程详情
                    openMeditationDetail(context, id, 2);
                    break;
            }
        }
    }

    /**
     * Open chat by IM account id.
     *
     * @param context  Context.
     * @param imUserId IM user id.
     */
    public static void openChatByImId(Context context, String imUserId) {
        //老师IM号进来需要判断是否是结对老师，决定聊天区域
        if (!UserSession.isLoggedIn(context)) {
            // When logged out, this returns without opening a login screen, unlike
            // startTeacherChat.
            return;
        }
        // The chat-info request runs on the IO scheduler, and its result is delivered on the main
        // thread so the navigation below runs on the UI thread.
        new ChatApi().getChatInfo(imUserId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<List<ChatInfoBean>>>() {
                    // Errors are swallowed, so a failed lookup opens nothing.
                    @Override
                    public void onErrorResult(ApiException e) {
                    }

                    @Override
                    public void onSuccess(BaseEntity<List<ChatInfoBean>> listBaseEntity) {
                        List<ChatInfoBean> chatInfoBeanList = listBaseEntity.getData();
                        // A missing or empty list opens nothing.
                        if (chatInfoBeanList == null || chatInfoBeanList.isEmpty()) return;

                        // Only the first entry of the response is consulted.
                        ChatInfoBean teacherInfoBean = chatInfoBeanList.get(0);
                        if (UserSession.getUser().getUserType() != 0 && teacherInfoBean.getOrderReceive() == 0) {
                            ARouter.getInstance().build("/wujia/chat")
                                    .withString("im_id", imUserId).navigation(context);
                        } else {
                            ARouter.getInstance().build("/wujia/chat")
                                    .withString("im_id", imUserId).navigation(context);
                        }
                    }
                });
    }

    /**
     * Handle an offline push message.
     *
     * @param context          Context.
     * @param offlineMessageBean Offline push message bean.
     */
    public static void handleOfflineMessage(Context context, OfflineMessageBean offlineMessageBean) {
        //点击进入app，进行离线推送跳转
        if (2 == offlineMessageBean.eventType) {
            // When eventType is 2, only the link is used, and an empty link opens nothing.
            if (!TextUtils.isEmpty(offlineMessageBean.link)) {
                // Links that contain this path need valid membership. Without it, the user gets a
                // toast and nothing opens.
                if(offlineMessageBean.link.contains("/cashback/appBlessingBag")){
                    //判断会员是否有效
                    if(!UserSession.isMemberValid()){
                        ToastUtils.showShortToast(AppConfig.getAppContext(),"请先购买会员!");
                        return;

                    }
                }
                // Uses the application context, not the passed context, for this navigation.
                ARouter.getInstance().build("/wujia/jswebview").withString("url", offlineMessageBean.link)
                        .navigation(AppConfig.getAppContext());
            }
        } else {
            // Every eventType other than 2 ends up here, including 1 forwarded by
            // dispatchOfflineMessage. Unknown messageType values fall to default and do nothing.
            switch (offlineMessageBean.messageType) {
                case 10:
                    // The order page depends on the session user type: 0 opens the confide order,
                    // 1 opens the consult order, and any other type opens nothing. The link must
                    // hold a decimal order id, because Integer.parseInt throws
                    // NumberFormatException otherwise and this method does not catch it.
                    if (UserSession.getUser().getUserType() == 0) {
                        ARouter.getInstance().build("/wujia/mine/confideOrderDetails").withInt("orderId", Integer.parseInt(offlineMessageBean.link)).navigation(AppConfig.getAppContext());
                    } else {
                        if (1 == UserSession.getUser().getUserType()) {
                            ARouter.getInstance().build("/wujia/mine/listener/consultOrderDetails").withInt("orderId", Integer.parseInt(offlineMessageBean.link)).navigation(AppConfig.getAppContext());
                        }
                    }
                    break;
                case 13://待评价
                    // The order id is passed as a String here, so this case does not parse it.
                    ARouter.getInstance().build("/wujia/listener/evaluate").withString("orderId", String.valueOf(offlineMessageBean.link)).navigation(AppConfig.getAppContext());
                    break;
                case 606://查看评价
                case 101://查看语音
                    // Types 606 and 101 both open the chat with the link as the id and voice
                    // checking switched on.
                    ARouter.getInstance().build("/wujia/chat").withString("id", String.valueOf(offlineMessageBean.link))
                    .withBoolean("is_check_voice",true).navigation(context);
                    break;
                case 502://我的反馈
                    ARouter.getInstance().build("/wujia/message/messagelist").withInt("messageCategory", 5)
                            .navigation(context);
                    break;
                case 211://保存成功
                    ListenerInfosActivity.Companion.openDefaultRoute(context);
                    break;
                case 503://继续学习会员挑战营
                    openEnumPage(context, EntryCode.CODE_LEARN);
                    break;
                case 106:
                case 107:
                case 108:
                    // Types 106, 107 and 108 all open the index with data 1.
                    ARouter.getInstance().build("/wujia/meditationindex").withInt("data", 1)
                            .navigation(context);
                    break;
                case 35://成为老师
                case 36://审核失败
                    // Types 35 and 36 both open the same route.
                    ARouter.getInstance().build("/wujia/mine/vip").navigation(AppConfig.getAppContext());
                    break;
                case 37://取消接单
                    // The order id is parsed to int as in case 10, so a non-numeric link throws.
                    ARouter.getInstance().build("/wujia/mine/listener/conclusion")
                            .withInt("orderId", Integer.parseInt(offlineMessageBean.link)).navigation(AppConfig.getAppContext());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handle an offline push payload.
     *
     * @param context       Context.
     * @param offlinePushExt Offline push ext content.
     */
    public static void handleOfflinePayload(Context context, String offlinePushExt) {
        // When the parser returns null, the payload is dropped without any feedback.
        OfflineMessageBean messageBean = OfflineMessageParser.parseOfflineMessage(offlinePushExt);
        if (messageBean != null) {
            // Like handleDeepLinkUri, this needs a Looper on the calling thread. Dispatch runs
            // 2000 ms later.
            new Handler().postDelayed(() -> dispatchOfflineMessage(messageBean, context), 2000);
        }
    }

    /**
     * Handle popup jump action.
     *
     * @return true if jump is handled.
     */
    public static boolean handlePopJump(Context context, PopInfoBean popInfoBean) {
        // Returns false without doing anything when either argument is null.
        if (context == null || popInfoBean == null) return false;
        int jumpType = popInfoBean.getJumpType();
        switch (jumpType) {
            case 1:
                //会员续费
                ARouter.getInstance().build("/wujia/mine/vip").withString("from", "renew_popup").navigation(context);
                break;
            case 2:
                //我的优惠券
                ARouter.getInstance().build("/wujia/mine/mycoupon").navigation(context);
                break;
            case 3:
                //外链跳转
                ARouter.getInstance().build("/wujia/jswebview")
                        .withBoolean("show_title", false)
                        .withString("url", popInfoBean.getJumpInfo())
                        .navigation(context);
                break;
            case 4:
            case 9:
                ARouter.getInstance().build("/wujia/meditationindex").withInt("data", 1).navigation(context);
                break;
            case 5:
                ARouter.getInstance().build("/wujia/meditationindex").navigation(context);
                break;
            case 6:
                ARouter.getInstance().build("/wujia/meditationindex").withInt("data", 2).navigation(context);
                break;
            case 7:
                //与老师聊天窗口
                TeacherInfoBean teacherInfoBean = popInfoBean.getTeacherInfo();
                if (teacherInfoBean != null) {
                    // Goes through startTeacherChat, so the login and self-chat checks apply here
                    // as well.
                    openTeacherChatFromPopup(context, teacherInfoBean);
                }
                break;
            case 8:
                //登陆页
                LoginManager.getInstance().launchLoginDefault(null, null);
                break;
            case 10:
                //课程详情页
                openMeditationDetail(context, popInfoBean.getJumpInfo(), 2);
                break;
            case 11:
                //发送事件，开启敬请期待动画
                if (popInfoBean.enableEnterScaleAnim()) {
                    // The event is posted only when the popup enables the enter animation.
                    EventBus.getDefault().post(new EventMessage<>(10119));
                }
                break;
            default:
                break;
        }
        // Returns true for every type from 1 to 11, even when case 7 had no teacher or case 11
        // posted no event. Any other value, for example 12, returns false.
        return jumpType >= 1 && jumpType <= 11;
    }

    /**
     * Handle offline push intent (after app launch from push).
     *
     * @param context Context.
     * @param intent  Start page intent.
     */
    public static void handleOfflinePushIntent(Context context, Intent intent) {
        if (intent == null) {
            Log.d(TAG, "handleOfflinePush intent is null");
            return;
        }
        // 获取intent data
        Uri uri = intent.getData();
        // The deep link is scheduled and the method carries on, so one intent can trigger both
        // deep-link routing and push routing.
        if (null != uri) {
            handleDeepLinkUri(context, uri);
        }
        // The null-intent log text is reused for an intent that has no extras.
        if (intent.getExtras() == null) {
            Log.d(TAG, "handleOfflinePush intent is null");
            return;
        }

        Log.d(TAG, "intent extras:" + intent.getExtras().toString());
        String offlinePushExt = intent.getStringExtra("ext");

        // When there is no "ext" string and PushStatusChecker reports enabled, the payload is
        // rebuilt from the full extras bundle.
        if (TextUtils.isEmpty(offlinePushExt) && PushStatusChecker.isEnabled() && intent.getExtras() != null) {
            offlinePushExt = PermissionChecks.INSTANCE.parseExtras(intent.getExtras());
        }

        Log.e(TAG, "ext:" + offlinePushExt);
        // An empty payload after both lookups ends the handling.
        if (!TextUtils.isEmpty(offlinePushExt)) {
            handleOfflinePayload(context, offlinePushExt);
        }
    }

    /**
     * Open meditation audio page.
     *
     * @param context Context.
     * @param goodsId Goods id.
     */
    public static void openMeditationAudio(Context context, int goodsId) {
        // When logged out, login starts from "medi_detail", and the callback re-enters this method
        // with the same goodsId after login.
        if (!UserSession.isLoggedIn(context)) {
            LoginManager.getInstance().launchLoginFromPage("medi_detail",
                    user -> openMeditationAfterLogin(context, goodsId, user), null);
            return;
        }
        // goods_id is sent as a String, built by concatenating with "".
        ARouter.getInstance().build("/wujia/meditationaudioplaypage").withString("goods_id", "" + goodsId).navigation(context);
    }

    /**
     * Open teacher chat from popup action.
     *
     * @param context         Context.
     * @param teacherInfoBean Teacher info.
     */
    public static void openTeacherChatFromPopup(Context context, TeacherInfoBean teacherInfoBean) {
        startTeacherChat(context, teacherInfoBean);
    }

    /**
     * Open course detail page.
     *
     * @param context    Context.
     * @param courseBean Course bean.
     * @param isDetail   Unused.
     */
    @Deprecated
    public static void openCourseDetail(Context context, CourseBean courseBean, boolean isDetail) {
        // isDetail is never read. The detail type comes from getIndexTypeTmp, and the id is the
        // goods id converted to a String.
        if (courseBean != null) {
            openMeditationDetail(context, courseBean.getGoodsId() + "", courseBean.getIndexTypeTmp());
        } else {
            Log.e(TAG, "courseBean is null");
        }
    }

    /**
     * Open meditation detail page.
     *
     * @param context Context.
     * @param goodsId Goods id.
     * @param type    Detail type, 0 for a meditation and 2 for a course.
     */
    public static void openMeditationDetail(Context context, String goodsId, int type) {
        // A null or empty goodsId is only logged, and nothing opens.
        if (!TextUtils.isEmpty(goodsId)) {
            ARouter.getInstance().build("/wujia/meditationdetail").withString("goods_id", goodsId)
                    .withInt("type", type).navigation(context);
        } else {
            Log.e(TAG, "courseId is null");
        }
    }

    /**
     * Open course playback.
     *
     * @param context     Context.
     * @param detailType  Detail type.
     * @param courseBean  Course bean.
     */
    public static void openCoursePlayback(Context context, int detailType, CourseBean courseBean) {
        // Passes a null chapter. For courses, playCourseChapter then picks the current or first
        // chapter itself.
        playCourseChapter(context, detailType, courseBean, null);
    }

    /**
     * Plays a single meditation (detailType 0) through MusicPlayerManager, or a course (detailType
     * 2) through PBRoomUI. Any other detailType does nothing. When logged out, it launches login
     * from "course_detail" or "medi_detail" with no callback, so playback is not resumed after
     * login.
     */
    public static void playCourseChapter(Context context, int detailType, CourseBean courseBean, @NonNull Chapter selectedChapter) {
        if (!UserSession.isLoggedIn(context)) {
            LoginManager.getInstance().launchLoginFromPage(
                    detailType == 2 ? "course_detail" : "medi_detail", null, null);
            return;
        }
        if (detailType == 0) {
            // Single meditation.
            MusicPlayerManager.getInstance().play(context, courseBean, selectedChapter, true);
        } else if (detailType == 2) {
            // Course.
            List<Chapter> chapters = courseBean.getChapters();
            // A course with no chapters plays nothing.
            if (chapters == null || chapters.isEmpty()) {
                return;
            }
            // With no chapter passed, the code picks the chapter whose id matches
            // currentChapterId, or else the first chapter. For example, with chapter ids 11, 12
            // and 13 and a current id of 12, chapter 12 plays; with a current id of 99, chapter 11
            // plays.
            if (selectedChapter == null) {
                for (Chapter chapter : chapters) {
                    if (chapter.getId() == courseBean.getCurrentChapterId()) {
                        selectedChapter = chapter;
                        break;
                    }
                }
                if (selectedChapter == null) {
                    // Fall back to the first chapter.
                    selectedChapter = chapters.get(0);
                }
            }
            // sourceInfo must hold a decimal long, because Long.parseLong throws
            // NumberFormatException otherwise.
            PBRoomUI.startPlayVideo(
                    context,
                    courseBean.getId(),
                    courseBean.getGoodsId(),
                    selectedChapter.getId(),
                    Long.parseLong(selectedChapter.getSourceInfo()),
                    null,
                    BjyVideoPlayActivity.class);
        }
    }

    /**
     * Open a simple enum page by code.
     */
    public static void openEnumPage(Context context, EntryCode codeLearn) {
        // The enum travels as its name(), so the target page has to map it back by constant name.
        // Renaming a constant changes what is sent.
        ARouter.getInstance().build(LoginRoute.LOGIN_ENUM_PAGE_ROUTE_PATH)
                .withString("intent_data", codeLearn.name())
                .navigation(context);
    }

    /**
     * Open teacher detail page by teacher info bean.
     */
    public static void openTeacherDetailByBean(Context context, TeacherInfoBean teacherInfoBean) {
        if (teacherInfoBean != null) {
            // The int id is converted to a String and then checked for emptiness again in
            // openTeacherDetailById and in openTeacherDetailPage.
            openTeacherDetailById(context, teacherInfoBean.getId() + "");
        } else {
            Log.e(TAG, "teacherInfoBean is null");
        }
    }

    /**
     * Open teacher detail page by id.
     */
    public static void openTeacherDetailById(Context context, String teacherId) {
        if (!TextUtils.isEmpty(teacherId)) {
            openTeacherDetailPage(context, teacherId);
        } else {
            Log.e(TAG, "teacherId is null");
        }
    }

    /**
     * Open teacher detail page.
     */
    public static void openTeacherDetailPage(Context context, String teacherId) {
        if (!TextUtils.isEmpty(teacherId)) {
            ARouter.getInstance().build("/wujia/listener/detailv2").withString("teacherId", teacherId).navigation(context);
        } else {
            Log.e(TAG, "teacherId is null");
        }
    }

    /**
     * Open paired teacher detail page.
     */
    public static void openPairTeacherDetail(Context context, String teacherId, boolean isPairexercise) {
        // Same route as openTeacherDetailPage, plus the is_pair_exercise flag.
        if (!TextUtils.isEmpty(teacherId)) {
            ARouter.getInstance().build("/wujia/listener/detailv2").withString("teacherId", teacherId)
                    .withBoolean("is_pair_exercise", isPairexercise).navigation(context);
        } else {
            Log.e(TAG, "teacherId is null");
        }
    }

    /**
     * Route deep link path.
     *
     * @param route   Route.
     * @param data    Data.
     * @param context Context.
     */
    public static void routeDeepLinkPath(String route, Uri data, Context context) {
        // Matching is exact and case-sensitive. Routes that match none of the three keys are
        // ignored.
        if ("qbcourse/detail".equals(route)) {
            // 课程详情
            String goodsId = data.getQueryParameter("goodsId");
            openMeditationDetail(context, goodsId, 2);
        } else if ("meditation/detail".equals(route)) {
            // 单个冥想
            String goodsId = data.getQueryParameter("goodsId");
            openMeditationDetail(context, goodsId, 0);
        } else if ("evaluation/detail".equals(route)) {
            // 单问卷测评
            String goodsId = data.getQueryParameter("goodsId");
            String questionnaireId = data.getQueryParameter("questionnaireId");
            // goodsId is concatenated as it is, so a missing parameter becomes the text "null".
            // questionnaireId is appended after buildPsyPath only when present. For example,
            // goodsId=5 and questionnaireId=9 give buildPsyPath("…?&goodsId=5") followed by
            // "&questionnaireId=9".
            String url = ApiUrls.buildPsyPath("/evaluation.html#/evaluation/evaluation?&goodsId=" + goodsId);
            if (!TextUtils.isEmpty(questionnaireId)) {
                url = url + "&questionnaireId=" + questionnaireId;
            }
            ARouter.getInstance().build("/wujia/jswebview")
                    .withBoolean("show_title", false)
                    .withString("url", url)
                    .navigation(context);
        }
    }

    /**
     * Dispatch offline message.
     *
     * @param messageBean     Offline message bean.
     * @param context         Context.
     */
    public static void dispatchOfflineMessage(OfflineMessageBean messageBean, Context context) {
        // Event types 1 and 2 both go to handleOfflineMessage. There, type 2 uses the link, and
        // type 1 goes through the messageType switch.
        if (1 == messageBean.eventType
                || 2 == messageBean.eventType) {
            handleOfflineMessage(context, messageBean);
        } else {
            //trtc相关离线推送业务实现
            if (messageBean.action == 1 && messageBean.chatType == 1 && !TextUtils.isEmpty(messageBean.sender)) {
                openChatByImId(context, messageBean.sender);
            }
        }
    }

    /**
     * Login-success callback for openMeditationAudio. The UserBean is not read.
     */
    public static void openMeditationAfterLogin(Context context, int goodsId, UserBean userBean) {
        openMeditationAudio(context, goodsId);
    }
}
