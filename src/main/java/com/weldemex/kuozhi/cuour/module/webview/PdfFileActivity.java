/*
 * Displays a PDF stored on the device, taking its path from the "url" intent extra and opening it
 * on the first page with swipe paging enabled. initView must run before initData, because initData
 * uses both the path and the PDFView that initView looks up. The back arrow and the back key both
 * just finish the activity. Each lifecycle callback is wrapped by pre and post notifications to
 * EnhancedActivityLifeCycleManager around the super call.
 */
package com.weldemex.kuozhi.cuour.module.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.io.File;

/**
 * PDF文件页面
 */
@Route(path = "/weldemex/pdf/file")
public class PdfFileActivity extends BaseToolbarActivity implements View.OnClickListener {
    public PDFView pdfView;
    public TextView downloadButton;
    /**
     * Despite the name, the value is handed to new File, so it must be a local file system path
     * rather than a web address.
     */
    public String url = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_file;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initData() {
        getBackButton().setOnClickListener(this);
        // The PDF is opened at page index 0, the first page, with swipe navigation on; load()
        // starts rendering into the view.
        pdfView.fromFile(new File(url))//设置pdf文件地址
                .defaultPage(0)
                .enableSwipe(true)
                .load();
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        downloadButton = findViewById(R.id.tv_download);
        pdfView = findViewById(R.id.pdfview);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Finishes immediately without calling super, so there is no history or fragment back
        // stack to unwind first.
        finish();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the toolbar back id triggers navigation; the tracking call below runs for every
        // click, whichever view it came from.
        if (v.getId() == R.id.toolbar_back) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // The lifecycle manager is notified immediately before and after the framework callback;
        // the same bracketing is used by every lifecycle override below.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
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

}
