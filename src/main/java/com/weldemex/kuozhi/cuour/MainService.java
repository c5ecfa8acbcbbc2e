/*
 * Exposes main-module features to other modules through IKTMainProvider, registered with ARouter
 * under its route path. saveLearnLog stores one Realm row of learning progress per call for a
 * signed-in user. reportOfflineLearnLog later drains those rows to the server in batches on a
 * background thread, deleting a batch only once the server accepts it. The remaining methods open
 * a classroom detail fragment, a lesson launcher or the timetable route.
 */
package com.weldemex.kuozhi.cuour;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomDetailFragment;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.LearnReportData;
import com.ralronex.common.provider.service.IKTMainProvider;

import app.http.ApiClient;

import ga.UserManager;

import api.ApiService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.ui2.LessonItemLauncher;

import app.reactive.ApiCall;

import app.rx.scheduler.IoScheduler;

// Class: com.weldemex.kuozhi.cuour.MainService
@Route(path = "/main/service/ktmain")
public class MainService implements IKTMainProvider {
    /**
     * Returns a new detail fragment for the class; the second and third arguments are always 0 and
     * false here.
     */
    @Override // com.ralronex.common.provider.service.IKTMainProvider
    public Fragment getClassDetailFragment(int classId) {
        return ClassroomDetailFragment.newInstance(classId, 0, false);
    }

    @Override // com.ralronex.common.provider.service.IKTMainProvider
    public void reportOfflineLearnLog() {
        // The callable runs on the IO scheduler, so the sleeps, Realm queries and synchronous
        // execute() calls stay off the caller's thread. Realm is opened inside the callable
        // because an instance is bound to the thread that opened it.
        ApiCall.fromCallable(() -> {
            Log.d("-ljt-", "read all learn logs");
            Realm realm =
                    Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
            try {
            int totalCount = 0;
            // Upload stored logs in chunks of 100 until none are left or an upload fails
            while (true) {
                // The pause comes before every query, including the first. For example, 250 stored
                // rows take uploads of 100, 100 and 50, then an empty read: at least four seconds,
                // returning 250.
                SystemClock.sleep(1000);
                RealmResults<LearnReportData> learnLogs =
                        realm.where(LearnReportData.class).limit(100).findAll();
                if (learnLogs.isEmpty()) {
                    Log.d("-ljt-", "learn log already empty upload count " + totalCount);
                    return totalCount;
                }
                Log.d("-ljt-", "upload learn logs " + learnLogs.toString());
                ArrayList<LearnReportData> chunk = new ArrayList();
                // The request list holds copy() of each row rather than the live results, which
                // are deleted further down.
                learnLogs.forEach(data -> chunk.add(data.copy()));
                HashMap<String, Object> body = new HashMap<>();
                body.put("heartbeats", chunk);
                // execute() is synchronous; an I/O failure throws, keeps the rows, and reaches the
                // error handler after finally closes the Realm.
                retrofit2.Response<BaseEntity> ret =
                        ApiClient.getInstance().createServiceWithRetry(ApiService.class)
                                .reportHeartbeats(body)
                                .execute();
                if (ret.isSuccessful()) {
                    BaseEntity baseEntity = ret.body();
                    // A body that is missing or whose code is not 0 stops the loop with the rows
                    // kept, so the next call sends them again.
                    if (baseEntity == null || baseEntity.getCode() != 0) {
                        return totalCount;
                    }
                    totalCount += chunk.size();
                    // Deletes exactly the results that were just sent, and only after the server
                    // accepted them.
                    realm.executeTransaction(t -> learnLogs.deleteAllFromRealm());
                    Log.d("-ljt-", "upload learn logs successful");
                } else {
                    Log.d("-ljt-", "upload learn logs error " + ret.errorBody().string());
                    return totalCount;
                }
            }
            } finally {
                realm.close();
            }
        }).subscribeOn(IoScheduler.get()).subscribe(r -> Log.d("-ljt-", "report logs complete : " + r.toString()), t -> {
            Log.d("-ljt-", "read error: " + t.toString());
            t.printStackTrace();
        });
    }

    /**
     * Skipped when the user id is empty, since that gives 0. A non-numeric id makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    @Override // com.ralronex.common.provider.service.IKTMainProvider
    public void saveLearnLog(int lessonNum, int courseId, int version, int modelType, float learned, long totalDuration) {
        String id = UserManager.instance.getUserId();
        int userId = id.isEmpty() ? 0 : Integer.parseInt(id);
        if (userId > 0) {
            Realm realm =
                    Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
            LearnReportData data =
                    new LearnReportData(userId, lessonNum, courseId, version, modelType, learned,
                            totalDuration);
            try {
                // Runs synchronously on the caller's thread; insertOrUpdate replaces an existing
                // row only if LearnReportData has a primary key with the same value.
                realm.executeTransaction(r -> r.insertOrUpdate(data));
            } finally {
                realm.close();
            }
        }
    }

    /**
     * classroomId becomes a String by appending "", because the builder takes the classroom id as
     * text while the lesson id stays an int.
     */
    @Override // com.ralronex.common.provider.service.IKTMainProvider
    public void startLiveOrPlayback(@NonNull Context context, int classroomId, int lessonId) {
        // The callers (the family home and class pages) hand on the row's classroom and lesson.
        LessonItemLauncher.newBuilder().from(context).setClassroomId(classroomId + "").setLessonId(lessonId).build().launch();
    }

    @Override // com.ralronex.common.provider.service.IKTMainProvider
    public void startLiveTimetable(@NonNull Context context, boolean autoExpand, long selectedTimestamp) {
        // Passes the expand flag and selected day as extras, with source fixed at 2, and starts
        // the route from the given context.
        ARouter.getInstance().build("/weldemex/learn/timetable").withBoolean("expand_calendar", autoExpand).withLong("selected_day", selectedTimestamp).withInt("source", 2).navigation(context);
    }

    /**
     * There is nothing to set up, so this provider hook does no work.
     */
    @Override // com.ralronex.common.provider.service.IKTMainProvider
    public void init(Context context) {
    }
}
