/*
 * Fetches a course's details and lessons for its page and opens the lesson the user picks. Live
 * lessons are routed by their end time without any request. Other lessons fetch their detail, and
 * audio lessons go to a different view callback from video ones. Each path through
 * requestLessonDetail ends with onTaskDataLoaded("lesson").
 */
package com.weldemex.kuozhi.cuour.module.course.presenter;

import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.course.contract.CourseDetailContract.CourseDetailView;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.TaskTypeBean;

import api.ApiService;
import app.http.ApiClient;
import mvp.RequestPresenter;

/**
 * Loads a course's page, its chapters with their lessons, and a picked lesson: a video or audio
 * lesson's play data from the server; a live lesson goes to its room while it has not ended, else
 * to its replay.
 */
public class CourseDetailPresenter extends RequestPresenter<CourseDetailView> {

    public CourseDetailPresenter(CourseDetailView view) {
        super(view);
    }

    /**
     * A service is created on each call instead of being kept in a field.
     */
    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    public void requestCourseDetail(int courseId) {
        request(api().getCourseDetail(courseId), (view, entity) -> view.showCourseDetail(entity.getData()),
                (view, e) -> view.showLoadError(e.getMessage()));
    }

    /**
     * A failure here goes to showLoadError, the same as a failed course-detail load.
     */
    public void requestLessons(int courseId) {
        request(api().listVideoCourseLessons(String.valueOf(courseId)), CourseDetailView::showLessons,
                (view, e) -> view.showLoadError(e.getMessage()));
    }

    public void requestLessonDetail(ClassroomLessonBean lesson) {
        if (lesson.getType() == TaskTypeBean.live) {
            // endTime is in seconds and the clock is in milliseconds, hence the ×1000. For
            // example, endTime 100 gives 100000 ms, so any time after that opens the replay. At
            // exactly that millisecond the lesson still counts as live.
            if (lesson.getEndTime() * 1000 < System.currentTimeMillis()) {
                view.startReplayTask(lesson);
            } else {
                view.startLiveTask(lesson);
            }
            view.onTaskDataLoaded("lesson");
            return;
        }
        request(api().getLessonDetailWithSchedule(lesson.getId(), null, null), (view, item) -> {
            // The kind is taken from the lesson passed in, not from the detail the server returns.
            if (lesson.getType() == TaskTypeBean.audio) {
                view.onAudioSelected(item);
            } else {
                view.handleLessonClick(item);
            }
            view.onTaskDataLoaded("lesson");
        }, (view, e) -> {
            view.showToast(e.getMessage());
            view.onTaskDataLoaded("lesson");
        });
    }
}
