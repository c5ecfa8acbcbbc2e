/*
 * Reports study activity for one lesson to the server in two ways: learn states ("create",
 * "update", "finish") and the watch seconds elapsed since the last report. start() sends "create",
 * sets the elapsed-realtime baseline and schedules postTick every 120 s on a single-thread
 * executor. postTick hops to the main thread, where onTick sends "update" and then the progress.
 * stop() sends the final progress, then "finish", and shuts the executor down; a bound Lifecycle
 * triggers stop on ON_DESTROY. State requests are signed with computeSignature and progress
 * requests with computeToken, both over key-sorted TreeMaps, and seconds from failed progress
 * requests are kept in pendingDuration for the next report.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.util3.HashUtil;
import app.http.error.ApiError;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 学习记录上报（2分钟一次），同时上报学习状态（create / update / finish）
 */
public class LearnRecordReporter implements LifecycleEventObserver {
    private int courseId; //课程ID
    private int lessonId; //课时iD
    private String type; //课时类型：直播(live)
    private int classroomId;
    private int totalSeconds;
    /**
     * Stays 0 until a "create" response carrying an "id" arrives; no other state's response
     * changes it.
     */
    private int recordId; // the learn state record the server made at "create"

    private final String stateCreate = "create"; //创建
    private final String stateUpdate = "update"; //更新
    private final String stateFinish = "finish"; //结束
    private final String stateComplete = "complete"; //完成

    private ScheduledExecutorService scheduler;
    /**
     * Static, so every reporter instance draws from one counter; nextSequence increments it under
     * the class lock.
     */
    public static long sequence = 0L; //序列号（每次上报状态都要加1）
    /**
     * Baseline from SystemClock.elapsedRealtime, so device clock changes do not affect it; start
     * sets it and each reportProgress resets it.
     */
    private long lastElapsedRealtime = 0; //上次获取的开机时长（ms）
    /**
     * Seconds whose upload failed; reportProgress adds them to the next interval and clears the
     * field before sending.
     */
    private long pendingDuration = 0; //待上传观看时长（s）
    public interface ProgressSource {
        int currentPosition(); // 提供当前播放进度
    }
    private ProgressSource progressSource;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized long nextSequence() {
        return ++sequence;
    }

    /**
     * 静态工厂方法
     * @param lifecycle 生命周期。留空则不绑定周期
     * @param courseId 课程ID
     * @param lessonId 课时ID
     * @param classroomId 班级ID
     * @param type 课时类型（ live-直播 ）
     * @param progressSource 进度获取
     */
    public static LearnRecordReporter create(
            @Nullable Lifecycle lifecycle,
            int courseId,
            int lessonId,
            int classroomId,
            String type,
            @Nullable ProgressSource progressSource
    ) {
        LearnRecordReporter object = new LearnRecordReporter();
        object.courseId = courseId;
        object.lessonId = lessonId;
        object.classroomId = classroomId;
        object.type = type;
        object.pendingDuration = 0;
        object.progressSource = progressSource;
        object.totalSeconds = 0;
        // With a null lifecycle nothing calls stop automatically, so the caller must call stop or
        // stopWithoutPosition.
        if (lifecycle != null) {
            lifecycle.addObserver(object);
        }
        return object;
    }

