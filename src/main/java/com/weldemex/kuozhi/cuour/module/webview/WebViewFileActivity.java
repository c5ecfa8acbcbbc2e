/*
 * Shows a page in a ProgressWebView and lets the user queue the file behind it for download.
 * initView reads the extras and finds the views, and initData attaches a download listener and
 * loads "url". The download icon leads to checkAndDownload, which asks DownloadHelper for the
 * status of "raw_url" and either explains why nothing happens or starts a task, possibly after a
 * ROM version check and a mobile-network confirmation dialog. Back navigation walks the WebView
 * history first, and the lifecycle overrides bracket each super call with
 * EnhancedActivityLifeCycleManager notifications.
 */
package com.weldemex.kuozhi.cuour.module.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.commonlib.view.webview.ProgressWebView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import pa.PreferenceHelper;
import pa.PrefKeys;
import app.util.DensityUtils;
import app.util.ToastUtils;

import app.pickmedia.AppConfig;

import helper.DownloadHelper;

/**
 * 文件下载页面
 */
@Route(path = "/weldemex/webview/file")
public class WebViewFileActivity extends BaseToolbarActivity implements View.OnClickListener {
    public ProgressWebView webView;
    public ImageView downloadIcon;

    /**
     * Address shown in the WebView; downloads use rawUrl instead, together with title and
     * titleDesc.
     */
    public String url = "";
    public String title;
    public String titleDesc = "";
    public String rawUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_file;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initData() {
        getBackButton().setOnClickListener(this);
        webView.setActivity(activity);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String arg0, String arg1, String arg2, String arg3, long arg4) {
                // Download requests from the page are handed to an external browsable app, with
                // the download URL as the data.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(arg0);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
    }

    @Override
    public void initView() {
        // Without an intent the fields keep their initial values and title stays null, while a
        // missing title extra is replaced by an empty string.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            if (title == null) {
                title = "";
            }
            titleDesc = getIntent().getStringExtra("title_desc");
            rawUrl = getIntent().getStringExtra("raw_url");
        }

        webView = findViewById(R.id.webView);
        downloadIcon = findViewById(R.id.iv_download);
        downloadIcon.setOnClickListener(this);
        // When AppConfig.isQingban() is true the icon is made INVISIBLE, not GONE, so it keeps its
        // layout space but can no longer be seen or tapped.
        if(AppConfig.isQingban()){
            downloadIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the WebView's bridge plugin context after the base class has
        // handled them.
        webView.getBridgePluginContext().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_download) {
            // The download icon goes through the status and network checks rather than downloading
            // directly.
            checkAndDownload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, bundle);
        super.onCreate(bundle);
        // DownloadHelper is registered with this activity right after super.onCreate, before the
        // post-create notification; checkAndDownload and startDownloadTask call into it later.
        DownloadHelper.register(this);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, bundle);
    }

    @Override
    public void onDestroy() {
        // destroy
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        // Same teardown as WebViewActivity: the WebView is detached, stopped, stripped of
        // JavaScript, children, cache, history and form data, destroyed, and the field nulled.
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
            webView = null;
        }
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        // Pausing and resuming the WebView follow the activity callbacks, after super in both
        // cases.
        webView.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        webView.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }


    public final void checkAndDownload() {
        // Status values handled: 0 means the courseware cannot be downloaded, 1 means it is
        // already downloaded, -2 starts the download flow, and any other value is reported as a
        // download in progress.
        int status = DownloadHelper.getStatus(this, rawUrl);
        switch (status) {
            case 0:
                ToastUtils.show(this, "该课件不支持下载");
                break;
            case 1:
                ToastUtils.show(activity, "课件已经下载，请到下载管理查看");
                break;
            case -2:
                // If the ROM version string contains "M", all letters are stripped and the first
                // two dot-separated parts are parsed as a decimal number. Below 100 the download is
                // refused with a hint, so "M9.1" gives 9.1 and stops here.
                if (DensityUtils.getRomVersion(getApplicationContext()).contains("M")) {
                    String version = DensityUtils.getRomVersion(getApplicationContext()).replaceAll("[a-zA-Z]", "").trim();
                    // Keeps only the first two dot-separated parts, so "M12.0.5" becomes "12.0.5",
                    // then "12.0", parsed as 12.0 and refused because it is below 100.
                    version = version.replaceFirst("^([^.]*\\.[^.]*)\\..*$", "$1");
                    if (Float.parseFloat(version) < 100) {
                        ToastUtils.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.download_hint));
                        return;
                    }
                }
                //默认不允许移动网络下载
                if (DensityUtils.isWifiConnected(getApplicationContext()) || PreferenceHelper.getInstance(getApplicationContext()).withName(PreferenceHelper.PREF_FILE_NAME)
                        .getBoolean(PrefKeys.PLAY_4G_ALLOWED, false)) {
                    startDownloadTask();
                } else {
                    SureTitleDialog dialog = new SureTitleDialog();
                    dialog.setTitle(getString(R.string.prompt))
                            .setButtons(getString(R.string.goon), getString(R.string.cancel))
                            .setMessage(getString(R.string.play_with_4g_info))
                            .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                                @Override
                                public void onConfirm(SureTitleDialog dialog, View view) {
                                    // Confirm closes the dialog and then starts the task through
                                    // continueDownload; cancel only closes it.
                                    dialog.dismiss(getSupportFragmentManager());
                                    continueDownload(WebViewFileActivity.this);
                                }

                                @Override
                                public void onCancel(SureTitleDialog dialog, View view) {
                                    dialog.dismiss(getSupportFragmentManager());
                                }
                            });
                    dialog.show(getSupportFragmentManager());
                }
                break;
            default:
                ToastUtils.show(activity, "课件正在下载，请到下载管理查看");
        }
    }

    /**
     * Static bridge that lets the dialog callback reach the private startDownloadTask.
     */
    public static void continueDownload(WebViewFileActivity webViewFileActivity) {
        webViewFileActivity.startDownloadTask();
    }

    private void startDownloadTask() {
        long taskId = DownloadHelper.download(this, rawUrl, title, titleDesc);
        // DownloadHelper.download returns -1 on failure, which shows the failure message; any
        // other value is taken as a queued task id and confirms it was added.
        if (-1 == taskId) {
            ToastUtils.show(getApplicationContext(), getString(R.string.failed_download));
        } else {
            ToastUtils.show(getApplicationContext(), getString(R.string.join_download));
        }
    }
}
