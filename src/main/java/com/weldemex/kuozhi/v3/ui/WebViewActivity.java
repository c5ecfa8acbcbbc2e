package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;

import com.weldemex.kuozhi.v3.cuour.CustomWebActivity;

/**
 * The web page of the "web_url" extra, shown by the app's in-app browser screen.
 */
public class WebViewActivity extends CustomWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", getIntent().getStringExtra("web_url"));
        super.onCreate(savedInstanceState);
    }
}
