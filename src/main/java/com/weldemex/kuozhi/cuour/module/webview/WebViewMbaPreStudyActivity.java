/*
 * Hosts a ProgressWebView that shows the page passed in the launching intent and lets that page
 * call into the app through a JavaScript bridge registered as "JsMBAPreStudy". initView reads the
 * intent extras and finds the view, and initData depends on that view to register the bridge,
 * download and URL handlers before loading the start URL. EventBus messages received in
 * onReceiveMessage replace the page with a plan page, a report page or the start URL, or close the
 * screen. The evaluation bridge call fetches the course's tests and routes to the review screen or
 * the MBA test screen, depending on the first paper's result status.
 */
package com.weldemex.kuozhi.cuour.module.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.NewBaseActivity;
import com.weldemex.commonlib.view.webview.ProgressWebView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.JSToAndroidBean;

import java.util.HashMap;
import java.util.List;

import ga.UserManager;
import api.ApiService;
import app.http.callback.ApiCallback;
import app.endpoint.ApiUrls;
import app.http.error.ApiError;
import event.EventMessage;
import app.http.ApiClient;
import app.util2.BitmapSaver;
import com.weldemex.commonlib.util.GsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/weldemex/webview/mba_study")
public class WebViewMbaPreStudyActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * The start page comes from the "url" extra; it is loaded first, reloaded by event type 73 and
     * reloaded again after an image is saved.
     */
    public String url = "";
    public String title = "";
    /**
     * Course and lesson ids come from the intent and default to 0; they are passed on only when a
     * finished or reviewing test paper is opened.
     */
    public int courseId;
    /**
     * The classroom id defaults to 0, goes into the plan and report page queries, and is forwarded
     * to the video and MBA test routes.
     */
    public int classRoomId;
    public int lessonId;
    public int length;

    public ProgressWebView webView;

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case 71:
                HashMap<String, String> map = (HashMap<String, String>) eventMessage.getData();
                String stringStay = map.get("stayTime");
                String stringTo = map.get("videoTotal");
                // Integer.valueOf throws NumberFormatException when either value is missing or not
                // an integer, so the sender must supply both keys.
                Integer stayTime = Integer.valueOf(stringStay);
                // The threshold is truncated to an int. With videoTotal "7" the product is 4.2,
                // which truncates to 4, so a stayTime of 5 loads the plan and a stayTime of 4 does
                // not.
                int videoTotal = (int) (Integer.valueOf(stringTo) * 0.6);
                Log.i("AAAA", stayTime + "==" + videoTotal);
                // 停留时间超过视频总时长的60%时加载学习计划页
                if (stayTime > videoTotal) {
                    // The token is read from UserManager when the event arrives, and
                    // buildLessonPath turns the relative page name into the URL that is loaded.
                    String plan = String.format("getPlan.html?classroomId=%s&token=%s", classRoomId, UserManager.INSTANCE
                            .getToken());
                    String learnPlan = ApiUrls.buildLessonPath(plan);
                    webView.loadUrl(learnPlan);
                }
                break;
            case 72:
                String typeA = (String) eventMessage.getData();
                // The report always opens at page 1, and the event's string fills the type
                // parameter.
                String testReport = String.format("testReport.html?type=%s&page=%s&classroomId=%s&token=%s", typeA, 1, classRoomId, UserManager.INSTANCE
                        .getToken());
                String testReportUrl = ApiUrls.buildLessonPath(testReport);
                webView.loadUrl(testReportUrl);
                break;
            case 73:
                webView.loadUrl(url);
                Log.i("MMMMM", "MBA = " + url);
                break;
            // Type 70 closes this screen, which runs onDestroy and so posts type 74.
            case 70:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mba_pre_webview;
    }

    public class MbaStudyJsBridge {

        @JavascriptInterface
        public void startMBAEvaluation(String type) {
            Log.i("WWWWWWW", "来了啊 卧槽" + type + "===");
            JSToAndroidBean jsToAndroidBean = GsonUtils.fromJson(type, JSToAndroidBean.class);
            Log.i("WWWWWWW", "怎么回事呀" + jsToAndroidBean + jsToAndroidBean.getId() + "===" + jsToAndroidBean.getType() + "===" + jsToAndroidBean.toString());
            // The id field is parsed with Integer.valueOf, so a missing or non-numeric id throws
            // before any request is made.
            openTestpaper(Integer.valueOf(jsToAndroidBean.getId()), jsToAndroidBean.getType());
        }

        @JavascriptInterface
        public void startMBAVideoDetail(String type) {
            Log.i("WWWWWWW", "来了啊 卧槽1" + type + "===");
            JSToAndroidBean jsToAndroidBean = GsonUtils.fromJson(type, JSToAndroidBean.class);
            // Opens the MBA video player with the JSON's video fields and this screen's classroom
            // id, passed as a string; nothing comes back to this screen.
            ARouter.getInstance().build("/weldemex/classroom/parsevideo/mba")
                    .withString("video_url", jsToAndroidBean.getVideoUrl())
                    .withString("video_id", jsToAndroidBean.getVideoId())
                    .withString("video_title", jsToAndroidBean.getVideoTitle())
                    .withString("classRoomId", String.valueOf(getClassRoomId(WebViewMbaPreStudyActivity.this)))
                    .withString("type", jsToAndroidBean.getType())
                    .navigation();
        }

        @JavascriptInterface
        public void startMBAClassroomList(String type) {
            Log.i("WWWWWWW", "来了啊 卧槽 = startMBAClassroomList");
            // The argument is ignored, and the call only closes this screen.
            finish();
        }

        @JavascriptInterface
        public void startMBADownloadImg(String type) {
            JSToAndroidBean jsToAndroidBean = GsonUtils.fromJson(type, JSToAndroidBean.class);
            BitmapSaver.saveImage(getHostActivity(WebViewMbaPreStudyActivity.this), jsToAndroidBean.getImg());
            Log.i("WWWWWWW", "来了啊 卧槽 = startMBADownloadImg: " + type);
            // saveImage runs on the bridge thread, and only the reload moves to the UI thread; it
            // returns to the start URL, not to the current page.
            runOnUiThread(() -> getWebView(WebViewMbaPreStudyActivity.this).loadUrl(getUrl(WebViewMbaPreStudyActivity.this)));
        }
    }

    @Override
    public void initView() {
        // getStringExtra returns null when an extra is absent, and that null replaces the ""
        // defaults of url and title; the int extras fall back to 0.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        courseId = getIntent().getIntExtra("course_id", 0);
        classRoomId = getIntent().getIntExtra("classRoomId", 0);
        lessonId = getIntent().getIntExtra("lesson_id", 0);
        length = getIntent().getIntExtra("length", 0);
        webView = findViewById(R.id.webView);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initData() {
        webView.setActivity(activity);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The bridge is added before loadUrl, so script on the first page can already reach
        // JsMBAPreStudy.
        webView.addJavascriptInterface(new MbaStudyJsBridge(), "JsMBAPreStudy");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // The WebView does not download files itself; the URL is handed to any app that
                // can view it. The user-agent, content-disposition and MIME-type arguments and the
                // length are all unused.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });


        webView.loadUrl(url);
        //webview 不用跳转到系统浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("AAAAAAA", "url:" + url);
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("WebViewMbaPreStudyActivity", "No dialer app available", e);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The toolbar click and the back key both end in finish(), so back never steps through the
        // WebView's own history.
        onBackPressed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles a result, it is forwarded to the ProgressWebView's bridge
        // plugin context, so the bridge plugins also receive activity results.
        webView.getBridgePluginContext().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the WebView's pause and resume in step with the activity lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy(), because a WebView must be
        // detached from the view tree before it is destroyed. Loading is stopped, JavaScript is
        // disabled, and cache, history and form data are cleared first; the field is then set to
        // null.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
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
        // Type 74 is posted each time this screen is destroyed, whether it closed by back, by
        // event 70 or by the bridge.
        EventBus.getDefault().post(new EventMessage<>(74));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The request runs on the io scheduler and the callback on the main thread, so routing happens
     * on the UI thread. id is the course id sent to listCourseTests, and type is passed only to
     * the MBA test route.
     */
    public void openTestpaper(int id, String type) {
        Log.i("WWWWWWW", "怎么回事呀" + "ApiGetTest");
        ApiClient.getInstance().
                createService(ApiService.class)
                .listCourseTests(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                })
                .subscribe(new ApiCallback<ExamListBean>() {
                    @Override
                    public void onSuccess(ExamListBean result) {
                        // Only the first lesson of the first chapter is checked. A null result, no
                        // chapters or an empty lesson list ends without any navigation.
                        if (result != null && result.getChapters() != null && !result.getChapters().isEmpty()
                                && result.getChapters().get(0).getLessons() != null && !result.getChapters().get(0).getLessons().isEmpty()) {
                            List<ExamListBean> testpapers = result.getChapters().get(0).getLessons();
                            ExamListBean testpaper = testpapers.get(0);
                            // A "finished" or "reviewing" status opens the review route at
                            // question 0 with do_type 6, this screen's course and lesson ids and
                            // the result id parsed as an int. Any other status, or no result,
                            // opens the MBA test route with do_type 4 and the paper's own course
                            // id and id.
                            if (testpaper.getTestpaperResult() != null &&
                                    ("finished".equals(testpaper.getTestpaperResult().getStatus()) ||
                                            "reviewing".equals(testpaper.getTestpaperResult().getStatus()))
                            ) {
                                ARouter.getInstance()
                                        .build("/weldemex/exam/testpaper")
                                        .withString("title", testpaper.getTitle())
                                        .withInt("course_id", getCourseId(WebViewMbaPreStudyActivity.this))
                                        .withInt("lesson_id", getLessonId(WebViewMbaPreStudyActivity.this))
                                        .withInt("mediaId", testpaper.getMediaId())
                                        .withInt("testpaperResultId", Integer.valueOf(testpaper.getTestpaperResult().getId()))
                                        .withInt("do_type", 6)
                                        .withInt("questionIndex", 0)
                                        .navigation();
                            } else {
                                ARouter.getInstance()
                                        .build("/weldemex/exam/testpaper/mba")
                                        .withString("title", testpaper.getTitle())
                                        .withInt("course_id", testpaper.getCourseId())
                                        .withInt("lesson_id", testpaper.getId())
                                        .withInt("mediaId", testpaper.getMediaId())
                                        .withInt("do_type", 4)
                                        .withInt("isOpenBook", 0)
                                        .withString("type", type)
                                        .withInt("classRoomId", getClassRoomId(WebViewMbaPreStudyActivity.this))
                                        .navigation();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiError error) {

                    }
                });
    }

    /**
     * These static accessors read fields of the given instance; the bridge class and the callbacks
     * use them instead of reading the fields directly.
     */
    public static int getClassRoomId(WebViewMbaPreStudyActivity activity) {
        return activity.classRoomId;
    }

    public static int getCourseId(WebViewMbaPreStudyActivity activity) {
        return activity.courseId;
    }

    public static int getLessonId(WebViewMbaPreStudyActivity activity) {
        return activity.lessonId;
    }

    public static String getUrl(WebViewMbaPreStudyActivity activity) {
        return activity.url;
    }

    public static ProgressWebView getWebView(WebViewMbaPreStudyActivity activity) {
        return activity.webView;
    }

    public static NewBaseActivity getHostActivity(WebViewMbaPreStudyActivity activity) {
        return activity.activity;
    }
}
