package contract;

import com.google.gson.internal.LinkedTreeMap;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;

import mvp.BaseView;

/**
 * What the classroom chapter presenter tells a video course's lesson list: the chapters with their
 * lessons, a lesson's files and a file's preview, and the messages of failed calls.
 */
public interface ClassroomChapterView extends BaseView {

    void showMessage(String message);

    void showWarning(String message);

    void openCourseware(LessonFileBean lessonFileBean);

    void openPreview(LinkedTreeMap treeMap, String title);

    void onLessonsLoaded(BaseEntity<ClassroomLessonBean> chapters);

    void onLoadFailed(String error);
}
