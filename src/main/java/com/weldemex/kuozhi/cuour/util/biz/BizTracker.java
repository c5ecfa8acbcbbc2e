package com.weldemex.kuozhi.cuour.util.biz;

import android.content.Context;

/** The business tracker of the page in front; a page releases it when it goes. */
public class BizTracker {
    private static BizTracker instance;
    private Context context;

    public static synchronized BizTracker getInstance(Context context) {
        if (instance == null) {
            instance = new BizTracker();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized void release() {
        context = null;
        instance = null;
    }
}
