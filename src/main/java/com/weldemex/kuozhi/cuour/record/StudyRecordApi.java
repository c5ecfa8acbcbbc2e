package com.weldemex.kuozhi.cuour.record;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;

/**
 * Reports a lesson's learning state (create, update, finish) to the server's learn states, with
 * the session token, the position in seconds, the lesson and the lesson type, and the caller's
 * further params.
 */
public class StudyRecordApi {

    public static void report(String studyMode, String token, String position, String lessonId, String type,
                              Map<String, String> params) {
        TreeMap<String, Object> fields = new TreeMap<>(params);
        fields.put("createState", studyMode);
        fields.put("token", token);
        fields.put("lastPlayPosition", position);
        fields.put("lessonId", lessonId);
        fields.put("type", type);
        ApiClient.getInstance().createService(ApiService.class).reportLearnState(fields)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                    }

                    @Override
                    public void onError(ApiError error) {
                    }
                });
    }
}
