/*
 * Callback a view implements to receive a loaded class exam result bean.
 */
package app.exam.contract;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamClassResultBean;

import mvp.BaseView;

public interface ExamClassResultView extends BaseView {
    void onClassResultLoaded(ExamClassResultBean data);
}
