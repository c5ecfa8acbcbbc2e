package courseview;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.course.bean.GiveCourseListBean;

import mvp.BaseView;

/**
 * What the given-courses presenter tells its screen: the courses given to the user, each with its
 * lessons.
 */
public interface CourseListView extends BaseView {

    void showCourses(BaseEntity<GiveCourseListBean> result);
}