    //上报这段时间的观看时长，上报失败的时长放到pendingDuration里，下次上报时一起带上
    private synchronized void reportProgress(int lastPlayPosition) {
        // Live lessons return before the baseline or totalSeconds are touched, so no watch time
        // accumulates for them.
        if ("live".equals(type)) return;
        long startMills = SystemClock.elapsedRealtime();
        // Rounds to the nearest second, e.g. 119,600 ms gives (119600 + 500) / 1000 = 120.
        long durationMills = (startMills - lastElapsedRealtime + 500) / 1000;
        lastElapsedRealtime = SystemClock.elapsedRealtime();
        // Only the fresh interval goes into totalSeconds; the pending retry seconds added next
        // were already counted when first measured.
        totalSeconds += (int) durationMills;
        durationMills += pendingDuration;
        pendingDuration = 0;
        // An empty interval with nothing pending sends no request.
        if (durationMills <= 0) return;
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("classroomId", classroomId);
        params.put("lessonId", lessonId);
        params.put("type", type);
        params.put("lastPlayPostion", lastPlayPosition);
        params.put("clientWatchLength", durationMills);
        // The token covers the five entries already present, in key order, and is added
        // afterwards, so it never hashes itself.
        params.put("token", computeToken(params));
        final long watchLength = durationMills;
        ApiClient.getInstance().createService(ApiService.class).reportLearnRecord(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                    }

                    @Override
                    public void onError(ApiError error) {
                        //失败的情况加上 pendingDuration
                        pendingDuration += watchLength;
                    }
                });
    }

    private synchronized void reportUpdateState() {
        reportState(stateUpdate);
    }

    public synchronized void start() {
        // Non-positive ids make start do nothing, and stop then does nothing either because
        // scheduler stays null.
        if (courseId <= 0 || lessonId <= 0) return;
        // A non-null scheduler means a session is running, so repeated start calls neither resend
        // "create" nor add a second schedule.
        if (scheduler == null) {
            lastElapsedRealtime = SystemClock.elapsedRealtime();
            //开始的时候上报一次 create 状态上去
            reportState(stateCreate);
            //每隔120秒调用postTick()，然后在主线程转到onTick()
            scheduler = new ScheduledThreadPoolExecutor(1);
            var self = this;
            // First tick 120 s after start; with a fixed delay each later tick follows the
            // previous postTick by 120 s, and postTick only posts to the handler.
            scheduler.scheduleWithFixedDelay(() -> self.postTick(), 120, 120, TimeUnit.SECONDS);
        }
    }

    public synchronized void stop(int lastPlayPosition) {
        if (scheduler != null) {
            //先调用 reportProgress() 在上报到服务器
            reportProgress(lastPlayPosition);
            //再调用 reportState() 上报上去
            reportState(stateFinish);
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    public int getRecordId() {
        return recordId;
    }

    public int drainSeconds() {
        int s = totalSeconds;
        totalSeconds = 0;
        return s;
    }

    public synchronized void stopWithoutPosition() {
        stop(0);
    }

    long lastReportMillis = 0;
    public final void onTick() {
        // lastReportMillis starts at 0, so the first tick always sends "update"; a later tick is
        // skipped only if it comes within 5 s of the previous one.
        if (System.currentTimeMillis() - lastReportMillis >= 5000) {
            lastReportMillis = System.currentTimeMillis();
            reportUpdateState();
        }
        //每2分钟调用 reportProgress() 一次
        int last = progressSource != null ? progressSource.currentPosition() : 0;
        reportProgress(last);
    }

    public final void postTick() {
        var self = this;
        handler.post(() -> self.onTick());
    }

    public final synchronized void reportState(String createState) {
        // A zero courseId sends nothing.
        if(this.courseId==0) return;
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // Ids are sent as strings; sequence and timestamp go in as numbers.
        params.put("courseId", this.courseId + "");
        params.put("lessonId", this.lessonId + "");
        params.put("createState", createState);
        params.put("learnWay", "android");
        params.put("type", this.type);
        params.put("sequence", nextSequence());
        // Unix time in whole seconds.
        params.put("timestamp", System.currentTimeMillis() / 1000);
        // The sign covers the seven entries above and is computed before "sign" itself is added.
        params.put("sign", computeSignature(params));

        ApiClient.getInstance().createService(ApiService.class).reportLearnState(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // Only the response to "create" sets recordId.
                        if (stateCreate.equals(createState) && data != null && data.has("id")) {
                            recordId = data.get("id").getAsInt();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                    }
                });
    }

    /**
     * Builds the salt followed by "&value" for each entry in key order, leaving out the keys. For
     * a state request the order is courseId, createState, learnWay, lessonId, sequence, timestamp,
     * type.
     */
    public final String computeSignature(TreeMap<String, Object> params) {
        StringBuffer tokenStr = new StringBuffer();
        tokenStr.append("YOUR_SIGN_SALT"); //盐
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            tokenStr.append("&");
            tokenStr.append(entry.getValue());
        }
        return HashUtil.hash(tokenStr.toString());
    }

    /**
     * Builds "key=value" pairs joined by "&" in key order, drops the trailing "&", then appends
     * the salt. The map must not be empty, because deleteCharAt(-1) would throw
     * StringIndexOutOfBoundsException.
     */
    public final String computeToken(TreeMap<String, Object> params) {
        StringBuffer tokenStr = new StringBuffer();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry entry : entries) {
            tokenStr.append(entry.getKey() + "=" + entry.getValue());
            tokenStr.append("&");
        }
        tokenStr.deleteCharAt(tokenStr.length() - 1);
        tokenStr.append("YOUR_SIGN_SALT"); //盐
        return HashUtil.hash(tokenStr.toString());
    }

    @Override
    //生命周期 destroy 时调用
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY is handled; the final position comes from progressSource, or 0 without
        // one.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (this.progressSource != null) {
                //主动 Lifecycle.Event.ON_DESTROY 的话，停止并上报上去
                this.stop(this.progressSource.currentPosition());
            } else {
                this.stop(0);
            }
        }
    }

}
