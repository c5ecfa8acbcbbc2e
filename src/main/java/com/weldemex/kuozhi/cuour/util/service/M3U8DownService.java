/*
 * Runs one background download per lesson on a cached thread pool, driven by startTask and
 * pauseTask. states holds each lesson's state, and running holds the lessons whose worker is still
 * alive. A worker loops on download: it loads or creates the lesson's M3U8 row, fetches the
 * playlist (following the first variant stream if there is one) and saves the file count. It then
 * fetches files from downloadNum on as numbered files, saving progress after each, and at the end
 * writes the local playlist and marks the row finished. Pausing only changes the state, which the
 * worker checks before its next file. A start that comes in meanwhile keeps the same worker going
 * rather than starting a second one.
 */
package com.weldemex.kuozhi.cuour.util.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.weldemex.commonlib.bean.m3u8.M3U8DbModel;
import com.weldemex.kuozhi.cuour.base.broadcast.DownloadStatusReceiver;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.util.M3U8Util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.ApiService;
import app.http.ApiClient;
import ga.UserManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;

/**
 * The app's HLS download service: downloads a lesson's M3U8 playlist and the files it names into
 * the lesson's folder (M3U8Util), resuming after the files already fetched, keeps the count in
 * the lesson's M3U8 row and writes the local playlist when all are in. Each change is broadcast
 * (DownloadStatusReceiver.ACTION, "lesson_id").
 */
public class M3U8DownService extends Service {
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_NONE = -1;

    /**
     * Set in onCreate and cleared in onDestroy, so callers get null whenever the service isn't
     * running.
     */
    private static M3U8DownService instance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Lesson id to state; a lesson is absent until its first start, and it keeps its last state
     * after its task ends.
     */
    private final Map<Integer, Integer> states = new ConcurrentHashMap<>();
    /** The lessons whose task runs (it may be paused but still fetching a file). */
    private final Set<Integer> running = new HashSet<>();
    /**
     * Taken from the latest start intent (2 when the extra is missing), and read by every download
     * that begins afterwards, for all lessons.
     */
    private int expiredTime;

    /** The running service, or null. */
    public static M3U8DownService getInstance() {
        return instance;
    }

    public static void start(Context context, int lessonId, int courseId, String lessonName, int expiredTime) {
        Intent intent = new Intent(context, M3U8DownService.class);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonName", lessonName);
        intent.putExtra("expiredTime", expiredTime);
        context.startService(intent);
    }

