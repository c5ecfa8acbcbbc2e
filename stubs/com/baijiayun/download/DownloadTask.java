// Stand-in for the player SDK's download task (the player SDK is not served): one playback's video
// and signal downloads and their state.
package com.baijiayun.download;

import com.baijiayun.download.constant.TaskStatus;

public class DownloadTask {
    private final DownloadModel videoDownloadInfo;
    private final DownloadModel signalDownloadInfo;
    private TaskStatus taskStatus = TaskStatus.New;

    public DownloadTask(DownloadModel videoDownloadInfo, DownloadModel signalDownloadInfo) {
        this.videoDownloadInfo = videoDownloadInfo;
        this.signalDownloadInfo = signalDownloadInfo;
    }

    public DownloadModel getVideoDownloadInfo() { return videoDownloadInfo; }

    public DownloadModel getSignalDownloadInfo() { return signalDownloadInfo; }

    public TaskStatus getTaskStatus() { return taskStatus; }

    public void setTaskStatus(TaskStatus taskStatus) { this.taskStatus = taskStatus; }
}
