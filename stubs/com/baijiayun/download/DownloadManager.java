// Stand-in for the player SDK's download manager (the player SDK and the vendor's file servers are
// not served): keeps the app's playback download tasks, one per room and session.
package com.baijiayun.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static DownloadManager instance;
    private final List<DownloadTask> tasks = new ArrayList<>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    /** Adds a task; a task for the same room and session replaces the earlier one. */
    public void addTask(DownloadTask task) {
        DownloadTask old = getTaskByRoom(task.getVideoDownloadInfo().roomId, task.getVideoDownloadInfo().sessionId);
        if (old != null) tasks.remove(old);
        tasks.add(task);
    }

    /** The task of the given room and session, or null when that playback was never downloaded. */
    public DownloadTask getTaskByRoom(long roomId, long sessionId) {
        for (DownloadTask task : tasks) {
            DownloadModel info = task.getVideoDownloadInfo();
            if (info.roomId == roomId && info.sessionId == sessionId) return task;
        }
        return null;
    }
}
