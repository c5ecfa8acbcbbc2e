package com.blankj.utilcode.util;

import app.pickmedia.AppConfig;
import app.util.ToastUtils;

/** The short toast the screens show under this shrunk name. */
public final class h_2 {

    private h_2() {
    }

    public static void n(String text) {
        ToastUtils.showShortToast(AppConfig.getAppContext(), text);
    }
}
