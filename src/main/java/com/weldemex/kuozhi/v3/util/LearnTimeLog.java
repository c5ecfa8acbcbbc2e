/*
 * Reports a learner's lesson activity to a server through one shared instance. init stores the
 * course, lesson and type and prepares a provider and two timers; create() posts "create" and
 * starts periodic "update" posts, and finish() posts "finish" and cancels both timers. For live
 * lessons with a positive duration, a one-shot timer posts "complete" after that many minutes.
 * init must precede create, and must run again after finish because finish discards the timers.
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.v3.cuour.CustomCommonProvider;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Timer;
import java.util.TimerTask;

public class LearnTimeLog {

    /**
     * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
     */
    private static final int UPDATE_INTERVAL = 1000 * 60 * 2;

    private static LearnTimeLog instance;
    private Context            mContext;
    private Timer              mUpdateTimer;
    private TimerTask          mUpdateTimerTask;
    private CustomCommonProvider mCustomCommonProvider;
    private String mCourseId;
    private String mLessonId;
    private String mType;
    private Timer           mCompleteTimer;
    private TimerTask       mCompleteTimerTask;
    private int mLiveDuration;
    /**
     * Prevents scheduling mUpdateTimerTask twice, since Timer.schedule throws
     * IllegalStateException for a task that is already scheduled.
     */
    private boolean isScheduled = false;

    public static LearnTimeLog getInstance() {
        if (instance == null) {
            synchronized (LearnTimeLog.class) {
                if (instance == null) {
                    instance = new LearnTimeLog();
                }
            }
        }
        return instance;
    }


    /**
     * liveDuration is in minutes; the four-argument overload does not reset it, so a duration set
     * earlier persists.
     */
    public void init(Context context, String courseId, String lessonId, int liveDuration, String type){
        init(context, courseId, lessonId, type);
        this.mLiveDuration = liveDuration;
    }

    public void init(Context context, String courseId, String lessonId, String type){
        mContext = context;
        mCourseId = courseId;
        mLessonId = lessonId;
        mType = type;
        if (mCustomCommonProvider != null) {
            mCustomCommonProvider = null;
        }
        mCustomCommonProvider = new CustomCommonProvider(mContext);

        // Timers are created only when null, so after finish nulls them the next init supplies
        // fresh ones; a cancelled Timer cannot accept new tasks.
        if (mUpdateTimer == null) {
            mUpdateTimer = new Timer();
        }
        if (mCompleteTimer == null) {
            mCompleteTimer = new Timer();
        }
    }

    public void create(){
        record("create");
        if (mUpdateTimerTask == null) {
            mUpdateTimerTask = new TimerTask() {
                @Override
                public void run() {
                    update();
                }
            };
        }
        if (!isScheduled) {
            // The first update fires two minutes after create, then every two minutes, on the
            // timer's own thread.
            mUpdateTimer.schedule(mUpdateTimerTask, UPDATE_INTERVAL, UPDATE_INTERVAL);
            isScheduled = true;
        }

        if (isLiveLesson()) {
            complete();
        }
    }

    public void finish(){
        record("finish");
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
        isScheduled = false;

        if (mCompleteTimer != null) {
            mCompleteTimer.cancel();
            mCompleteTimer = null;
        }
        if (mCompleteTimerTask != null) {
            mCompleteTimerTask.cancel();
            mCompleteTimerTask = null;
        }
    }

    public void complete(){
        // The null check keeps repeated calls from scheduling more than once; a zero or negative
        // duration schedules nothing.
        if (mLiveDuration > 0 && mCompleteTimerTask == null) {
            mCompleteTimerTask = new TimerTask() {
                @Override
                public void run() {
                    record("complete");
                }
            };
            // Minutes become milliseconds, e.g. 45 gives 45 * 60 * 1000 = 2700000.
            mCompleteTimer.schedule(mCompleteTimerTask, mLiveDuration * 60 * 1000);
        }
    }

    private void update(){
        record("update");
    }

    /**
     * Called from the caller's thread or from timer threads, always with the ids from the latest
     * init.
     */
    private void record(String action) {
        mCustomCommonProvider.postLearnTimeLog(mCourseId, mLessonId, action, mType)
                .success(new NormalCallback<LinkedTreeMap<String, String>>() {
                    @Override
                    public void success(LinkedTreeMap<String, String> map) {

                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError obj) {

                    }
                });
    }

    /**
     * Exact, case-sensitive match; a null type yields false.
     */
    private boolean isLiveLesson(){
        return "live".equals(mType);
    }
}
