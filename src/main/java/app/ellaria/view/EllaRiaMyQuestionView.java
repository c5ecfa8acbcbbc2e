/*
 * View callbacks for a question list: items arrive with an int offset, while add, update, delete
 * and refresh results come as raw LinkedHashMap payloads wrapped in BaseEntity, and errors carry
 * no data.
 */
package app.ellaria.view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaMyQuestionBean;

import java.util.LinkedHashMap;

import mvp.BaseView;

public interface EllaRiaMyQuestionView extends BaseView {

    void onMyQuestionItemLoaded(BaseEntity<EllaRiaMyQuestionBean> bean, int offset);

    void onMyQuestionError();

    void onMyQuestionAdded(BaseEntity<LinkedHashMap> bean);

    void onMyQuestionUpdated(BaseEntity<LinkedHashMap> bean);

    void onMyQuestionDeleted(BaseEntity<LinkedHashMap> bean);

    void onMyQuestionRefreshed(BaseEntity<LinkedHashMap> bean);
}
