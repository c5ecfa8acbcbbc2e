package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlChapterBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlDocBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlMediaBean;

import mvp.BaseView;

/**
 * What the free-course page presenter tells its page: a lesson's video to play and the share
 * code, or that they failed (also as showError("media") / showError("code")).
 */
public interface FreeCourseDetailView extends BaseView {

    void onTaskMediaLoaded(BaseEntity<FreeCourseDtlMediaBean> entity);

    void onTaskMediaFailed();

    void onShareCodeLoaded(BaseEntity<String> entity);

    void onShareCodeFailed();

    void onDocLoaded(BaseEntity<FreeCourseDtlDocBean> entity);

    void onDocFailed();

    void onChapterLoaded(BaseEntity<FreeCourseDtlChapterBean> entity);

    void onChapterFailed();
}
