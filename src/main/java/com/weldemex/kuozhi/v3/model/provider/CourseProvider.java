package com.weldemex.kuozhi.v3.model.provider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.v3.entity.CourseSetting;
import com.weldemex.kuozhi.v3.model.sys.RequestUrl;
import com.weldemex.kuozhi.v3.util.SchoolUtil;

/**
 * The school's course settings.
 */
public class CourseProvider extends ModelProvider {

    public CourseProvider(Context context) {
        super(context);
    }

    public ProviderListener<CourseSetting> getSetting() {
        RequestUrl url = new RequestUrl(SchoolUtil.getDefaultSchool(mContext).host + "/api/setting/course");
        return buildSimpleGetRequest(url, new TypeToken<CourseSetting>() {
        }).build();
    }
}
