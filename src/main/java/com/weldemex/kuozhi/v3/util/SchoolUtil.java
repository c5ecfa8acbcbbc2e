package com.weldemex.kuozhi.v3.util;

import android.content.Context;

import com.weldemex.kuozhi.v3.model.sys.School;

import app.endpoint.ApiUrls;

/**
 * The default school: the app's API server (the server setting when set, else the environment's
 * base URL) as host, and its mapi_v2 API (the older "Controller/action" calls) as url.
 */
public class SchoolUtil {

    public static School getDefaultSchool(Context context) {
        String base = ApiUrls.getServerUrl();
        if (base == null) {
            base = ApiUrls.getBaseUrl();
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
        }
        School school = new School();
        school.host = base;
        school.url = base + "/mapi_v2";
        return school;
    }
}
