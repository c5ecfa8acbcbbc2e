/*
 * View callbacks for a saved result as a raw LinkedHashMap, a loaded EllaRiaMyQuestionBean, and a
 * start signal with no arguments.
 */
package app.ellaria.view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaMyQuestionBean;

import java.util.LinkedHashMap;

import mvp.BaseView;

public interface EllaRiaQuestionView extends BaseView {

    void onQuestionSaved(BaseEntity<LinkedHashMap> bean);

    void onMyQuestionLoaded(BaseEntity<EllaRiaMyQuestionBean> bean);

    void onQuestionStart();
}
