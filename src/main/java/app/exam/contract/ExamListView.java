/*
 * Callbacks a view implements for a loaded exam list bean or an empty list.
 */
package app.exam.contract;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;

import mvp.BaseView;

public interface ExamListView extends BaseView {
    void onExamListLoaded(ExamListBean data);

    void onExamListEmpty();
}
