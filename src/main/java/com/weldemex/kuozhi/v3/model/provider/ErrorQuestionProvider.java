package com.weldemex.kuozhi.v3.model.provider;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.v3.model.sys.RequestUrl;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;
import com.weldemex.kuozhi.v3.util.SchoolUtil;

import java.util.Map;

/**
 * Sends a user's report of a faulty question to the app's question error reports, and a user's
 * review of a live lesson.
 */
public class ErrorQuestionProvider extends ModelProvider {

    public ErrorQuestionProvider(Context context) {
        super(context);
    }

    public ProviderListener<JsonObject> submit(int questionId, String content) {
        RequestUrl url = new RequestUrl(SchoolUtil.getDefaultSchool(mContext).host + "/api/question_error_report/add");
        url.heads.put("Auth-Token", ApiTokenUtil.getTokenString(mContext));
        url.getParams().put("questionId", String.valueOf(questionId));
        url.getParams().put("report", content);
        return buildSimplePostRequest(url, new TypeToken<JsonObject>() {
        }).build();
    }

    /** Answers a map whose "message" is "success" when the review is saved. */
    public ProviderListener<Map> submitLiveReview(int courseId, int lessonId, int rating, String content) {
        RequestUrl url = new RequestUrl(SchoolUtil.getDefaultSchool(mContext).host
                + String.format("/api/course/%d/lesson/%d/review", courseId, lessonId));
        url.heads.put("Auth-Token", ApiTokenUtil.getTokenString(mContext));
        url.getParams().put("rating", String.valueOf(rating));
        url.getParams().put("content", content);
        return buildSimplePostRequest(url, new TypeToken<Map>() {
        }).build();
    }
}
