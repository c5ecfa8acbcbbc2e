package zc;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;

import mvp.BaseView;

/**
 * What the hot-class list presenter tells its screen: that a page is loading, the page of classes
 * (in ClassInfoBean.classrooms), or why none could be had (showError).
 */
public interface HotClassListView extends BaseView {

    void showLoading();

    void showClassList(BaseEntity<ClassInfoBean> entity);
}
