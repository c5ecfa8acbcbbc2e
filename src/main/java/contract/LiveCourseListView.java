package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;

import mvp.BaseView;

/**
 * What the live course list's presenter tells it: a page of open courses (or none: onEmpty), and
 * whether a reservation went through. showError ends the list's refresh.
 */
public interface LiveCourseListView extends BaseView {

    void onCourseListLoaded(BaseEntity<LiveCourseBean> liveCourseListBean);

    void onEmpty();

    void onReserveSuccess(BaseEntity<LiveCourseBean> liveCourseBean);

    void onReserveFail();
}
