package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseBean;

import mvp.BaseView;

/**
 * What the free-course list presenter tells its screen: that a page is loading, the page of
 * courses (in FreeCourseBean.freeCourses), or why none could be had (showError).
 */
public interface FreeCourseListView extends BaseView {

    void showLoading();

    void onCourseListLoaded(BaseEntity<FreeCourseBean> entity);
}
