package com.weldemex.kuozhi.cuour.util.biz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import pa.PreferenceHelper;

/**
 * Keeps where the user is in a course's lessons: each lesson's play position (saved whenever the
 * player's host pauses, back to the start once the lesson is finished) and the course's most
 * recently learned lesson.
 */
public class TaskRecordHelper implements LifecycleEventObserver {

    public interface PositionProvider {
        int getPosition();
    }

    private final Context context;
    private final int mediaType;
    private final int courseId;
    private final int lessonId;
    private final PositionProvider positionProvider;
    private int taskType;

    private TaskRecordHelper(TaskRecordHelperBuilder builder) {
        this.context = builder.activity.getApplicationContext();
        this.mediaType = builder.mediaType;
        this.courseId = builder.courseId;
        this.lessonId = builder.lessonId;
        this.positionProvider = builder.positionProvider;
    }

    public static String getRecordKey(int courseId) {
        return "record_" + courseId;
    }

    public static String getLastTaskKey(int courseId) {
        return "last_task_" + courseId;
    }

    public static String getProgressKey(int courseId, int taskId) {
        return "progress_" + courseId + "_" + taskId;
    }

    /**
     * 1 for a free course's lesson.
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    private SharedPreferences progress() {
        return context.getSharedPreferences(PreferenceHelper.LEARN_PROGRESS, Context.MODE_PRIVATE);
    }

    /**
     * Follows the host's lifecycle and makes this lesson the course's recently learned one.
     */
    public void attach(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        context.getSharedPreferences(PreferenceHelper.TASK_RECORD, Context.MODE_PRIVATE).edit()
                .putInt(getRecordKey(courseId), lessonId).apply();
    }

    /**
     * The saved position of the lesson in seconds (0 when none).
     */
    public Observable<Integer> getLastPosition() {
        return Observable.fromCallable(() -> progress().getInt(getProgressKey(courseId, lessonId), 0));
    }

    /**
     * The lesson was played to its end: next time it starts over.
     */
    public void complete() {
        progress().edit().putInt(getProgressKey(courseId, lessonId), 0).apply();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE && positionProvider != null) {
            progress().edit().putInt(getProgressKey(courseId, lessonId), positionProvider.getPosition()).apply();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }

    public static class TaskRecordHelperBuilder {
        private Activity activity;
        private int mediaType;
        private int courseId;
        private int lessonId;
        private PositionProvider positionProvider;

        public TaskRecordHelperBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * 2 for a video.
         */
        public TaskRecordHelperBuilder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public TaskRecordHelperBuilder setCourseId(int courseId) {
            this.courseId = courseId;
            return this;
        }

        public TaskRecordHelperBuilder setLessonId(int lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        public TaskRecordHelperBuilder setPositionProvider(PositionProvider positionProvider) {
            this.positionProvider = positionProvider;
            return this;
        }

        public TaskRecordHelper build() {
            return new TaskRecordHelper(this);
        }
    }
}
