/*
 * Foreground service for the called side of a voice call. A start command takes the room id and
 * receiver IM id and fetches user and order info, both with retries on the main Handler. Event-bus
 * codes then drive the rest: 10022 starts the countdown (querying the order first if it is
 * missing), 10023 ends the call, 10021 plays a timed alert sequence and 10035 clears the call
 * state. The countdown runs for the remaining order seconds plus a grace period and clears the
 * call when it expires. endCall reports elapsed and remaining time before stopping.
 */
package com.ralronex.wujiaxinli.module.trtc.service;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ralronex.wujiaxinli.R;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.trtc.bean.QueryOrderInfoByRoomResponse;
import com.ralronex.wujiaxinli.module.trtc.bean.QueryUserInfoByImIdResponse;
import com.tencent.liteav.trtccalling.ui.base.Status;

import app.util.ToastUtils;
import app.util.SoundPlayer;

import valrelin.TrtcCallHelper;

import progress.ProgressInfo;

import org.greenrobot.eventbus.Subscribe;

import app.pickmedia.AppConfig;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

import api.UserInfoApi;

import app.rx.scheduler.IoScheduler;

import app.rx.scheduler.MainScheduler;

import app.rx.observer.CommonSubscriber;

import app.error.ApiException;

import log.HybridLogger;

/**
 * 前台通话服务
 */
public abstract class BaseCalledService extends BaseCallService {

    public String logTag = BaseCalledService.class.getSimpleName();

    public QueryUserInfoByImIdResponse userInfo;

    public QueryOrderInfoByRoomResponse orderInfo;

    // 房间号
    public String roomId;

    public int practice;

    public int listenType;

    /**
     * Passed with the receiver id to the user lookup; it stays 0 when the intent has no
     * "room_provider" extra.
     */
    public int roomProvider = 0;

    /**
     * 剩余通话时长
     */
    public int remainDuration;
    /**
     * Seconds of talk time used so far, recomputed on every countdown tick.
     */
    public int elapsedTime = 0;

    /**
     * Limits the near-end alert to once per countdown; startCountDown resets it when it creates a
     * timer.
     */
    public boolean nearEndWarned = false;
    /**
     * 倒计时 1000ms 间隔
     */
    public CountDownTimer countDownTimer;

    /**
     * 结束通话：停止倒计时，回调用时并停止服务
     */
    public final void endCall() {
        // The timer is cancelled first so that no further tick changes elapsedTime after it is
        // reported.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Both lookups must have succeeded; orderInfo supplies the order id, and
        // practice/listenType of 0 mark a call whose usage is reported.
        if (userInfo != null && orderInfo != null) {
            if (practice == 0 && listenType == 0) {
                // Example: remainDuration 600 and elapsedTime 120 report elapsed 120 and remaining
                // 480.
                handleCallState(orderInfo.getOrderId(), elapsedTime, remainDuration -elapsedTime);
            }

        }

        // Clearing the order means a later 10022 event queries it again instead of reusing stale
        // data.
        userInfo = null;
        orderInfo = null;
        stopSelf();

    }

    /**
     * No-op action run when the order request is subscribed; the matching end hook below runs on
     * terminate.
     */
    public static void onOrderRequestStart(Disposable d) throws Exception {

    }


    public static void onOrderRequestEnd() throws Exception {

    }

    /**
     * No-op action run when the user request is subscribed; the hook below runs when that request
     * terminates.
     */
    public static void onUserRequestStart(Disposable d) throws Exception {

    }

    public static void onUserRequestEnd() throws Exception {

    }

    public final void startCountDown(){
        // Only one timer exists at a time, so a repeated 10022 while counting neither restarts the
        // timer nor resets elapsedTime.
        if (countDownTimer == null){
            nearEndWarned = false;
            final int totalSecond = remainDuration;
            // Example: remainDuration 600 and graceSeconds 5 give a 605000 ms timer that ticks
            // every second.
            countDownTimer = new CountDownTimer((totalSecond + graceSeconds) *1_000L, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // This reads the current remainDuration field, not the captured totalSecond,
                    // so the total follows any later order refresh.
                    long total = remainDuration + graceSeconds;
                    long remainingSec = millisUntilFinished / 1000;

                    // 更新已用时长
                    elapsedTime = (int) (total - remainingSec);

                    // With grace 5, the alert plays once when 185 or fewer seconds remain, which
                    // is three minutes before the order time itself runs out.
                    if (!nearEndWarned && remainingSec <= 180 + graceSeconds) {
                        SoundPlayer.playAlert(getApplicationContext());
                        nearEndWarned = true;
                    }
                }

                /**
                 * 倒计时结束，主动结束通话
                 */
                @Override
                public void onFinish() {
                    // The countdown does not call endCall itself; it only clears the call state
                    // through the helper.
                    TrtcCallHelper.clearCallState("时长用完主动结束");
                }
            }.start();
        }

