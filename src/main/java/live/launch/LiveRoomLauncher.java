/*
 * Starts live and playback rooms and configures the live SDKs those rooms use. init stores the
 * Application and debug flag in static fields, sets up LiveSDK and BJYPlayerSDK, and installs a
 * global RxJava error handler; the room methods never call it themselves. enterLiveRoom picks one
 * of three entry paths from the lesson's live type. The live-show path registers exit, room-state
 * and message-review callbacks on library singletons. Those callbacks capture the LessonParam to
 * drive the leave dialog, learning-record and watch-duration tracking, and text review.
 */
package live.launch;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowSDKWithUI;
import com.baijiayun.liveshow.ui.RoomStateListener;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.listeners.LPRoomListener;
import com.baijiayun.liveuibase.liveshow.shop.ProductSettingFragment;
import com.weldemex.commonlib.business.shumei.bean.ShuMeiResponseBean;
import com.weldemex.live.LiveActivity;
import com.weldemex.live.PlaybackActivity;

import app.dialog.LeaveRoomDialog;
import app.model3.LessonParam;
import app.model3.RoomParam;
import app.tracking.LearnRecordReporter;
import app.tracking.WatchDurationTracker;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import shumei.ShuMeiChecker;

import kotlin.jvm.functions.Function2;

import live.param.LiveParamMapper;

public class LiveRoomLauncher {

    /**
     * Assigned by init and null until init has run.
     */
    public static Application application;
    public static boolean debugMode;

    /**
     * 进入直播间
     */
    public static void enterLiveRoom(Context context, RoomParam roomParam, LessonParam lessonParam) {

        // Live type 3 goes to the interactive-class UI and 4 to the live-show room, both with
        // params that LiveParamMapper builds from roomParam. Every other value, including unknown
        // ones, opens LiveActivity with both params as extras.
        if (lessonParam.getLiveType() == 3) {
            InteractiveClassUI.enterRoom(context, LiveParamMapper.toParams(roomParam));
        } else if (lessonParam.getLiveType() == 4) {
            enterLiveShowRoom(context, roomParam, lessonParam);
        } else {
            Intent intent = new Intent(context, LiveActivity.class);
            // LiveActivity can read these only under the same keys; enterPlaybackRoom uses the
            // identical pair.
            intent.putExtra("arg_room_enter_param", roomParam);
            intent.putExtra("arg_lesson_param", lessonParam);
            context.startActivity(intent);
        }
    }

