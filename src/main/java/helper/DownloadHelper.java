package helper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.util.Map;

/**
 * Courseware downloads through the system's DownloadManager. Each file's task id is kept under its
 * URL, so getStatus tells: 0 the file can't be downloaded (no URL), 1 downloaded, -2 not
 * downloaded yet (or the last try failed), -1 still downloading.
 */
public class DownloadHelper {
    private static final String PREFS = "courseware_downloads";
    private static Context appContext;

    public static void register(Context context) {
        appContext = context.getApplicationContext();
    }

    public static int getStatus(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        long taskId = prefs(context).getLong(url, -1);
        if (taskId == -1) {
            return -2;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(taskId))) {
            if (cursor == null || !cursor.moveToFirst()) {
                return -2;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                return 1;
            }
            if (status == DownloadManager.STATUS_FAILED) {
                return -2;
            }
            return -1;
        }
    }

    /**
     * Queues the file; returns its task id, or -1 when no task could be made.
     */
    public static long download(Context context, String url, String title, String description) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(title)
                    .setDescription(description)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                            Uri.parse(url).getLastPathSegment());
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long taskId = manager.enqueue(request);
            prefs(context).edit().putLong(url, taskId).apply();
            return taskId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** The files queued so far: each file's URL with its task id. */
    @SuppressWarnings("unchecked")
    public static Map<String, Long> getDownloads(Context context) {
        return (Map<String, Long>) prefs(context).getAll();
    }

    /** Forgets the file, and removes its task and what it downloaded. */
    public static void remove(Context context, String url) {
        long taskId = prefs(context).getLong(url, -1);
        if (taskId != -1) {
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).remove(taskId);
        }
        prefs(context).edit().remove(url).apply();
    }

    private static SharedPreferences prefs(Context context) {
        Context base = appContext != null ? appContext : context.getApplicationContext();
        return base.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
