package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;

import mvp.BaseView;

/**
 * What the classroom file presenter tells its page: the file lessons by chapter, or why they could
 * not be had.
 */
public interface ClassroomLessonFileView extends BaseView {

    void onLessonsLoaded(BaseEntity<ClassroomLessonBean> result);

    void onLessonsFailed(String error);
}