    /**
     * 直播秀场，交给UI库自己处理。
     */
    public static void enterLiveShowRoom(Context context, RoomParam roomParam, final LessonParam lessonParam) {
        // The room's shop button opens the shop handed over here, a new one for each room; its
        // 关闭 takes it out of the room again.
        ProductSettingFragment shop = new ProductSettingFragment();
        shop.setCloseListener(fragment -> {
            // commitNowAllowingStateLoss removes the fragment at once and does not throw if the
            // activity's state has already been saved.
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            // The listener's return type is Kotlin's Unit, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        LiveShowSDKWithUI.setShopFragment(shop);
        LiveShowSDKWithUI.enterRoom(context, LiveParamMapper.toParams(roomParam));
        CallbackManager.getInstance().setExitListener(new LPRoomListener.LPRoomExitListener() {
            @Override
            public void onRoomExit(Context context, LPRoomListener.LPRoomExitCallback callback) {

                // diff is milliseconds since the lesson's end timestamp. The leave dialog appears
                // only when the exit falls from 0 to 3600000 ms after that end and the parent type
                // is "1"; the room then exits once the dialog is dismissed. Leaving 30 minutes
                // after the end gives 1800000 and shows the dialog. Leaving before the end gives a
                // negative diff and takes the else branch.
                long diff = System.currentTimeMillis() - lessonParam.getEndTimestamp();
                if (diff >= 0 && diff <= 3600000 && TextUtils.equals("1", lessonParam.getLiveParentType())) {
                    Dialog dialog = new LeaveRoomDialog(context, lessonParam.getLessonId() + "", lessonParam.getCourseId() + "");
                    dialog.setOnDismissListener(dialog1 -> callback.exit());
                    dialog.show();
                } else {
                    // Inside a LiveShowActivity the pending exit is cancelled and the activity's
                    // own exit dialog is shown instead. For any other context, neither exit nor
                    // cancel is called.
                    if (context instanceof LiveShowActivity) {
                        callback.cancel();
                        ((LiveShowActivity) context).showSelfExitDialog();
                    }
                }
            }
        });

        LiveShowCallbackListener.INSTANCE.setRoomStateListener(new RoomStateListener() {

            boolean entered = false;

            // Both trackers stay null unless onEnterRoomSuccess receives an AppCompatActivity,
            // hence the null checks in onExited.
            LearnRecordReporter learnRecordReporter;
            WatchDurationTracker watchDurationTracker;

            @Override
            public void onClassStarted(boolean b) {

            }

            @Override
            public void onEnterRoomError(@NotNull Context context, @NotNull LPError lpError) {

            }

            @Override
            public void onEnterRoomSuccess(@NotNull Context context) {
                // The trackers are bound to the activity's Lifecycle, so other Context types get
                // no tracking at all.
                if (context instanceof AppCompatActivity) {
                    AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                    // 创建学习记录
                    learnRecordReporter = LearnRecordReporter.create(appCompatActivity.getLifecycle(),
                            lessonParam.getCourseId(), lessonParam.getLessonId(),
                            lessonParam.getClassRoomId(), "live", null);
                    // 创建观看时长
                    watchDurationTracker = WatchDurationTracker.create(appCompatActivity.getLifecycle(),
                            lessonParam.getLessonId(), lessonParam.getClassRoomId(), null);
                    // 开始记录
                    learnRecordReporter.start();
                    watchDurationTracker.start();
                }
            }

            @Override
            public void onExited() {
                if (learnRecordReporter != null) {
                    learnRecordReporter.stopWithoutPosition();
                }
                if (watchDurationTracker != null) {
                    watchDurationTracker.pause(0);
                }
                LiveShowCallbackListener.INSTANCE.clear();
            }

            @Override
            public void onSendMessageReviewCallbacK(@NotNull String text, @NotNull Function2<? super Boolean, ? super String, Unit> callback) {
                // The callback is set before check starts, so this message's review result has a
                // handler to reach. Every outcome ends by calling the Kotlin callback with a pass
                // flag and a message.
                ShuMeiChecker shuMeiChecker = ShuMeiChecker.getInstance();
                shuMeiChecker.setCallback(new ShuMeiChecker.ShuMeiCheckCallback() {
                    @Override
                    public void onResult(ShuMeiResponseBean responseBean) {
                        // A message passes when there is no response at all, or when the code
                        // equals 1100 and the risk level is "PASS". Comparing through
                        // Integer.valueOf keeps a null code from throwing. Code 1100 with any
                        // other risk level, or an error, rejects the message with the
                        // sensitive-word notice.
                        if (responseBean == null || (
                                Integer.valueOf(1100).equals(responseBean.getCode()) &&
                                        TextUtils.equals("PASS", responseBean.getRiskLevel()))) {
                            callback.invoke(true, "审核通过");
                        } else {
                            callback.invoke(false, "包含敏感词未发送成功");
                        }
                    }

                    @Override
                    public void onError() {
                        callback.invoke(false, "包含敏感词未发送成功");
                    }
                });
                shuMeiChecker.check(text, 0x00000001);
            }
        });
    }


    /**
     * 进入直播回放间
     */
    public static void enterPlaybackRoom(Context context, RoomParam roomParam, LessonParam lessonParam) {
        // There is no live-type branch here: every playback opens PlaybackActivity with the same
        // two extras as the default live path.
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.putExtra("arg_room_enter_param", roomParam);
        intent.putExtra("arg_lesson_param", lessonParam);
        context.startActivity(intent);
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void init(Application application, boolean debugMode) {
        LiveRoomLauncher.application = application;
        LiveRoomLauncher.debugMode = debugMode;

        // customEnvironmentPrefix, skipNetworkCheck and the logging flag are assigned before
        // LiveSDK.init, so they are in place when it runs. The debug flag also drives
        // BJYPlayerSDK's develop mode below.
        LiveSDK.customEnvironmentPrefix = "YOUR_PRIVATE_DOMAIN";
        LiveSDK.skipNetworkCheck = true;
        LPLogger.enable = debugMode;
        LiveSDK.init(application);

        new BJYPlayerSDK.Builder(application)
                .setDevelopMode(debugMode)
                .setCustomDomain("YOUR_PRIVATE_DOMAIN")
                .setEncrypt(true)
                .build();

        // Replaces RxJava's default handling of errors that cannot be delivered to a subscriber,
        // which would otherwise go to the thread's uncaught-exception handler; such errors are
        // logged instead.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> reportRxError(throwable));
        PageState2.getInstance().clear();
    }

    public static void reportRxError(Throwable throwable) throws Exception {
        // Logs the full stack trace from Log.getStackTraceString behind a fixed prefix. The method
        // declares Exception because RxJava's Consumer allows it to throw.
        AliYunLogHelper.getInstance().addErrorLog("RxJava全局异常捕获：" + Log.getStackTraceString(throwable));
    }

}
