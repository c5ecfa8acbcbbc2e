/*
 * Callbacks a view implements for loaded JSON data or an empty result.
 */
package app.exam.contract;

import com.google.gson.JsonObject;

import mvp.BaseView;

public interface ExamInfoView extends BaseView {
    void onDataLoaded(JsonObject data);

    void onNoData();
}
