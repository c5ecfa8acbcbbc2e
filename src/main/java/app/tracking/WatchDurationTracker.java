/*
 * Measures wall-clock watch time for a lesson and posts it to the server in chunks. start() sets
 * lastResumeMillis and runs ticker on the main-thread Handler every 30 s. Each tick, pause() and
 * setPlaybackSpeed() call flushWatch, which sends the seconds since lastResumeMillis with the
 * speed in effect and resets the baseline. If a post fails, the same values are handed to
 * KtMainBridge.saveLearnLog. A bound Lifecycle pauses the tracker on ON_DESTROY.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;

import java.util.TreeMap;

import api.ApiService;
import app.http.ApiClient;
import app.servicebridge.KtMainBridge;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import ga.UserManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WatchDurationTracker implements LifecycleEventObserver {
    private int lessonId; //课时ID
    private int classroomId;
    /**
     * Wall-clock start of the span not yet flushed.
     */
    private long lastResumeMillis = 0;
    private long lastReportMillis = 0;

    public interface PositionSource {
        int currentPosition();
    }

    private PositionSource positionSource;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Includes short spans that flushWatch does not send.
     */
    private int totalSeconds = 0; //累计观看秒数
    private float playbackSpeed = 1f;
    private boolean running = false;

    public static WatchDurationTracker create(@Nullable Lifecycle lifecycle, int lessonId, int classroomId, @Nullable PositionSource positionSource) {
        WatchDurationTracker object = new WatchDurationTracker();
        object.lessonId = lessonId;
        object.classroomId = classroomId;
        object.positionSource = positionSource;
        object.totalSeconds = 0;
        if (lifecycle != null) {
            lifecycle.addObserver(object);
        }
        return object;
    }

    public synchronized void start() {
        if (lessonId <= 0) return;
        // Prevents a second ticker chain from being posted while one is already scheduled.
        if (running) return;
        running = true;
        lastResumeMillis = System.currentTimeMillis();
        handler.postDelayed(ticker, 30000);
    }

    public synchronized void pause(int lastPlayPosition) {
        if (!running) return;
        running = false;
        // Removes the pending tick before flushing so no tick fires after pause.
        handler.removeCallbacks(ticker);
        flushWatch(lastPlayPosition);
    }

    public synchronized void setPlaybackSpeed(float speed) {
        // Flushing before storing the new speed reports the elapsed span at the old speed. The 30
        // s timer then restarts from now; when paused, only the speed is stored.
        if (running) {
            handler.removeCallbacks(ticker);
            int pos = positionSource != null
                    ? positionSource.currentPosition() : 0;
            flushWatch(pos);
            handler.postDelayed(ticker, 30000);
        }
        this.playbackSpeed = speed;
    }

    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Re-posting first keeps the chain alive; after pause, running is false and the
                // chain ends.
                handler.postDelayed(this, 30000);
            }
            // lastReportMillis is only set here, so this guard spaces ticks apart and ignores
            // flushes from pause or speed changes.
            if (System.currentTimeMillis() - lastReportMillis >= 5000) {
                lastReportMillis = System.currentTimeMillis();
                int curPlayPosition = 0;
                if (WatchDurationTracker.this.positionSource != null) {
                    curPlayPosition = WatchDurationTracker.this.positionSource.currentPosition();
                }
                WatchDurationTracker.this.flushWatch(curPlayPosition);
            }
        }
    };

    public final synchronized void flushWatch(int lastPlayPosition) {
        long startMills = System.currentTimeMillis();
        // Rounds to the nearest second, e.g. 30,400 ms gives 30.
        long durationMills = (startMills - lastResumeMillis + 500) / 1000;
        // The span's start time in seconds, not the send time.
        long timestamp = lastResumeMillis / 1000;
        final float speed = playbackSpeed;
        lastResumeMillis = System.currentTimeMillis();
        totalSeconds += durationMills;
        // Spans of 0 or 1 s are not sent, and since the baseline was already reset they are never
        // sent later.
        if (durationMills <= 1) return;
        TreeMap<String, Object> p = new TreeMap<>(String::compareTo);
        p.put("userId", UserManager.INSTANCE.getUserId());
        p.put("lessonId", lessonId);
        p.put("classroomId", classroomId);
        p.put("playbackSpeed", playbackSpeed);
        p.put("watchDuration", durationMills);
        p.put("clientType", "ANDROID");
        p.put("timestamp", timestamp);

        ApiClient.getInstance().createServiceWithRetry(ApiService.class).reportWatchDuration(p)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                    }

                    //服务端处理异常或者网络异常的情调下，把请求参数存起来
                    @Override
                    public void onError(ApiError error) {
                        // Saves the exact values of the failed request so the span can be kept
                        // locally.
                        KtMainBridge.INSTANCE.saveLearnLog(
                                WatchDurationTracker.this.lessonId,
                                WatchDurationTracker.this.classroomId,
                                lastPlayPosition,
                                (int) durationMills,
                                speed,
                                timestamp);
                    }
                });
    }

    @Override
    //如果 onDestroy	清理退出、后台销毁
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY is handled; it pauses with the current position, or 0 without a position
        // source.
        if (event == Lifecycle.Event.ON_DESTROY) {
            // 主动 pause 上报
            if (this.positionSource != null) {
                //主动传位置信息
                this.pause(this.positionSource.currentPosition());
            } else {
                this.pause(0);
            }
        }
    }
}
