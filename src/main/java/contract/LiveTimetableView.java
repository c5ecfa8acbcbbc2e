package contract;

import com.google.gson.JsonObject;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLinkBean;

import mvp.BaseView;

/**
 * What presenter.BCLearnViewModel tells the learn tab's "my classes" page: the user's classes (or
 * that they failed), the study reports of the classes, a class report's link, and to open the
 * user's learning.
 */
public interface LiveTimetableView extends BaseView {

    void onClassesLoaded(BaseEntity<ClassInfoBean> response);

    void onStudyReportsLoaded(JsonObject jsonObject);

    void onClassesFailed(String message);

    void onCourseLinkLoaded(BaseEntity<CourseLinkBean> response);

    void showMyLearn();
}
