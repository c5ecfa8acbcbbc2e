package vb;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;

import app.http.error.ApiError;
import mvp.BaseView;

/**
 * What the classroom detail presenter tells the classroom page: the class, a failed load, or that
 * the user has not joined the class.
 */
public interface ClassroomDetailView2 extends BaseView {

    void onClassInfoLoaded(BaseEntity<ClassInfoBean> data);

    void onLoadError(ApiError error);

    void onNotJoinedClassroom();
}
