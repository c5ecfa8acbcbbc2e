/*
 * Removes each given lesson in turn: its download rows, its entry in AuthHelper, its running M3U8
 * task, and its stored M3U8 download and files. All of this runs under one Realm instance that is
 * closed at the end.
 */
package com.weldemex.kuozhi.cuour.util.biz;

import android.content.Context;

import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;
import com.weldemex.kuozhi.cuour.util.M3U8Util;
import com.weldemex.kuozhi.cuour.util.service.M3U8DownService;

import java.util.List;

import app.common.ui2.AuthHelper;
import ga.UserManager;
import io.realm.Realm;

/**
 * Removes downloaded lessons: their rows on the download page, their running tasks and their
 * files (the provider's download or the signed-in user's M3U8 download).
 */
public class LessonCacheHelper {
    private final Context context;

    public LessonCacheHelper(Context context) {
        this.context = context;
    }

    public void deleteLessons(List<Integer> lessonIds) {
        Realm realm = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
        M3U8DownService service = M3U8DownService.getInstance();
        // Read once, so every lesson is removed from the same user's M3U8 store; for user "42" and
        // lesson 7 that is the row keyed "42:7" and the files in m3u8/42/7.
        String userId = UserManager.INSTANCE.getUserId();
        for (int lessonId : lessonIds) {
            realm.executeTransaction(r -> r.where(VideoDownloadBean.class).equalTo("lessonId", lessonId).findAll().deleteAllFromRealm());
            AuthHelper.remove(lessonId);
            // Without a running download service there is no task to pause.
            if (service != null) {
                service.pauseTask(lessonId);
            }
            M3U8Util.delete(context, userId, lessonId);
        }
        realm.close();
    }
}
