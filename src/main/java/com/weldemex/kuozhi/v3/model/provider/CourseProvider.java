/*
 * Builds GET requests against the default school's host and returns the ProviderListener on which
 * callers register their callbacks. build() queues each request before it returns.
 */
package com.weldemex.kuozhi.v3.model.provider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.v3.entity.CourseSetting;
import com.weldemex.kuozhi.v3.entity.lesson.CourseCatalogue;
import com.weldemex.kuozhi.v3.model.sys.RequestUrl;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;
import com.weldemex.kuozhi.v3.util.SchoolUtil;

/**
 * The school's course settings and a course's catalogue.
 */
public class CourseProvider extends ModelProvider {

    public CourseProvider(Context context) {
        super(context);
    }

    public ProviderListener<CourseSetting> getSetting() {
        // Unlike the catalogue call, this one sends no auth token.
        RequestUrl url = new RequestUrl(SchoolUtil.getDefaultSchool(mContext).host + "/api/setting/course");
        return buildSimpleGetRequest(url, new TypeToken<CourseSetting>() {
        }).build();
    }

    /** The course's chapters and lessons in course order. */
    public ProviderListener<CourseCatalogue> getCourseCatalogue(int courseId) {
        RequestUrl url = new RequestUrl(SchoolUtil.getDefaultSchool(mContext).host + String.format("/api/course/%d/lessons", courseId));
        // The header is read from the url when the request is sent.
        url.heads.put("Auth-Token", ApiTokenUtil.getTokenString(mContext));
        return buildSimpleGetRequest(url, new TypeToken<CourseCatalogue>() {
        }).build();
    }
}
