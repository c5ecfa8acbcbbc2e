/*
 * Shows one news article. It reads the integer "id" extra, asks the presenter for the detail, and
 * on a result with a non-empty id renders a small HTML page (centred title, grey date, then the
 * body) in the web view; otherwise the empty layout shows type 3. Network errors set type 1, and
 * tapping the empty layout sets type 2 and fetches again. initData also builds a draggable
 * floating view whose text and icon come from saved preferences and which opens the default chat
 * when tapped. initView must run before initData, because initData uses the emptyLayout that
 * initView assigns.
 */
package com.weldemex.kuozhi.cuour.module.homeNews.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.view.ESWebViewRichText;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.floatView.FloatRootView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeNews.bean.NewsDetailBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import app.util3.ChatLauncher;
import contract.NewsDetailView;
import presenter.NewsDetailPresenter;
import app.util.date.DateUtils;
import pa.PrefKeys;
import pa.PreferenceHelper;
import com.weldemex.commonlib.view.floatView.FloatViewManager;
import com.weldemex.commonlib.view.floatView.listener.FloatClickListener;

/**
 * NewsListActivity navigates to this path with an int extra named "id".
 */
@Route(path = "/weldemex/news_detail")
public class NewsDetailActivity extends BaseToolbarActivity<NewsDetailPresenter> implements NewsDetailView {

    /**
     * Assigned in initView and destroyed in onDestroy, so it must be set before the activity is
     * destroyed.
     */
    public ESWebViewRichText webView;
    public EmptyLayout emptyLayout;
    /**
     * Created in initData; its click listener is attached right after creation.
     */
    public FloatViewManager floatManager;

    @Override
    public NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    @Override
    public void showNetworkError() {
        // Type 1 is the same code NewsListActivity uses for its network error.
        emptyLayout.setErrorType(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_news_detail;
    }

    @Override
    public void showNewsDetail(NewsDetailBean newsDetailBean) {
        // A non-empty id is the only success test; a result with an empty id is shown as empty
        // (type 3), and nothing is loaded into the web view.
        if (!TextUtils.isEmpty(newsDetailBean.getId())){
            String time = DateUtils.formatDate(newsDetailBean.getPublishedTime(),"yyyy-MM-dd");
            String data = buildDetailHtml(newsDetailBean.getTitle(), time, newsDetailBean.getBody());
            // With a null base URL, relative links or image paths in the body do not resolve
            // against any site.
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            JSHookAop.loadDataWithBaseURL(webView, null, data, "text/html", "UTF-8", null);
            emptyLayout.hide();
        }else {
            emptyLayout.setErrorType(3);
        }

    }

    /**
     * 居中的标题和日期，后接正文
     */
    public final String buildDetailHtml(String title, String time, String body) {
        // Title and time are concatenated as-is, so any markup they contain is rendered as HTML.
        // For example, the title "Hi" becomes a centred 18px span reading Hi; the body is appended
        // after the date with no wrapping.
        String str = "<p style = \"text-align:center;\" ><span style = \"font-size:18px;\" >"+title+"</span ></p >";
        String timeHtml = "<p style = \"text-align:center;\" ><span style = \"font-size:14px;color:#919191\" >"+time+"</span ></p >";
        return str + timeHtml + body;
    }

    @Override
    public void initData() {
        // The fetch starts first. Its result arrives later through showNewsDetail or
        // showNetworkError.
        loadNewsDetail();

        floatManager = new FloatViewManager(this);
        // The text and icon both come from the same preferences file; a missing key yields "",
        // which is still passed to the float view.
        floatManager
                .setText(PreferenceHelper.from(context).setFileName(PreferenceHelper.FILE_NAME)
                        .getString(PrefKeys.FLOAT_TITLE,""))
                .setIcon(PreferenceHelper.from(context).setFileName(PreferenceHelper.FILE_NAME)
                        .getString(PrefKeys.FLOAT_CONTENT,""))
                .setDraggable(true);
         // A tap on the floating view opens the default chat, using this activity as the context.
         floatManager.getFloatView().setFloatClickListener(new FloatClickListener() {
            @Override
            public void onClick(FloatRootView rootView) {
                ChatLauncher.builder()
                	 .withContext(activity)
                    .build()
                    .openDefaultChat();
            }
        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Type 2 is set before retrying. The retry's outcome then replaces it through
                // showNewsDetail or showNetworkError.
                emptyLayout.setErrorType(2);
                loadNewsDetail();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public final void loadNewsDetail() {
        Intent intent = getIntent();
        // A missing "id" extra falls back to 0, and that 0 is still sent to the presenter.
        int id = intent.getIntExtra("id",0);
        presenter.fetchNewsDetail(id);
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.news_detail));

        webView = findViewById(R.id.web_view);
        emptyLayout = findViewById(R.id.empty_layout);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        // The web view is destroyed after the framework's own onDestroy; this needs initView to
        // have assigned webView.
        webView.destroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override calls the monitor before and after the super call, so the
        // monitor's hooks bracket the framework's handling.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this,savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this,savedInstanceState);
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
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        // Stop follows the same bracket pattern as the other lifecycle methods.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
