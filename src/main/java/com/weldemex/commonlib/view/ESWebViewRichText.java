package com.weldemex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the detail pages (lesson text, news, protocols, course introductions) show their
 * HTML rich text in, through loadDataWithBaseURL.
 */
public class ESWebViewRichText extends WebView {

    public ESWebViewRichText(Context context) {
        super(context);
    }

    public ESWebViewRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
