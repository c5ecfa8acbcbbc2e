package classroomview;

import com.google.gson.internal.LinkedTreeMap;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;

import mvp.BaseView;

/**
 * A classroom's chapter list: its chapters with their lessons, or why they did not load; a
 * lesson's files and learnt counts, for the lists that show them.
 */
public interface ClassroomChapterView extends BaseView {

    void showChapters(BaseEntity<ClassroomLessonBean> result);

    void onLoadEmpty(String status);

    void onLoadError(String error);

    void onFileLoaded(LessonFileBean fileBean);

    void showError2(String error);

    void onExtraLoaded(LinkedTreeMap learnedNum, String entity);
}
