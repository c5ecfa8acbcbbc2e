/*
 * Keeps one static map from media id to downloader; both accessors synchronize on the class, so
 * callers on different threads share one map.
 */
package com.weldemex.kuozhi.cuour.bsysdk.download;

import com.zenrira.warrior.video.downloader.BSYVideoDownloader;

import java.util.HashMap;
import java.util.Map;

/** The downloads started in this process, by media id. */
public class BSYDownloaderManager {
    private static final Map<String, BSYVideoDownloader> DOWNLOADERS = new HashMap<>();

    public static synchronized BSYVideoDownloader get(String mediaId) {
        // Null when nothing was stored for the id.
        return DOWNLOADERS.get(mediaId);
    }

    public static synchronized void put(String mediaId, BSYVideoDownloader downloader) {
        // A second put for the same id replaces the earlier downloader.
        DOWNLOADERS.put(mediaId, downloader);
    }
}
