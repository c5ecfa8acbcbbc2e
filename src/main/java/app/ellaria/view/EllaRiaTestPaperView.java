/*
 * View contract with one callback for a loaded EllaRiaTestPaperBean and one error callback with no
 * arguments.
 */
package app.ellaria.view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaTestPaperBean;

import mvp.BaseView;

public interface EllaRiaTestPaperView extends BaseView {

    void onTestPaperLoaded(BaseEntity<EllaRiaTestPaperBean> bean);

    void  onTestPaperError();
}
