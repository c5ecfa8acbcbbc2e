/*
 * View contract with one callback for a loaded EllaRiaListBean and one error callback with no
 * arguments.
 */
package app.ellaria.view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaListBean;

import mvp.BaseView;

public interface EllaRiaListView extends BaseView {

    void onListLoaded(BaseEntity<EllaRiaListBean> bean);

    void onListError();
}
