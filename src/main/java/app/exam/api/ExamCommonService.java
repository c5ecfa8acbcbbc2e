/*
 * Sends a question error report built from a raw map and returns the JSON reply as an Observable.
 * The proxy is created on first use and then kept.
 */
package app.exam.api;

import com.google.gson.JsonObject;

import java.util.Map;

import api.ApiService;

import app.http.ApiClient;

import io.reactivex.Observable;

public class ExamCommonService {

    public ApiService api;

    public Observable<JsonObject> fetchCommon(Map maps) {
        return (api = getApi()).reportQuestionError(maps);
    }


    public final ApiService getApi() {
        return api != null ? api : ApiClient.getInstance().createService(ApiService.class);
    }

}
