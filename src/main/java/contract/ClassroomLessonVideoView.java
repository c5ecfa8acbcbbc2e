package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomVideoCourse;

import mvp.BaseView;

/**
 * What the classroom video-course presenter tells its page: the classroom's video courses.
 */
public interface ClassroomLessonVideoView extends BaseView {

    void onCoursesLoaded(BaseEntity<ClassroomVideoCourse> result);
}
