/*
 * Fetches a classroom's live lessons from the default school's host through a ModelProvider GET,
 * with the stored token as a header. Both public calls build their RequestUrl with url() and hand
 * it to send(). send() turns the provider's success and fail callbacks into the listener's
 * onSuccess or onFailure.
 */
package com.weldemex.kuozhi.v3.model.bal.course;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.v3.cuour.LiveLessons;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.listener.ResponseCallbackListener;
import com.weldemex.kuozhi.v3.model.provider.ModelProvider;
import com.weldemex.kuozhi.v3.model.sys.RequestUrl;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;
import com.weldemex.kuozhi.v3.util.SchoolUtil;

import app.pickmedia.AppConfig;

/**
 * The live lessons of a classroom: a page of its list, and the lessons up to a month's end for
 * its calendar.
 */
public class CourseDetailModel {

    /** A page of the classroom's live lessons from offset start ("" is the first page). */
    public static void getLiveListInClassroom(String start, String limit, int classroomId, ResponseCallbackListener<LiveLessons> listener) {
        RequestUrl url = url(String.format("/api/classroom/%d/live_lessons", classroomId));
        // An empty or null start asks for offset 0; limit is sent as given.
        url.getParams().put("start", TextUtils.isEmpty(start) ? "0" : start);
        url.getParams().put("limit", limit);
        send(url, listener);
    }

    /** The classroom's live lessons that start before endTime (Unix seconds), for one month's calendar. */
    public static void getLiveInClassroom(String endTime, int classroomId, ResponseCallbackListener<LiveLessons> listener) {
        RequestUrl url = url(String.format("/api/classroom/%d/live_lessons/calendar", classroomId));
        // Sent as text, such as the value CalendarTool.getSupportEndDayofMonth returns.
        url.getParams().put("endTime", endTime);
        send(url, listener);
    }

    private static RequestUrl url(String path) {
        Context context = AppConfig.getAppContext();
        // The path is appended directly to the host, so it must begin with a slash.
        RequestUrl url = new RequestUrl(SchoolUtil.getDefaultSchool(context).host + path);
        // Every request these methods make carries the token.
        url.heads.put("Auth-Token", ApiTokenUtil.getTokenString(context));
        return url;
    }

    private static void send(RequestUrl url, final ResponseCallbackListener<LiveLessons> listener) {
        new ModelProvider(AppConfig.getAppContext())
                .buildSimpleGetRequest(url, new TypeToken<LiveLessons>() {
                })
                .build()
                .success(new NormalCallback<LiveLessons>() {
                    @Override
                    public void success(LiveLessons data) {
                        // A body without a lessons list counts as a failure with an empty code, so
                        // onSuccess is only reached with a non-null lessons list.
                        if (data == null || data.lessons == null) {
                            listener.onFailure("", "no lessons");
                            return;
                        }
                        listener.onSuccess(data);
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError error) {
                        // The code is the HTTP status when there was a response and empty
                        // otherwise. A parse failure wrapped as a VolleyError by ModelProvider has
                        // no response, so it gives "".
                        listener.onFailure(error.networkResponse == null ? "" : String.valueOf(error.networkResponse.statusCode), error.getMessage());
                    }
                });
    }
}
