/*
 * Base for the in-call foreground service. Each start command posts the ongoing-call notification
 * and promotes the service to the foreground. Destruction and both system foreground timeouts
 * remove that notification. It also holds the retry and grace settings and the main-thread Handler
 * that subclasses use for delayed work, and it declares the callback through which usage is
 * reported at call end.
 */
package com.ralronex.wujiaxinli.module.trtc.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.util3.NotificationHelper;

/**
 * 语音通话的前台服务基类
 */
public abstract class BaseCallService extends Service {

    public String serviceTag = this.getClass().getSimpleName();

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public long retryDelay = 3000; // 重试间隔：3秒

    public int maxRetries = 5; // 最大重试次数

    public int retryCount = 0; // 当前重试次数

    public int graceSeconds = 5; // 倒计时额外的宽限秒数

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(STOP_FOREGROUND_REMOVE);
        // Drops every pending retry and delayed alert posted on this Handler, so none of them runs
        // after the service is gone.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start commands.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        NotificationHelper.startForeground(this, 16777220, 128, "正在通话中...");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTimeout(int startId) {
        super.onTimeout(startId);
        // When the system's foreground time limit expires, the service removes its notification
        // and stops itself.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }


    /**
     * 结束通话时回调订单的已用时长和剩余时长
     * @param remainingTime 剩余时长
     */
    public abstract void handleCallState(int orderId,int elapsedTime,int remainingTime);

}
