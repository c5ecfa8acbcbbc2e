package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlChapterBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlDocBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlMediaBean;

import mvp.BaseView;

/**
 * What the free-course tab presenter tells its tab (the catalog or the courseware): the catalog
 * or courseware it loaded, or why none could be had (showToast with the server's message,
 * onNoCourseware).
 */
public interface FreeCourseDtlView extends BaseView {

    void showLoading();

    void onLoadSuccess();

    void onChaptersLoaded(BaseEntity<FreeCourseDtlChapterBean> entity);

    void onDocsLoaded(BaseEntity<FreeCourseDtlDocBean> entity);

    void onStringLoaded(BaseEntity<String> entity);

    void onMediaLoaded(BaseEntity<FreeCourseDtlMediaBean> entity);

    void onTaskLoaded();

    void onNoCourseware();
}
