/*
 * Callbacks a view implements for a successful submission and for the loaded test paper result.
 */
package app.exam.contract;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamTestpaperResultBean;

import mvp.BaseView;

public interface ExamSubmitView extends BaseView {
    void onSubmitSuccess();

    void onExamResultLoaded(ExamTestpaperResultBean data);
}
