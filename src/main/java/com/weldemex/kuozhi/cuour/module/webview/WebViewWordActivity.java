package com.weldemex.kuozhi.cuour.module.webview;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The word pages (the review of the days picked in ReviewWordActivity): the word H5 page given as
 * "url", shown as every h5 page is.
 */
@Route(path = "/weldemex/webview/word")
public class WebViewWordActivity extends WebViewActivity {
}
