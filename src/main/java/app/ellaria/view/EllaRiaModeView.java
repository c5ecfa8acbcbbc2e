/*
 * View contract with two success callbacks, one for EllaRiaModeBean and one for EllaRiaCountBean,
 * each wrapped in BaseEntity, and no error callback.
 */
package app.ellaria.view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaCountBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaModeBean;

import mvp.BaseView;

public interface EllaRiaModeView extends BaseView {

    void onModeLoaded(BaseEntity<EllaRiaModeBean> bean);

    void onCountLoaded(BaseEntity<EllaRiaCountBean> dataBase);

}
