/*
 * Fetches one lesson by id from the default school's host with the stored token in the Auth-Token
 * header, parsing the body into a LessonItem. build() queues the request before the listener is
 * returned.
 */
package com.weldemex.kuozhi.v3.model.provider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.v3.entity.lesson.LessonItem;
import com.weldemex.kuozhi.v3.model.sys.RequestUrl;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;
import com.weldemex.kuozhi.v3.util.SchoolUtil;

/**
 * A lesson of the school's API, with the user's token.
 */
public class LessonProvider extends ModelProvider {

    public LessonProvider(Context context) {
        super(context);
    }

    public ProviderListener<LessonItem> getLesson(int lessonId) {
        // %d formats the id in decimal; for example, 42 gives /api/lessons/42.
        RequestUrl url = new RequestUrl(SchoolUtil.getDefaultSchool(mContext).host + String.format("/api/lessons/%d", lessonId));
        url.heads.put("Auth-Token", ApiTokenUtil.getTokenString(mContext));
        return buildSimpleGetRequest(url, new TypeToken<LessonItem>() {
        }).build();
    }
}
