package com.weldemex.kuozhi.cuour.module.course.contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.course.bean.CourseDetailBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;

import mvp.BaseView;

/**
 * What the course page's presenter hands its screen: the course, its chapters with their lessons,
 * and a picked lesson to play (video, audio, live or replay).
 */
public interface CourseDetailContract {

    interface CourseDetailView extends BaseView {
        void showCourseDetail(CourseDetailBean courseDetailBean);

        void showLessons(BaseEntity<ClassroomLessonBean> entity);

        void showLoadError(String msg);

        void handleLessonClick(LessonItemBean entity);

        void onAudioSelected(LessonItemBean entity);

        void startLiveTask(ClassroomLessonBean entity);

        void startReplayTask(ClassroomLessonBean entity);

        /** A request is over, well or not ("lesson": the picked lesson's). */
        void onTaskDataLoaded(String method);
    }
}
