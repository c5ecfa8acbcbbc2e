/*
 * View callbacks for a test paper: detail and review arrive as EllaRiaTestPaperBean, submit, save
 * and clear results as raw LinkedHashMap, and error, start and retry carry no data.
 */
package app.ellaria.view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaTestPaperBean;

import java.util.LinkedHashMap;

import mvp.BaseView;

public interface EllaRiaTestPaperDetailView extends BaseView {

    void onPaperDetailLoaded(BaseEntity<EllaRiaTestPaperBean> bean);
    void onPaperDetailError();

    void onPaperSubmitted(BaseEntity<LinkedHashMap> bean);

    void onPaperReviewLoaded(BaseEntity<EllaRiaTestPaperBean> bean);

    void onPaperStart();
    void onPaperSaved(BaseEntity<LinkedHashMap> bean);
    void onPaperRetry();
    void onPaperCleared(BaseEntity<LinkedHashMap> bean);

}
