package com.weldemex.kuozhi.cuour.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.weldemex.commonlib.bean.m3u8.M3U8DbModel;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.M3U8DownloadBean;

import java.io.File;
import java.net.URI;
import java.util.List;

import app.endpoint.ApiUrls;
import ga.UserManager;
import io.realm.Realm;

/**
 * The M3U8 (HLS) downloads of lessons: their stored state (M3U8DownloadBean rows, one a user and
 * lesson), their folder, and the playlist rules. The expiredTime the callers pass is the validity
 * of the play address they asked for; a stored download is found whatever it was.
 */
public class M3U8Util {
    public static final String LOCAL_PLAYLIST = "index.m3u8";

    private static Realm realm() {
        return Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
    }

    private static String key(String userId, int lessonId) {
        return userId + ":" + lessonId;
    }

    /** The folder of a user's lesson download: its playlist and the files it names. */
    public static File lessonDir(Context context, String userId, int lessonId) {
        return new File(context.getFilesDir(), "m3u8/" + userId + "/" + lessonId);
    }

    /** The download of the lesson by the user this token signs in, or null. */
    public static Object find(Context context, String token, int lessonId, int expiredTime) {
        if (TextUtils.isEmpty(token) || !token.equals(UserManager.INSTANCE.getToken())) {
            return null;
        }
        return getM3U8Model(context, UserManager.INSTANCE.getUserId(), lessonId, expiredTime);
    }

    /** Stores a new, empty download of the lesson for the user of the token, from this server. */
    public static void saveLessonPath(Context context, int lessonId, String token) {
        if (TextUtils.isEmpty(token) || !token.equals(UserManager.INSTANCE.getToken())) {
            return;
        }
        M3U8DbModel model = new M3U8DbModel();
        model.lessonId = lessonId;
        model.userId = UserManager.INSTANCE.getUserId();
        model.host = ApiUrls.getBaseUrl();
        save(model);
    }

    public static M3U8DbModel getM3U8Model(Context context, String userId, int lessonId, int expiredTime) {
        try (Realm realm = realm()) {
            M3U8DownloadBean bean = realm.where(M3U8DownloadBean.class).equalTo("id", key(userId, lessonId)).findFirst();
            if (bean == null) {
                return null;
            }
            M3U8DbModel model = new M3U8DbModel();
            model.lessonId = bean.getLessonId();
            model.userId = userId;
            model.host = bean.getHost();
            model.playList = bean.getPlay_list();
            model.totalNum = bean.getTotal_num();
            model.downloadNum = bean.getDownload_num();
            model.finish = bean.getFinish();
            return model;
        }
    }

    /** The user's stored downloads of these lessons, by lesson id (lessons without one left out). */
    public static SparseArray<M3U8DbModel> getM3U8Models(Context context, int[] lessonIds, String userId, int expiredTime) {
        SparseArray<M3U8DbModel> models = new SparseArray<>();
        for (int lessonId : lessonIds) {
            M3U8DbModel model = getM3U8Model(context, userId, lessonId, expiredTime);
            if (model != null) {
                models.put(lessonId, model);
            }
        }
        return models;
    }

    /** The local playlist of the user's finished download of the lesson, or null. */
    public static File findLocalPlaylist(Context context, String userId, int lessonId, int expiredTime) {
        M3U8DbModel model = getM3U8Model(context, userId, lessonId, expiredTime);
        File playlist = new File(lessonDir(context, userId, lessonId), LOCAL_PLAYLIST);
        return model != null && model.finish == 1 && playlist.exists() ? playlist : null;
    }

    public static void save(M3U8DbModel model) {
        M3U8DownloadBean bean = new M3U8DownloadBean();
        bean.realmSet$id(key(model.userId, model.lessonId));
        bean.setLessonId(model.lessonId);
        bean.setUserId(TextUtils.isDigitsOnly(model.userId) && !TextUtils.isEmpty(model.userId) ? Integer.parseInt(model.userId) : 0);
        bean.setHost(model.host);
        bean.setPlay_list(model.playList);
        bean.setTotal_num(model.totalNum);
        bean.setDownload_num(model.downloadNum);
        bean.setFinish(model.finish);
        realm().executeTransaction(r -> r.insertOrUpdate(bean));
    }

    /** Forgets the user's download of the lesson and deletes its files. */
    public static void delete(Context context, String userId, int lessonId) {
        realm().executeTransaction(r -> r.where(M3U8DownloadBean.class).equalTo("id", key(userId, lessonId)).findAll().deleteAllFromRealm());
        File[] files = lessonDir(context, userId, lessonId).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The first stream of a master playlist (its #EXT-X-STREAM-INF entries), resolved against the
     * playlist's address; null for a media playlist.
     */
    public static String firstStream(String playlistUrl, String content) {
        String[] lines = content.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                for (int j = i + 1; j < lines.length; j++) {
                    String line = lines[j].trim();
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        return URI.create(playlistUrl).resolve(line).toString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The local copy of a media playlist: each file it names (segments, and the URI of an
     * #EXT-X-KEY) is added to files as an address resolved against the playlist's, and named in
     * the copy by its number in that list, the name it is saved under.
     */
    public static String toLocalPlaylist(String playlistUrl, String content, List<String> files) {
        URI base = URI.create(playlistUrl);
        StringBuilder out = new StringBuilder();
        for (String raw : content.split("\\r?\\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXT-X-KEY") && line.contains("URI=\"")) {
                int start = line.indexOf("URI=\"") + 5;
                int end = line.indexOf('"', start);
                files.add(base.resolve(line.substring(start, end)).toString());
                line = line.substring(0, start) + (files.size() - 1) + line.substring(end);
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                files.add(base.resolve(line).toString());
                line = String.valueOf(files.size() - 1);
            }
            out.append(line).append('\n');
        }
        return out.toString();
    }
}