    public static void startService(Context context, int lessonId, int courseId, String lessonName, int expiredTime) {
        start(context, lessonId, courseId, lessonName, expiredTime);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without a lesson id are ignored.
        if (intent != null && intent.hasExtra("lessonId")) {
            expiredTime = intent.getIntExtra("expiredTime", 2);
            startTask(intent.getIntExtra("lessonId", 0), intent.getIntExtra("courseId", 0), intent.getStringExtra("lessonName"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pauses every task so that each worker stops before its next file; shutdown lets running
        // workers finish but accepts no new ones.
        stopAll();
        executor.shutdown();
        instance = null;
        super.onDestroy();
    }

    /** STATE_DOWNLOADING while the lesson's task runs; STATE_NONE for a lesson with no task. */
    public int getTaskState(int lessonId) {
        // Any stored state is returned, including PAUSED, FINISHED or ERROR left by an ended task.
        Integer state = states.get(lessonId);
        return state == null ? STATE_NONE : state;
    }

    /**
     * Locks the service, as the worker's end check does, so a start and a worker deciding to stop
     * can't interleave; running is only touched under this lock.
     */
    public synchronized void startTask(int lessonId, int courseId, String lessonName) {
        // A lesson that is already downloading is left alone; a new, paused, finished or failed
        // one starts.
        if (getTaskState(lessonId) == STATE_DOWNLOADING) {
            return;
        }
        states.put(lessonId, STATE_DOWNLOADING);
        notifyStatus(lessonId);
        if (!running.add(lessonId)) {
            // Paused while its task still fetches a file: that task goes on.
            return;
        }
        // The user is captured now, so the files go to this user's folder even if the signed-in
        // user changes during the download.
        String userId = UserManager.INSTANCE.getUserId();
        executor.execute(() -> {
            int end = STATE_DOWNLOADING;
            // Loops again only when a start came in while a pause was ending the worker; download
            // then resumes from the saved downloadNum.
            while (end == STATE_DOWNLOADING) {
                try {
                    end = download(userId, lessonId);
                } catch (Exception e) {
                    // Any failure, such as an HTTP error from fetchText or fetchFile, ends the
                    // task with STATE_ERROR; a later start resumes after the last saved file.
                    end = STATE_ERROR;
                }
                synchronized (this) {
                    if (end == STATE_PAUSED && getTaskState(lessonId) == STATE_DOWNLOADING) {
                        // Started again as it stopped paused: it goes on.
                        end = STATE_DOWNLOADING;
                    } else {
                        running.remove(lessonId);
                        // Replaced only while still DOWNLOADING, so a PAUSED state set by
                        // pauseTask in the meantime is kept.
                        states.replace(lessonId, STATE_DOWNLOADING, end);
                    }
                }
            }
            // One broadcast when the worker ends, after its final state is stored.
            notifyStatus(lessonId);
        });
    }

    /** The task stops after the file it is fetching. */
    public void pauseTask(int lessonId) {
        // An atomic compare-and-set: only a downloading lesson pauses, and only then is a
        // broadcast sent.
        if (states.replace(lessonId, STATE_DOWNLOADING, STATE_PAUSED)) {
            notifyStatus(lessonId);
        }
    }

    public void stopAll() {
        // Works on a copy of the keys; every known lesson is passed, but only the downloading ones
        // change.
        for (Integer lessonId : new ArrayList<>(states.keySet())) {
            pauseTask(lessonId);
        }
    }

    private int download(String userId, int lessonId) throws IOException {
        M3U8DbModel model = M3U8Util.getM3U8Model(this, userId, lessonId, expiredTime);
        if (model == null) {
            model = new M3U8DbModel();
            model.lessonId = lessonId;
            model.userId = userId;
        }
        // The media URI is requested from the lesson detail API only when the row has none;
        // blockingFirst waits on this worker thread.
        if (TextUtils.isEmpty(model.playList)) {
            LessonItemBean<?> lesson = ApiClient.getInstance().createService(ApiService.class)
                    .getLessonDetail(lessonId, null).blockingFirst();
            model.playList = lesson.getMediaUri();
            if (TextUtils.isEmpty(model.playList)) {
                return STATE_ERROR;
            }
        }
        String url = model.playList;
        String content = fetchText(url);
        // When the playlist points to a variant stream, that stream's playlist is the one
        // downloaded.
        String stream = M3U8Util.firstStream(url, content);
        if (stream != null) {
            url = stream;
            content = fetchText(url);
        }
        List<String> files = new ArrayList<>();
        // files receives the URLs to fetch. File i is saved under the name "i", which is the form
        // LocalPlaylistServer serves as /playlist/<lessonId>/<n>.
        String local = M3U8Util.toLocalPlaylist(url, content, files);
        model.totalNum = files.size();
        M3U8Util.save(model);
        File dir = M3U8Util.lessonDir(this, userId, lessonId);
        dir.mkdirs();
        // Resumes after the saved count: with 120 files and downloadNum 45, files 45 to 119 are
        // fetched.
        for (int i = model.downloadNum; i < files.size(); i++) {
            // Checked before each file, so a pause takes effect only between files.
            if (getTaskState(lessonId) != STATE_DOWNLOADING) {
                return STATE_PAUSED;
            }
            fetchFile(files.get(i), new File(dir, String.valueOf(i)));
            // Saved after each file, so a failure loses at most the file that was being fetched.
            model.downloadNum = i + 1;
            M3U8Util.save(model);
            notifyStatus(lessonId);
        }
        // Written only after the last file, so the local playlist appears only when all the files
        // it names are on disk.
        Okio.buffer(Okio.sink(new File(dir, M3U8Util.LOCAL_PLAYLIST))).writeUtf8(local).close();
        model.finish = 1;
        M3U8Util.save(model);
        return STATE_FINISHED;
    }

    private String fetchText(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return new String(response.body().bytes(), StandardCharsets.UTF_8);
        }
    }

    private void fetchFile(String url, File target) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            // Streams into a .part file and then renames it, so a file named by its index exists
            // only once it is complete.
            File part = new File(target.getPath() + ".part");
            try (okio.BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                sink.writeAll(response.body().source());
            }
            if (!part.renameTo(target)) {
                throw new IOException("can't save " + target);
            }
        }
    }

    private void notifyStatus(int lessonId) {
        Intent intent = new Intent(DownloadStatusReceiver.ACTION);
        // Sent only to the app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra("lesson_id", lessonId);
        sendBroadcast(intent);
    }
}