        // This runs even when a timer already existed, so the flag can be raised by a later call
        // after userInfo arrives.
        if (userInfo != null && (userInfo.getUserType() == 0 || userInfo.getUserType() == 2)){
            Status.IS_SPEAKER_OR_SUPER_CALLED = true;
        }
    }


    public final void queryOrderInfo(boolean shouldStartCountDown){
        // The request runs on the IO scheduler and its callbacks run on the main thread, the same
        // thread the Handler uses for retries and timer updates.
        new UserInfoApi().queryOrderInfoByRoom(roomId).subscribeOn(IoScheduler.io()).doOnSubscribe(BaseCalledService::onOrderRequestStart)
                .observeOn(MainScheduler.main()).doOnTerminate(BaseCalledService::onOrderRequestEnd)
                .subscribe(new CommonSubscriber<BaseEntity<QueryOrderInfoByRoomResponse>>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        // retryCount is shared with the user query: failures of either request
                        // count toward maxRetries, and a success of either resets it.
                        retryCount++;
                        if (retryCount < maxRetries) {
                            if (mainHandler != null) {
                                mainHandler.postDelayed(() -> retryOrderQuery(shouldStartCountDown), retryDelay);
                            }
                            Log.e(logTag, apiException.getServerMessage());
                            // No toast on the first failure; later failures show the server
                            // message.
                            if(retryCount != 1){
                                ToastUtils.showShortToast(getApplicationContext(),apiException.getServerMessage());
                            }
                        }else {
                            // Once retries are exhausted the service stops without an order or a
                            // countdown.
                            stopSelf();
                        }
                    }

                    public final void retryOrderQuery(boolean shouldStartCountDown){
                        queryOrderInfo( shouldStartCountDown);
                    }

                    @Override
                    public void onSuccess(BaseEntity<QueryOrderInfoByRoomResponse> queryOrderInfoByRoomResponseBaseEntity) {
                        retryCount = 0;  // 成功后重置重试计数
                        // The local variable shadows the field, which is assigned only when time
                        // remains.
                        QueryOrderInfoByRoomResponse orderInfo = queryOrderInfoByRoomResponseBaseEntity.getData();
                        remainDuration = orderInfo.getOrderServeRemainDuration();
                        listenType = orderInfo.getListenType();
                        // No time left: event 10024 is posted and the service stops, leaving
                        // orderInfo null so endCall reports nothing.
                        if (remainDuration == 0){
                            EventBus.getDefault().post(new EventMessage<>(10024));
                            ToastUtils.showShortToast(getApplicationContext(),"通话时长已用完");
                            stopSelf();
                        }else {
                            BaseCalledService.this.orderInfo = orderInfo;
                            practice = BaseCalledService.this.orderInfo.getPractice();
                            // The start command passes false, so only a 10022 event that finds no
                            // order starts the countdown after the fetch.
                            if (shouldStartCountDown){
                                startCountDown();
                            }
                        }
                    }
                });

    }

    /**
     * 文本消息弹窗
     * @param message 文本 内容
     */
    public static void playCallMessage(String message) {
        ToastUtils.showLongToast(AppConfig.getAppContext(), message);
    }

    /**
     * 延时再次弹出消息
     * @param message 文本 内容
     */
    public static void playCallMessageDelayed(String message) {
        // Same toast as playCallMessage; the delay comes from how the 10021 handler schedules it.
        ToastUtils.showLongToast(AppConfig.getAppContext(), message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the @Subscribe handler below receive call events until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageReceived(EventMessage<String> messageEvent) {
        HybridLogger.d(logTag + ":messageEvent" + messageEvent.getCode());
        // 10022 starts timing once the call is live: it fetches the order if none is held,
        // otherwise it starts the countdown directly.
        if (messageEvent.getCode() == 10022) {
            if (orderInfo == null){
                queryOrderInfo( true);
            }else {
                startCountDown();
            }
        } else if (messageEvent.getCode() == 10023) {
            endCall();
        }else if (10021 == messageEvent.getCode()){

            // 依次提醒、响铃并两次弹出消息
            String data = messageEvent.getData();
            // Scheduled at 100 ms, 600 ms, 3600 ms and 7100 ms after the event; onDestroy cancels
            // any step not yet run.
            mainHandler.postDelayed(() -> startAlarm(data), 100);
            mainHandler.postDelayed(this::playAlarmSound, 100 + 500);
            mainHandler.postDelayed(() -> playCallMessage(data), 100 + 500 + 3000);
            mainHandler.postDelayed(() -> playCallMessageDelayed(data), 100 + 500 + 3000 + 3500);
        } else if (10035 == messageEvent.getCode()) {
            TrtcCallHelper.clearCallState("电话呼入主动结束");
        }
    }


    /**
     * 消息提醒：提醒、播放铃声并弹出消息
     * @param data 消息内容
     */
    public final void startAlarm(String data) {
        // Plays the alarm sound and shows the message as a toast; playAlarmSound then repeats the
        // same sound at 600 ms.
        ProgressInfo.alert(getApplicationContext(), 2);

        SoundPlayer.play(getApplicationContext(), R.raw.call_alarm);
        ToastUtils.showLongToast(AppConfig.getAppContext(), data);
    }

    /**
     * 播放提醒铃声
     */
    public final void playAlarmSound() {
        SoundPlayer.play(getApplicationContext(), R.raw.call_alarm);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // receiverId stays null when the intent is null, and null is then passed to the user
        // lookup.
        String receiverId = null;
        if (intent != null) {
            receiverId = intent.getStringExtra("called_im_user_id");
            roomId = intent.getStringExtra("room_id");
            roomProvider = intent.getIntExtra("room_provider", 0);
        }

        // An empty room id or "0" cannot be queried, so the call state is cleared and neither
        // lookup runs.
        if (TextUtils.isEmpty(roomId) || "0".equals(roomId)) {
            ToastUtils.showShortToast(getApplicationContext(), "通话异常，房间号不能为空");
            TrtcCallHelper.clearCallState("通话异常，房间号为空");
            // super is still called, so the foreground notification is posted even on this error
            // path.
            return super.onStartCommand(intent, flags, startId);
        }

        // Both lookups start at the same time; no countdown starts until the 10022 event arrives.
        queryUserInfo(receiverId);
        queryOrderInfo(false);
        return super.onStartCommand(intent, flags, startId);
    }


    public final void queryUserInfo(String receiverId){

        new UserInfoApi().queryUserInfoByImId(receiverId,roomProvider).subscribeOn(IoScheduler.io())
                .doOnSubscribe(BaseCalledService::onUserRequestStart).observeOn(MainScheduler.main())
                .doOnTerminate(BaseCalledService::onUserRequestEnd).subscribe(new CommonSubscriber<BaseEntity<QueryUserInfoByImIdResponse>>() {
            @Override
            public void onErrorResult(ApiException apiException) {
                // Unlike the order query, running out of retries here does not stop the service,
                // and every failure shows a toast.
                retryCount++;  // 增加重试次数
                if (retryCount < maxRetries) {
                    if (mainHandler != null) {
                        mainHandler.postDelayed(()-> retryUserQuery(receiverId), retryDelay);
                    }
                    Log.e(logTag, apiException.getServerMessage());
                    ToastUtils.showShortToast(getApplicationContext(),apiException.getServerMessage());
                }
            }

            public final void retryUserQuery(String receiverId){
                queryUserInfo(receiverId);
            }

            @Override
            public void onSuccess(BaseEntity<QueryUserInfoByImIdResponse> queryUserInfoByImIdResponseBaseEntity) {
                retryCount = 0;  // 成功后重置重试计数
                // Stored for endCall's report check and for the speaker flag check in
                // startCountDown.
                userInfo = queryUserInfoByImIdResponseBaseEntity.getData();
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
