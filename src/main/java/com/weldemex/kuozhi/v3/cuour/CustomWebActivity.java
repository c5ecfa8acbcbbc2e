/*
 * Opens the page named by the "url" extra in a WebView and mirrors its page title into the action
 * bar. A loading dialog is shown while each page loads and closes when it finishes or when the
 * main page fails. An empty URL closes the screen at once.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;
import com.weldemex.kuozhi.v3.util.CommonUtil;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;

public class CustomWebActivity extends ActionBarBaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);
        setBackMode("返回","");
        initView();
    }

    private void initView() {

        mWebView = (WebView) findViewById(R.id.custom_web_view);
        final LoadDialog loadDialog = LoadDialog.create(mContext);
        String url = getIntent().getStringExtra("url");

        // A missing or empty extra shows a toast and finishes; the return is needed so the rest of
        // setup does not run on a closing activity.
        if(TextUtils.isEmpty(url)){
            CommonUtil.shortToast(mContext,"非法的网址");
            finish();
            return;
        }

        mWebView.loadUrl(url);

        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport with overview mode makes pages scale to fit the screen width rather than
        // opening zoomed in.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Called for every page start, including redirects and link taps, so the dialog is
                // shown again on each navigation.
                loadDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The isShowing check stops a second dismiss when a finish callback follows an
                // error that has already closed the dialog.
                if(loadDialog.isShowing()){
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other subresources are ignored, so only a failed
                // main page clears the dialog and shows "加载失败".
                if(!request.isForMainFrame()){
                    return;
                }
                if(loadDialog.isShowing()){
                    loadDialog.dismiss();
                }
                CommonUtil.shortToast(mContext,"加载失败");
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the empty title set in onCreate.
                setBackMode("返回",title);
            }
        });


    }

}
