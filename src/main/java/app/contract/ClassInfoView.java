package app.contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;

import mvp.BaseView;

/**
 * A page that opens a row's classroom once its information (whether it has expired) is loaded.
 */
public interface ClassInfoView extends BaseView {

    void onClassInfoLoaded(BaseEntity<ClassInfoBean> baseEntity);

    void onClassInfoError(String message);
}
