package com.weldemex.kuozhi.cuour.module.myDownload.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A watch-duration report that could not be sent (WatchDurationTracker through MainService), kept
 * until MainService uploads it with the others as heartbeats. Keyed by the interval's start.
 */
public class LearnReportData extends RealmObject {

    private int userId;
    private int lessonId;
    private int classroomId;
    private int lastPlayPosition;
    private int watchDuration;
    private float playbackSpeed;
    @PrimaryKey
    private long timestamp;

    public LearnReportData() {
    }

    public LearnReportData(int userId, int lessonId, int classroomId, int lastPlayPosition,
                           int watchDuration, float playbackSpeed, long timestamp) {
        this.userId = userId;
        this.lessonId = lessonId;
        this.classroomId = classroomId;
        this.lastPlayPosition = lastPlayPosition;
        this.watchDuration = watchDuration;
        this.playbackSpeed = playbackSpeed;
        this.timestamp = timestamp;
    }

    /** An unmanaged copy, which Gson can write into the upload's body. */
    public LearnReportData copy() {
        return new LearnReportData(userId, lessonId, classroomId, lastPlayPosition, watchDuration,
                playbackSpeed, timestamp);
    }
}
