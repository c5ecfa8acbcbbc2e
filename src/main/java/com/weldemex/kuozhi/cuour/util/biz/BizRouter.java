/*
 * Collects a context and a business name through chained calls and opens the matching page in
 * navigate; only "appOpenCourse" is handled, and any other name, null included, does nothing.
 */
package com.weldemex.kuozhi.cuour.util.biz;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens an app page by its business name: "appOpenCourse" is the open course list.
 */
public class BizRouter {
    private Context context;
    private String path;

    /**
     * Each call gives a fresh router, so settings never carry over between navigations.
     */
    public static BizRouter getInstance() {
        return new BizRouter();
    }

    public BizRouter with(Context context) {
        this.context = context;
        return this;
    }

    public BizRouter path(String path) {
        this.path = path;
        return this;
    }

    public BizRouter build() {
        return this;
    }

    public void navigate() {
        if ("appOpenCourse".equals(path)) {
            ARouter.getInstance().build("/weldemex/live_course_list").navigation(context);
        }
    }
}
