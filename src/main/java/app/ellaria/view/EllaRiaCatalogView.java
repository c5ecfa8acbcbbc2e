/*
 * Declares a single view callback that receives a loaded EllaRiaCatalogBean wrapped in BaseEntity.
 */
package app.ellaria.view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaCatalogBean;

import mvp.BaseView;

public interface EllaRiaCatalogView extends BaseView {

    void onCatalogLoaded(BaseEntity<EllaRiaCatalogBean> bean);
}
