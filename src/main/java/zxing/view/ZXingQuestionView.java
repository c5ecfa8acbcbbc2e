/*
 * Extends BaseView with one method that receives a ZXingQuestionBean.
 */
package zxing.view;

import com.weldemex.kuozhi.cuour.module.zxing.bean.ZXingQuestionBean;

import mvp.BaseView;

public interface ZXingQuestionView extends BaseView {

    void showZXingQuestion(ZXingQuestionBean data);
}
