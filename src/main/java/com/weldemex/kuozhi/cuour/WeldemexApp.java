/*
 * Sets up the app process and holds app-wide state: the login token, base URL and host, push
 * tokens, and the details of a download that is about to be queued. onCreate configures analytics
 * and then, on the main thread, the base URL and saved token, routing, Realm, Umeng push and
 * JPush. It hands the remaining SDKs to a background thread that has its own Looper. Screens reach
 * the app through the static instance: they store pending download details and then call
 * downloadVideo, which saves a Realm record and starts the download service. Gensee download
 * events update Realm and the progress notification, and are forwarded to a weakly held
 * DownloadCallback.
 */
package com.weldemex.kuozhi.cuour;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.baidu.mobstat.StatService;
import com.bun.miitmdid.core.JLibrary;
import com.weldemex.commonlib.BaseApplication;
import com.weldemex.commonlib.api.ApiClient;
import app.http.error.ApiError;
import app.http.callback.ApiCallback;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.commonlib.util.AppConfig;
import app.util.DensityUtils;
import com.weldemex.commonlib.util.NotificationUtil;
import com.weldemex.commonlib.util.ParamsBuilder;
import pa.PrefKeys;
import app.util.ToastUtils;
import com.weldemex.commonlib.view.dialog.ConfirmDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.api.ApiService;
import com.weldemex.kuozhi.cuour.base.callback.DownloadCallback;
import com.weldemex.kuozhi.cuour.config.realm.AppSession;
import com.weldemex.kuozhi.cuour.gensee.core.GenseeInit;
import com.weldemex.kuozhi.cuour.gensee.vod.download.VodDownloadManager;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.GenseeVodDownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;
import com.weldemex.kuozhi.cuour.util.M3U8Util;
import com.weldemex.kuozhi.cuour.util.NotificationDownUtil;
import com.weldemex.kuozhi.cuour.util.service.M3U8DownService;
import com.gensee.download.VodDownLoader;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.google.gson.o;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class WeldemexApp extends BaseApplication {

    private static final String TAG = "WeldemexApp";

    /**
     * Umeng device token. It stays empty until the register callback succeeds, and getPushToken
     * falls back to the SDK in that case.
     */
    private String                        pushToken      = "";
    /**
     * JPush token. It is only ever replaced by a non-empty value from the registration callback.
     */
    private String                        jpushToken     = "";
    private Realm                   realm;
    /**
     * Null until setVideoDownloadInfo runs; downloadVideo checks for this before it does anything.
     */
    private VideoDownloadBean             pendingVideoDownload;
    /**
     * Starts as an empty bean, so addVodDownload can read it even before setGenseeDownloadInfo has
     * filled it.
     */
    private GenseeVodDownloadBean         pendingVodDownload = new GenseeVodDownloadBean();
    /**
     * Set at the start of onCreate, after super.onCreate(), and used by the JPush callback and by
     * startPendingVideoDownload to reach the token and host.
     */
    public static WeldemexApp              instance;
    public        boolean                 notificationReady  = false;
    String channel="";
    /**
     * Held weakly so the app does not keep the receiver alive. The listener checks both the
     * reference and its referent before each call.
     */
    private WeakReference<DownloadCallback> downloadCallback;

    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        // Custom push actions are ignored; launchApp keeps the default behaviour.
        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
        }

        @Override
        public void launchApp(Context context, UMessage uMessage) {
            super.launchApp(context, uMessage);
        }
    };

    /**
     * Receives Gensee VOD download events. Only finish and progress events are acted on; the other
     * callbacks are left empty.
     */
    public  VodDownLoader.OnDownloadListener downloadListener= new VodDownLoader.OnDownloadListener() {
        @Override
        public void onDLPrepare(String vodId) {
        }

        @Override
        public void onDLStart(String vodId) {
        }

        @Override
        public void onDLStop(String vodId) {
        }

        @Override
        public void onRecordInfo(String vodId, long length, long offset, long duration) {
        }

        @Override
        public void onDLFinish(final String vodId, final String localPath) {
            // Opens its own default Realm instance for this event and closes it once the
            // transaction call returns.
            Realm finishRealm = Realm.getDefaultInstance();
            finishRealm.a(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // Looks up the record by vodId; if no record matches, the local path is not
                    // stored, but the callback below is still told the download finished.
                    GenseeVodDownloadBean downloadBean = realm.where(GenseeVodDownloadBean.class).a("vodId", vodId).n();
                    if (downloadBean != null) {
                        downloadBean.setLocalPath(localPath);
                    }
                }
            });
            finishRealm.close();
            if (downloadCallback != null && downloadCallback.get() != null) {
                downloadCallback.get().onDownloadFinish(vodId, localPath);
            }
        }

        @Override
        public void onDLError(String vodId, int error) {
        }

        @Override
        public void onDLPosition(String mVodId, int percentage) {
            // Reads through the Realm configuration held by AppSession, not the default instance
            // used on finish.
            Realm realm = Realm.getInstance(AppSession.getInstance().getRealmConfiguration());
            // The id is trimmed before the lookup, matching addVodDownload, which stores trimmed
            // ids.
            List<GenseeVodDownloadBean> collections = realm.a(realm.where(GenseeVodDownloadBean.class).a("vodId", mVodId.trim()).h());
            realm.close();
            // Only the first matching record supplies the lesson name. When no record matches, no
            // notification is shown, but the callback below still receives the percentage.
            if (collections.size() > 0) {
                String name = collections.get(0).getLessonName();
                NotificationDownUtil.notifyDownload(getApplicationContext(), 1, 3, name, percentage);

            }
            if (downloadCallback != null && downloadCallback.get() != null) {
                downloadCallback.get().onDownloadProgress(mVodId, percentage);
            }
        }
    };

    @Override
    public void onCreate() {
        //初始化百度统计
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);

        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        // Baidu statistics are configured before super.onCreate(); the remaining setup runs after
        // the base class has initialised.
        super.onCreate();
        instance = this;
        // Secondary processes need their own WebView data directory from API 28 on, so this runs
        // before any WebView can be created.
        if (Build.VERSION.SDK_INT >= 28) {
            initWebViewDataDirectory();
        }

        // The saved token is loaded here, before initJPush, so the JPush token callback can tell
        // whether a user is already logged in.
        initWebAndBaseUrl();
        initARouter();
        initRealm();
        initUmeng();
        initJPush();
        // These SDKs are set up off the main thread at background priority, which keeps app
        // start-up shorter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Gives this thread a message queue so that anything initialised here that needs a
                // Looper on the current thread finds one.
                Looper.prepare();
                initGensee();
                initCrashReport();
                initFeedback();
                initVodSite();
                initJLibrary();
                initStatistics();
                // loop() blocks for the life of the thread, keeping it available to those SDKs;
                // the next line runs only after the looper has quit.
                Looper.loop();// 进入loop中的循环，查看消息队列
                Looper.myLooper().quit();
            }
        }).start();

    }

    private void initWebViewDataDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // The main process keeps the default directory; any other process gets its process
            // name as the suffix.
            if (!getApplicationContext().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    //当前进程名获取
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo progressInfo : activityManager.getRunningAppProcesses()) {
            if (progressInfo.pid == Process.myPid()) {
                return progressInfo.processName;
            }
        }
        return null;
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushUPSManager.registerToken(
                this,
                "YOUR_JPUSH_APP_KEY",
                "",
                "",
                new UPSRegisterCallBack() {
                    /**
                     * 接收Token的回调方法
                     * @param tokenResult
                     */
                    @Override
                    public void onResult(TokenResult tokenResult) {
                        // Null results and empty tokens are ignored, so jpushToken is never
                        // overwritten with an empty value.
                        if (null != tokenResult && !TextUtils.isEmpty(tokenResult.getToken())) {
                            jpushToken = tokenResult.getToken();
                            // The token is uploaded immediately only if a user token is already
                            // set; otherwise jpushToken is simply kept until later.
                            if (!TextUtils.isEmpty(WeldemexApp.instance.token)) {
                                uploadPushToken();
                            }
                            Log.i("JPushMessageReceiver", "JPushMessageReceiver = " + tokenResult.toString());
                        }
                    }
                });
        JPushInterface.getConnectionState(this);
    }

    /**
     * Sends the JPush token together with the current notification permission state. For example,
     * with notifications off, is_open_push is "1".
     */
    private void uploadPushToken() {
        boolean notificationEnabled = DensityUtils.isNotificationEnabled(this);
        Log.i("AAAAAA", "notificationEnabled= " + notificationEnabled);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getJPushToken());
        params.put("type", "1");//1为极光推送
        params.put("is_open_push", notificationEnabled ? "2" : "1");  //1为关闭， 2为开启
        ApiClient.getInstance().create(ApiService.class)
                .savePushToken(params)
                .c(Schedulers.b())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .e(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .d(new ApiCallback<o>() {
                    @Override
                    public void onError(ApiError apiError) {

                    }

                    @Override
                    public void onSuccess(o json) {
                        Log.i("JPushMessageReceiver", json.toString());
                    }
                });
    }

    /**
     * Reads the UMENG_CHANNEL meta-data from the manifest and reports it to Baidu statistics as
     * the app channel.
     */
    private void initStatistics() {
        //获取manifest文件中的自定义数据byKey = UMENG_CHANNEL
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            Log.i("BBBBBB", "百度多渠道统计 = " + channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //开启百度统计
        StatService.setAppChannel(this, channel, true);
        StatService.start(this);
    }

    private void initJLibrary() {
        try {
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVodSite() {
        VodSite.init(this, null);
    }

    private void initFeedback() {
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initWebAndBaseUrl() {
        // WebView remote debugging and ARouter logging are switched on only for debuggable builds.
        if (DensityUtils.isDebuggable(this)) {
            try {
                if (Build.VERSION.SDK_INT >= 19) { // 下面2行是用来调试webview
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            } catch (Exception e) {
                Log.d(TAG, "Chrome调试webview");
            }
        }

        // Sets the base URL and derives the host from the same string resource, then restores the
        // saved login token.
        setBaseUrl(getString(R.string.app_base_url));
        loadToken();
    }

    private void initARouter() {
        if (DensityUtils.isDebuggable(this)) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    private void initUmeng() {
        // 设置微信分享
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //判断是否是debug模式，日志输出
        if (DensityUtils.isDebuggable(this)) {
            UMConfigure.setLogEnabled(true);
        }

        /**
         * 初始化common库
         * 参数1:上下文，不能为空
         * 参数2:开发者自己的appkey
         * 参数3:渠道名称,
         * 参数4:设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子；默认为手机
         * 参数5:Push推送业务的secret 填充Umeng Message Secret对应信息
         * 不需要推送 直接传空字符串即可
         */
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");


        //获取消息推送实例
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                if (deviceToken != null) {
                    pushToken = deviceToken;

                }
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        //开启推送
        if (ParamsBuilder.getInstance(this).with(ParamsBuilder.DEFAULT_FILE).getBoolean(PrefKeys.PUSH_ENABLED, true)) {
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String s, String s1) {
                }
            });
        }

        mPushAgent.setResourcePackageName("com.weldemex.kuozhi");
        // Every incoming Umeng message is shown through NotificationUtil, using the message title
        // and text.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                NotificationUtil sysNotify = new NotificationUtil(context);
                return sysNotify.createNotification(uMessage.title, uMessage.text);

            }
        });
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        // Sound and vibration preferences are applied only below API 26.
        if (Build.VERSION.SDK_INT < 26) {
            configurePushSound();
        }
        /*******************推送配置初始化完成********************/
    }

    private void configurePushSound() {
        // Each of the four preference combinations sets all three flags. A setting gets 1 when its
        // preference is on and 2 when it is off, and lights always get 1. For example, sound on
        // and vibrate off gives sound 1 and vibrate 2. Both preferences default to on.
        if (Build.VERSION.SDK_INT < 26) {
            boolean isSound = ParamsBuilder.getInstance(this).with(ParamsBuilder.DEFAULT_FILE).getBoolean(PrefKeys.PUSH_SOUND, true);
            boolean isVibrate = ParamsBuilder.getInstance(this).with(ParamsBuilder.DEFAULT_FILE).getBoolean(PrefKeys.PUSH_VIBRATE, true);
            PushAgent mPushAgent = PushAgent.getInstance(this);
            if (isSound && isVibrate) {
                mPushAgent.setNotificationPlayLights(1);
                mPushAgent.setNotificationPlaySound(1);
                mPushAgent.setNotificationPlayVibrate(1);
            }

            if (isSound && !isVibrate) {
                mPushAgent.setNotificationPlayLights(1);
                mPushAgent.setNotificationPlaySound(1);
                mPushAgent.setNotificationPlayVibrate(2);
            }

            if (!isSound && isVibrate) {
                mPushAgent.setNotificationPlayLights(1);
                mPushAgent.setNotificationPlaySound(2);
                mPushAgent.setNotificationPlayVibrate(1);
            }

            if (!isSound && !isVibrate) {
                mPushAgent.setNotificationPlayLights(1);
                mPushAgent.setNotificationPlaySound(2);
                mPushAgent.setNotificationPlayVibrate(2);
            }
        }
    }

    /**
     * Before the register callback has delivered a token, falls back to the registration id that
     * PushAgent reports.
     */
    public String getPushToken() {
        if (TextUtils.isEmpty(pushToken)) {
            return PushAgent.getInstance(this).getRegistrationId();
        }
        return pushToken;
    }

    /**
     * Returns "" rather than null while no JPush token has arrived.
     */
    public String getJPushToken() {
        if (!TextUtils.isEmpty(jpushToken)) {
            return jpushToken;
        }
        return "";
    }

    private void initRealm() {
        Realm.init(this);
    }

    /**
     * Starts the Gensee VOD download manager with this app's listener and turns on auto-download.
     * It runs on the background thread created in onCreate.
     */
    private void initGensee() {
        // 初始化Gensee
        GenseeInit.init(getApplicationContext());
        VodSite.init(this, null);
        VodDownloadManager.getInstance().init(getApplicationContext());
        VodDownloadManager.getInstance().setDownloadListener(downloadListener);
        VodDownloadManager.getInstance().start();
        VodDownloadManager.getInstance().setAutoDownload(true);
    }

    /**
     * The baseUrl and host fields are inherited; host is what the M3U8 download records are keyed
     * by in startPendingVideoDownload.
     */
    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        host = getBaseUrlHost();
    }

    /**
     * Parses the app_base_url resource, not the baseUrl argument, and keeps only its host part.
     * host is "" only if the URI is null, and it is null if the URL has no host.
     */
    private String getBaseUrlHost() {
        String host = "";
        Uri uri = Uri.parse(getString(R.string.app_base_url));
        if (uri != null) {
            host = uri.getHost();
        }
        return host;
    }

    /**
     * A null or empty user token becomes "" in memory. The user is then saved through AppConfig.
     */
    public void saveUser(UserBean user) {
        String token = "";
        if (user.getToken() != null && !"".equals(user.getToken())) {
            token = user.getToken();
        }
        this.token = token;
        AppConfig.saveUser(getBaseContext(), user);
    }

    public void loadToken() {
        token = AppConfig.getValue(this, AppConfig.TOKEN);
    }

    /**
     * Sets the in-memory token to null, unlike saveUser, which stores "" for a missing token.
     */
    public void clearUser() {
        this.token = null;
        AppConfig.clearUser(getBaseContext());
    }

    //设置需要请求到的gensee下载信息
    public void setGenseeDownloadInfo(long length,int mLessonId,String mTitle,boolean mIsClassRoom,int classId,String classname,int mCourseId,String courseName) {
        pendingVodDownload = new GenseeVodDownloadBean();
        pendingVodDownload.setStartTime(length);
        pendingVodDownload.setLessonId(mLessonId);
        pendingVodDownload.setLessonName(mTitle);
        pendingVodDownload.setClassroom(mIsClassRoom);
        pendingVodDownload.setClassroomId(classId);
        pendingVodDownload.setClassroomName(classname);
        pendingVodDownload.setCourseId(mCourseId);
        pendingVodDownload.setCourseName(courseName);
    }

    /**
     * Replaces any earlier pending video details. The lesson item is stored as a Gson JSON string.
     */
    public void setVideoDownloadInfo(long length, int mLessonId, String mTitle, boolean mIsClassRoom, int classId, String className, int courseId, String mCourseTitle, LessonItemBean mLessonItem) {
        pendingVideoDownload = new VideoDownloadBean();
        pendingVideoDownload.setLength(length);
        pendingVideoDownload.setLessonId(mLessonId);
        pendingVideoDownload.setLessonName(mTitle);
        pendingVideoDownload.setClassroom(mIsClassRoom);
        pendingVideoDownload.setClassroomId(classId);
        pendingVideoDownload.setClassroomName(className);
        pendingVideoDownload.setCourseId(courseId);
        pendingVideoDownload.setCourseName(mCourseTitle);

        Gson gson = new Gson();
        pendingVideoDownload.setLessonItem(gson.toJson(mLessonItem));
    }

    /**
     * 方法运行在main线程，当app内存不足时会调用此方法
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * From Android N on, the APK is passed as a FileProvider content URI with a read grant. The
     * authority must match a FileProvider declared for the app, or getUriForFile throws. Starting
     * an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public void installApk(String path) {
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = "com.weldemex.newcuour.fileprovider";
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, authority, apk);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    /**
     * 视频下载
     * 离线缓存
     */
    public void downloadVideo(final AppCompatActivity activity) {
        if (pendingVideoDownload == null) {
            ToastUtils.show(getApplicationContext(), "获取的任务资源不存在!");
            return;
        }
        // Without Wi-Fi, the user must confirm unless mobile downloads are allowed; that
        // preference defaults to off. On Wi-Fi, or when the preference is on, the download starts
        // at once.
        if (!DensityUtils.isWifi(getApplicationContext())
        && !ParamsBuilder.getInstance(getApplicationContext()).with(ParamsBuilder.DEFAULT_FILE).getBoolean(PrefKeys.ALLOW_MOBILE_DOWNLOAD, false)) {
            final ConfirmDialog cancelDialog = new ConfirmDialog();
            cancelDialog
                    .setTitle(getString(R.string.prompt))
                    .setButtonText(getString(R.string.goon), getString(R.string.cancel))
                    .setMessage(getString(R.string.play_with_4g_info))
                    .setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog, View view) {
                            dialog.dismiss(activity.getSupportFragmentManager());
                            startPendingVideoDownload();
                        }

                        @Override
                        public void onCancel(ConfirmDialog dialog, View view) {
                            // Cancelling only closes the dialog; nothing is saved and nothing is
                            // queued.
                            dialog.dismiss(activity.getSupportFragmentManager());
                        }
                    });
            cancelDialog.show(activity.getSupportFragmentManager());
        } else {
            startPendingVideoDownload();
        }

    }

    //保存下载记录，未下载过时启动下载服务
    private void startPendingVideoDownload() {
        Realm realm = Realm.getInstance(AppSession.getInstance().getRealmConfiguration());
        // Copies the pending details into a fresh bean, so later calls to setVideoDownloadInfo do
        // not change what is saved here.
        VideoDownloadBean video = new VideoDownloadBean();
        video.setLength(pendingVideoDownload.getLength());
        video.setLessonId(pendingVideoDownload.getLessonId());
        video.setLessonName(pendingVideoDownload.getLessonName());
        video.setClassroom(pendingVideoDownload.isClassroom());
        video.setClassroomId(pendingVideoDownload.getClassroomId());
        video.setClassroomName(pendingVideoDownload.getClassroomName());
        video.setCourseId(pendingVideoDownload.getCourseId());
        video.setCourseName(pendingVideoDownload.getCourseName());
        video.setLessonItem(pendingVideoDownload.getLessonItem());
        realm.a(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                realm.b(video, new io.realm.o[]{});
            }
        });
        realm.close();
        // The Realm record is saved first in every case. When an M3U8 record already exists for
        // this user, lesson, host and type 2, the method returns without starting the service
        // again.
        if (M3U8Util.getM3U8Model(getApplicationContext(), Integer.parseInt(AppConfig.getValue(getApplicationContext(), AppConfig.USER_ID)), pendingVideoDownload.getLessonId(), instance.host, 2) != null) {
            return;
        } else {
            // Marks that a download task exists and registers the M3U8 record before the service
            // starts, so a second request for the same lesson stops at the check above.
            ParamsBuilder.getInstance(getApplicationContext()).with(ParamsBuilder.DEFAULT_FILE).putBoolean(PrefKeys.HAS_DOWNLOAD_TASK, true);
            M3U8Util.addM3U8Model(getApplicationContext(), pendingVideoDownload.getLessonId(), instance.host, Integer.parseInt(AppConfig.getValue(getApplicationContext(), AppConfig.USER_ID)));

            M3U8DownService.startDownload(getApplicationContext(), pendingVideoDownload.getLessonId(), pendingVideoDownload.getCourseId(), pendingVideoDownload.getLessonName(), 2);
        }
    }

    /**
     * Replaces any earlier receiver.
     */
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = new WeakReference<>(downloadCallback);
    }

    //生成保存数据库的对象
    private void addVodDownload(String id, final long length) {
        final Realm realm = Realm.getDefaultInstance();
        final GenseeVodDownloadBean vod = new GenseeVodDownloadBean();
        vod.setVodId(id.trim());
        vod.setLength(length);
        vod.setStartTime(pendingVodDownload.getStartTime());
        vod.setClassroom(pendingVodDownload.isClassroom());
        vod.setLessonId(pendingVodDownload.getLessonId());
        vod.setLessonName(pendingVodDownload.getLessonName());
        vod.setClassroomId(pendingVodDownload.getClassroomId());
        vod.setClassroomName(pendingVodDownload.getClassroomName());
        vod.setCourseId(pendingVodDownload.getCourseId());
        vod.setCourseName(pendingVodDownload.getCourseName());
        realm.a(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                realm.b(vod, new io.realm.o[]{});
            }
        });

        ToastUtils.show(getApplicationContext(), getString(R.string.join_download));
        String name = pendingVodDownload.getLessonName();
        NotificationDownUtil.notifyDownload(getApplicationContext(), 1, 3, name, 0);
    }
}
