package zc;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;

import mvp.BaseView;

/**
 * What the hot-class detail presenter tells its screen: the class, or the server's message when it
 * could not be had.
 */
public interface HotClassDetailView extends BaseView {

    void showDetail(BaseEntity<ClassInfoBean> entity);

    void showMessage(String message);
}
