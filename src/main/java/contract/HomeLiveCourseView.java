package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.PublicCourseLessonItemBean;

import mvp.BaseView;

/**
 * An open course's live lesson page: its detail, or the error state when it can't be loaded
 * (showLoading), and the answer to reserving it.
 */
public interface HomeLiveCourseView extends BaseView {

    void showLoading();

    void showLessonDetail(PublicCourseLessonItemBean response);

    void showReserveFailed();

    void onReserveSuccess(BaseEntity<LiveCourseBean> liveCourseBean);
}
