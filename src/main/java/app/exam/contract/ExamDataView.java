/*
 * Callbacks a view implements to receive exam data as a Gson map or JSON object, some with an
 * integer status code. Others deliver a test paper result bean, a saved JSON object, or signals
 * for request completion and failure.
 */
package app.exam.contract;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamTestpaperResultBean;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import mvp.BaseView;

public interface ExamDataView extends BaseView {
    void onMapLoaded(LinkedTreeMap data);

    void onJsonLoaded(JsonObject data);

    void onJsonLoadedWithCode(JsonObject data, int statusCode);

    void onExamResultReceived(ExamTestpaperResultBean bean);

    void onJsonSaved(JsonObject json);

    void onRequestDone();

    void onRequestFailed();

    void onJsonStatus(JsonObject data, int statusCode);
}
