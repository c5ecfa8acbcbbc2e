package com.weldemex.kuozhi.cuour.downloader.cache.model;

import io.realm.RealmObject;

/**
 * The watch record of a downloaded replay played offline (its lesson, last position and watched
 * length, and whether it was synced), kept until it is reported.
 */
public class DownloadCacheBean extends RealmObject {

    private int courseId;
    private int classroomId;
    private int lessonId;
    private String title;
    private String type;
    private String lastPosition;
    private String watchLength;
    private boolean synced;
}
