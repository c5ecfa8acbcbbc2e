/*
 * Callbacks a view implements for question beans delivered with an index and a favorite flag, or
 * as raw JSON. Others deliver question types, and separate empty signals cover types and
 * questions.
 */
package app.exam.contract;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamMyQuestionBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamMyQuestionTypeBean;
import com.google.gson.JsonObject;

import mvp.BaseView;

public interface ExamMyQuestionView extends BaseView {
    void onMyQuestionLoaded(ExamMyQuestionBean data, int index, boolean isFavorite);

    void onMyQuestionJsonLoaded(JsonObject data);

    void onQuestionTypeLoaded(ExamMyQuestionTypeBean bean);

    void onQuestionTypeEmpty();

    void onMyQuestionEmpty();
}
