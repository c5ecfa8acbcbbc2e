/*
 * Places an outgoing voice call for an order and runs it until it ends. onStartCommand reads the
 * intent extras, and startCall fetches the call info from the server. sendCallInvite then starts
 * the call through TrtcCallHelper, on either the TRTC or the ease path depending on provider. For
 * a non-practice call with listenType 0, reminders are posted on mainHandler, and a special-line
 * fallback is tried if the call is still waiting after 20 s. After that, EventBus messages drive
 * the call, and only while callActive is true: one code starts the countdown and another calls
 * endCall. endCall either passes usage to the subclass's handleCallState or stops the service.
 */
package com.ralronex.wujiaxinli.module.trtc.service;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralronex.wujiaxinli.R;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.login.bean.TeacherImInfoResponse;

import app.api2.TeacherServiceClient;
import app.pickmedia.AppConfig;
import easecall.CallHelper;
import app.error.ApiException;
import event.EventMessage;
import valrelin.TrtcCallHelper;
import ui.loading.LoadingDialogManager;
import app.rx.observer.CommonSubscriber;
import progress.ProgressInfo;
import app.util.SoundPlayer;
import app.util.ToastUtils;
import app.util.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseCallerService extends BaseCallService {
    /**
     * Read from the intent, defaulting to 0. A value of 0 picks orderIdStr as the call id and is
     * the only value that gets the timeouts and handleCallState.
     */
    public int listenType;
    /**
     * Stays null while no countdown runs; startCountDown builds one only when this is null, so a
     * repeated start event cannot run two timers.
     */
    public CountDownTimer timer;
    public int orderId;
    public boolean isSelfSide;
    /**
     * Despite its name, holds the seconds elapsed since the countdown began, grace included. It
     * stays 0 until the first tick, and endCall branches on that.
     */
    public int remainingSeconds = 0;
    /**
     * 0 selects the TRTC invite path in sendCallInvite; 1 also triggers subscribeAction in endCall
     * when no time was counted.
     */
    public int provider;
    /**
     * Set only after an invite succeeds and cleared by endCall; onMessageReceived ignores every
     * event while it is false.
     */
    public boolean callActive = false;
    public boolean isPractice = false;
    /**
     * The server's remaining serve time in seconds; the countdown multiplies it by 1000.
     */
    public int remainDuration;
    /**
     * Ensures the three-minute alert plays at most once per countdown.
     */
    public boolean nearEnd = false;

    /**
     * Both tasks check isCallWaiting themselves, and onMessageReceived removes them when the
     * countdown starts, so they act only on a call still waiting.
     */
    public final void scheduleTimeouts() {
        if (mainHandler == null) return;
        mainHandler.postDelayed(this::playReminderSound, 15_000);
        mainHandler.postDelayed(this::switchToSpecialLine, 20_000);
    }

    public final void playReminderSound() {
        if (!TrtcCallHelper.isCallWaiting()) return;
        SoundPlayer.playCallSound(getApplicationContext(), isSelfSide);
    }

    /**
     * Shows a notice through onTokenUpdated, then asks the server for the special line.
     * SpecialLineCallback either keeps the voice call ringing or hangs up and stops this service.
     */
    public final void switchToSpecialLine() {
        if (!TrtcCallHelper.isCallWaiting()) return;
        TrtcCallHelper.onTokenUpdated("暂时无法接通，将帮您通过专线呼叫");
        new TeacherServiceClient()
                .getBeginCallPhone(orderId + "", true)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(BaseCallerService::onSpecialLineSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(BaseCallerService::onSpecialLineTerminate)
                .subscribe(new SpecialLineCallback(BaseCallerService.this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts no call, but the service still returns the base start mode.
        if (intent != null) {
            String orderIdStr = intent.getStringExtra("orderIdStr");
            listenType = intent.getIntExtra("listenType", 0);
            String zixunId = intent.getStringExtra("zixunId");
            startCall(orderIdStr, zixunId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Error and success both dismiss the loading dialog. Every failure path stops the service,
     * because no call state exists yet to end.
     */
    public final void startCall(final String orderIdStr, String zixunId) {
        new TeacherServiceClient().getTeacherImInfo(orderIdStr, listenType, zixunId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(BaseCallerService::onCallSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(BaseCallerService::onCallTerminate)
                .subscribe(new CommonSubscriber<BaseEntity<TeacherImInfoResponse>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        LoadingDialogManager.dismissDialog();
                        ToastUtils.showShortToast(getApplicationContext(), e.getServerMessage());
                        stopSelf();
                    }

                    @Override
                    public void onSuccess(BaseEntity<TeacherImInfoResponse> result) {
                        LoadingDialogManager.dismissDialog();
                        TeacherImInfoResponse tii = result.getData();
                        // Stored before the check so the countdown and endCall use the server
                        // value; for example, 0 stops the service here.
                        remainDuration = tii.getOrderServeRemainDuration();
                        orderId = tii.getOrderId();
                        if (remainDuration <= 0) {
                            ToastUtils.showShortToast(getApplicationContext(), "通话时长已用完");
                            stopSelf();
                        } else {
                            // A non-zero listenType uses zixunId instead of the order string.
                            String callId = listenType == 0 ? orderIdStr : zixunId;
                            final String errMsg = sendCallInvite(tii, callId);
                            // provider is set after the invite, but sendCallInvite reads it from
                            // tii directly, so the order does not matter there.
                            provider = tii.getProvider();
                            if (TextUtils.isEmpty(errMsg)) {
                                callActive = true;
                                isPractice = tii.getPractice() == 1;
                                if (!isPractice && listenType == 0) {
                                    scheduleTimeouts();
                                }
                            } else {
                                ToastUtils.showShortToast(getApplicationContext(), errMsg);
                                stopSelf();
                            }
                        }
                    }
                });
    }

    /**
     * Returns null on success or a message on failure, and sets isSelfSide as a side effect. If
     * the user's IM id equals the teacher's, the peer is the student; otherwise the peer is the
     * teacher. An empty peer id becomes an invalid-id error.
     */
    public final String sendCallInvite(TeacherImInfoResponse tii, String callId) {
        String otherUser = null;
        String errMsg = null;
        if (tii.getProvider() == 0) {
            isSelfSide = TextUtils.equals(UserSession.getUser().getImUser(), tii.getTeacherImUser());
            otherUser = isSelfSide ? tii.getStuImUser() : tii.getTeacherImUser();
            if (!TextUtils.isEmpty(otherUser)) {
                TrtcCallHelper.startCall(getApplicationContext(), otherUser, listenType, callId);
            }
        } else {
            // The ease path refuses to dial unless CallHelper reports a logged-in session.
            if (CallHelper.getInstance().isLoggedIn()) {
                isSelfSide = TextUtils.equals(UserSession.getUser().getHuanxinImUser(), tii.getHuanxinImId());
                otherUser = isSelfSide ? tii.getStuHuanxinImId() : tii.getHuanxinImId();
                if (!TextUtils.isEmpty(otherUser)) {
                    TrtcCallHelper.startEaseCall(getApplicationContext(), otherUser, listenType, callId);
                }
            } else {
                errMsg = "呼叫失败登录状态异常";
            }
        }
        if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(otherUser)) {
            errMsg = "无效的呼叫id";
        }
        return errMsg;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe
    public void onMessageReceived(EventMessage e) {
        if (!callActive) return;
        if (e.getCode() == 10022) {
            // Clears every pending handler task, including the 15 s and 20 s timeouts, before the
            // countdown starts.
            if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
            startCountDown();
        } else if (e.getCode() == 10023) {
            endCall(e.getData().toString());
        } else if (10035 == e.getCode()) {
            TrtcCallHelper.clearCallState("电话呼入主动结束");
        } else if (10021 == e.getCode()) {
            final String dur = (String) e.getData();
            // Staged at 100, 600, 3600 and 7100 ms after the event: alarm with notice, alarm
            // again, then two toasts of the same text.
            mainHandler.postDelayed(() -> playAlarmAndNotify(dur), 100);
            mainHandler.postDelayed(this::playAlarm, 500 + 100);
            mainHandler.postDelayed(() -> remindIncomingCall(dur), 3500 + 100);
            mainHandler.postDelayed(() -> remindIncomingCallAgain(dur), 7000 + 100);
        }
    }

    private void startCountDown() {
        if (timer == null) {
            nearEnd = false;
            // Total length is (remainDuration + graceSeconds) seconds. For example, 600 + 30 gives
            // 630 s, and at 600 s left on the timer, remainingSeconds becomes 30.
            timer = new CountDownTimer((remainDuration + graceSeconds) * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingSeconds = (int) ((remainDuration +
                            graceSeconds) - millisUntilFinished / 1000);
                    //剩余三分钟时提醒一次
                    if (!nearEnd && (millisUntilFinished / 1000) <=
                            graceSeconds + 180) {
                        nearEnd = true;
                        SoundPlayer.playAlert(getApplicationContext());
                    }
                }

                @Override
                public void onFinish() {
                    //时长用完强制挂断
                    TrtcCallHelper.clearCallState("时长用完主动结束");
                }
            }.start();
        }
    }

    /**
     * With elapsed time recorded on a non-practice listenType 0 call, the service stays running
     * and the subclass gets the usage. Otherwise the service stops, and without elapsed time for
     * provider 1 on listenType 0 the order is subscribed first.
     */
    public final void endCall(String reason) {
        // Cancelled first so onFinish cannot clear the call state again after the call has ended.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        callActive = false;
        if (remainingSeconds > 0) {
            if (!isPractice && listenType == 0) {
                // The third argument is remainDuration minus elapsed, e.g. 600 − 450 = 150. It can
                // go negative once grace seconds are used, which subclasses treat as exhausted.
                handleCallState(orderId, remainingSeconds, remainDuration - remainingSeconds);
            } else {
                stopSelf();
            }
        } else {
            if (listenType == 0 && provider == 1) {
                new TeacherServiceClient().subscribeAction(orderId + "");
            }
            stopSelf();
        }
    }

    private static void remindIncomingCall(String dur) {
        ToastUtils.showLongToast(AppConfig.getAppContext(), dur);
    }

    private static void remindIncomingCallAgain(String dur) {
        ToastUtils.showLongToast(AppConfig.getAppContext(), dur);
    }

    public static void onCallSubscribe(io.reactivex.disposables.Disposable disposable) throws Exception {
    }

    public static void onCallTerminate() throws Exception {
    }

    /**
     * First of the staged reminders; it also updates ProgressInfo before sounding the alarm.
     */
    private void playAlarmAndNotify(String dur) {
        ProgressInfo.update(getApplicationContext(), 2);
        playAlarm();
        ToastUtils.showLongToast(AppConfig.getAppContext(), dur);
    }

    private void playAlarm() {
        SoundPlayer.play(getApplicationContext(), R.raw.call_alarm);
    }

    public static void onSpecialLineSubscribe(io.reactivex.disposables.Disposable disposable) throws Exception {
    }

    public static void onSpecialLineTerminate() throws Exception {
    }
}
