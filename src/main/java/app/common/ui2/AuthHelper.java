package app.common.ui2;

import android.content.Context;
import android.net.Uri;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.source.VidAuth;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.DownloadState;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import app.pickmedia.AppConfig;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.realm.Realm;

/**
 * The Aliyun VOD side of the lessons: which play addresses are Aliyun videos
 * ("alivideo://...?vid=..&playAuth=..", or "alivideo://local/<path>" once downloaded) and the
 * play authorization the player takes for them; and the downloads of such lessons (provider type
 * "alivideo" in VideoDownloadBean), one AliVideoDownloaderProxy a lesson, whose state and progress
 * are stored in the lesson's row and told to the registered callbacks.
 */
public class AuthHelper {
    public static final String SCHEME = "alivideo";

    /** Told of a download task's changes; index is the task's lesson id. */
    public interface Listener {
        void onStateChanged(int index, DownloadState state);

        void onProgress(int index, int progress);
    }

    /** A page that shows the downloads. */
    public interface Callback {
        void onStatusChanged(int lessonId, DownloadState state);

        void onProgressChanged(int lessonId, int progress);
    }

    private static final Map<Integer, AliVideoDownloaderProxy> tasks = new HashMap<>();
    private static final List<Callback> callbacks = new ArrayList<>();

    private static final Listener taskListener = new Listener() {
        @Override
        public void onStateChanged(int lessonId, DownloadState state) {
            storeRow(lessonId, bean -> bean.setState(state.getCode()));
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onStatusChanged(lessonId, state);
            }
        }

        @Override
        public void onProgress(int lessonId, int progress) {
            storeRow(lessonId, bean -> bean.setProgress(progress));
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onProgressChanged(lessonId, progress);
            }
        }
    };

    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static boolean isAliVideo(String url) {
        return url != null && SCHEME.equals(Uri.parse(url).getScheme());
    }

    /**
     * The authorization that plays video vid: its play auth, which the VOD service issued for the
     * signed-in user's token.
     */
    public static VidAuth createVidAuth(String vid, String token, String playAuth) {
        VidAuth vidAuth = new VidAuth();
        vidAuth.setVid(vid);
        vidAuth.setPlayAuth(playAuth);
        return vidAuth;
    }

    public static String buildPlayUri(String vid, String token, String playAuth) {
        return new Uri.Builder().scheme(SCHEME).authority("vod")
                .appendQueryParameter("vid", vid)
                .appendQueryParameter("token", token)
                .appendQueryParameter("playAuth", playAuth)
                .build().toString();
    }

    public static boolean isSupportedProvider(String providerType) {
        return SCHEME.equals(providerType);
    }

    public static boolean isProviderManaged(String providerType) {
        return isSupportedProvider(providerType);
    }

    public static void addCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public static boolean isDownloading(int lessonId) {
        AliVideoDownloaderProxy task = tasks.get(lessonId);
        return task != null && task.getState() == DownloadState.DOWNLOADING;
    }

    public static int getDownloadingCount() {
        int count = 0;
        for (AliVideoDownloaderProxy task : tasks.values()) {
            if (task.getState() == DownloadState.DOWNLOADING) {
                count++;
            }
        }
        return count;
    }

    /** The folder of a lesson's downloaded video. */
    private static File lessonDir(int lessonId) {
        return new File(AppConfig.getAppContext().getFilesDir(), SCHEME + "/" + lessonId);
    }

    /**
     * Downloads a lesson of the Aliyun VOD (its media id and play auth), whose row
     * DownloadLauncher stored.
     */
    public static void playLive(LessonItemBean itemBean) {
        int lessonId = itemBean.getId();
        AliVideoDownloaderProxy task = tasks.get(lessonId);
        if (task == null) {
            task = new AliVideoDownloaderProxy(lessonId, new AliMediaDownloader());
            task.setListener(taskListener);
            File dir = lessonDir(lessonId);
            dir.mkdirs();
            task.setSaveDir(dir.getAbsolutePath());
            tasks.put(lessonId, task);
        }
        task.prepare(createVidAuth(itemBean.getExtMediaId(), itemBean.getVodToken(), itemBean.getPlayAuth()));
    }

    /**
     * Resumes a lesson's download; a lesson with no task in this run (the app was restarted)
     * asks the server for its media again.
     */
    public static void start(int lessonId, VideoDownloadBean bean) {
        AliVideoDownloaderProxy task = tasks.get(lessonId);
        if (task != null && task.getState() != DownloadState.ERROR) {
            task.start();
            return;
        }
        ApiClient.getInstance().createService(ApiService.class)
                .getLessonDetail(lessonId, String.valueOf(bean.getClassroomId()))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(AuthHelper::playLive, error -> taskListener.onStateChanged(lessonId, DownloadState.ERROR));
    }

    public static void pause(int lessonId) {
        AliVideoDownloaderProxy task = tasks.get(lessonId);
        if (task != null) {
            task.stop();
        }
    }

    /** The play address of a lesson's downloaded video, or null when it has none. */
    public static String getLocalPlayUri(int lessonId) {
        File[] files = lessonDir(lessonId).listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        return SCHEME + "://local" + files[0].getAbsolutePath();
    }

    /** Removes a lesson's download: its task and its file. */
    public static void remove(int lessonId) {
        AliVideoDownloaderProxy task = tasks.remove(lessonId);
        if (task != null) {
            task.stop();
            task.release();
        }
        File[] files = lessonDir(lessonId).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private interface RowChange {
        void apply(VideoDownloadBean bean);
    }

    private static void storeRow(int lessonId, RowChange change) {
        Realm realm = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
        try {
            realm.executeTransaction(r -> {
                VideoDownloadBean bean = r.where(VideoDownloadBean.class).equalTo("lessonId", lessonId).findFirst();
                if (bean != null) {
                    change.apply(bean);
                    r.insertOrUpdate(bean);
                }
            });
        } finally {
            realm.close();
        }
    }
}
