/*
 * Shows a live course in a WebView. initData configures the WebView, then asks the presenter for
 * the course identified by the courseId and lessonId extras. showLiveCourse loads the returned
 * live URL, and showLiveCourseError shows the error state and a toast. A floating button built
 * from stored preferences starts an app action when tapped. The lifecycle methods pass resume,
 * pause and destroy on to the WebView.
 */
package com.weldemex.kuozhi.cuour.module.homeLiveCourse.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.mvp.presenter.BasePresenter;
import com.weldemex.commonlib.util.ParamsBuilder;
import pa.PrefKeys;
import app.util.ToastUtils;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.floatView.FloatRootView;
import com.weldemex.commonlib.view.floatView.FloatViewManager;
import com.weldemex.commonlib.view.floatView.listener.FloatClickListener;
import com.weldemex.commonlib.view.webview.ProgressWebView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.WeldemexApp;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.contract.LiveCourseContract;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.presenter.LiveCoursePresenter;
import com.weldemex.kuozhi.cuour.util.biz.AppActionBuilder;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/weldemex/webview_livecourse")
public class WebViewLiveCourseActivity extends BaseToolbarActivity implements View.OnClickListener, LiveCourseContract.LiveCourseView {

    private ImageView backView;
    private ProgressWebView webView;
    private EmptyLayout emptyLayout;

    private int courseId;
    private int lessonId;

    /**
     * createPresenter returns this instance, and loadLiveCourse casts mPresenter back to
     * LiveCoursePresenter, so both must keep the same type.
     */
    protected LiveCoursePresenter presenter() {
        return new LiveCoursePresenter(this);
    }

    @Override
    protected boolean hasDefaultToolbar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate because a window feature cannot be added once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_livecourse;
    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.back);
        webView = (ProgressWebView) findViewById(R.id.web_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        backView.setOnClickListener(this);

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        // Missing extras default to 0; they must be read here, before loadLiveCourse sends them.
        courseId = getIntent().getIntExtra("courseId", 0);
        lessonId = getIntent().getIntExtra("lessonId", 0);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // With no cache and AppCache off, the page is fetched from the network on every load,
        // while DOM storage stays available to its scripts.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置 缓存模式
        //关闭 AppCache
        webSettings.setAppCacheEnabled(false);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // Sets the initial zoom to 100 percent.
        webView.setInitialScale(100);

        loadLiveCourse();

        //悬浮窗
        FloatViewManager manager = new FloatViewManager(this);
        // The icon and label come from the shared preferences file under FLOAT_ICON and
        // FLOAT_TEXT, each falling back to an empty string.
        manager.setIcon(ParamsBuilder.with(context)
                .name(ParamsBuilder.PREFS_NAME)
                .getString(PrefKeys.FLOAT_ICON, ""))
                .setText(ParamsBuilder.with(context)
                        .name(ParamsBuilder.PREFS_NAME)
                        .getString(PrefKeys.FLOAT_TEXT, ""))
                .setSize(150)
                .setDraggable(false);

        manager.getFloatView().setFloatClickListener(new FloatClickListener() {
            @Override
            public void onClick(FloatRootView floatRootView) {
                AppActionBuilder.getInstance()
                        .with(activity)
                        .build()
                        .start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * The request parameters are a fixed type of "mobile" plus the current user's key, sent with
     * the ids read in initData.
     */
    private void loadLiveCourse() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "mobile");
        map.put("userKey", WeldemexApp.instance.getUserKey());

        ((LiveCoursePresenter) mPresenter).getLiveCourse(courseId, lessonId, map);
    }

    @Override
    public void showLiveCourse(BaseEntity<LiveCourseBean> entity) {
        webView.loadUrl(entity.getData().getLiveUrl());
        emptyLayout.a();
    }

    @Override
    public void showLiveCourseError() {
        emptyLayout.setErrorType(1);
        ToastUtils.show(activity, "获取直播课失败");
    }

    @Override
    protected BasePresenter createPresenter() {
        return presenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(activity).destroy();
        // The null check guards the teardown, since the field is cleared at its end.
        if (webView != null) {
            // The WebView is detached from its parent and stopped before destroy, so the view
            // hierarchy no longer refers to it when it is torn down.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            // Passing true also deletes the disk cache, and history and form data are cleared
            // alongside it.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
            webView = null;
        }
    }
}
