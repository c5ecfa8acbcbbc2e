/*
 * View contract with a save callback carrying a raw LinkedHashMap and a failure callback with no
 * data.
 */
package app.ellaria.view;

import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.LinkedHashMap;

import mvp.BaseView;

public interface EllaRiaSaveView extends BaseView {

    void onSaved(BaseEntity<LinkedHashMap> bean);

    void onSaveFailed();
}
