/*
 * Shows an exam's outline before it starts, with question counts per type, total score and time
 * limit, then opens the test paper in open-book or closed-book form. initView reads the examId
 * extra, finds the views and creates the loading dialog that loadCatalog later shows. initData
 * then asks the presenter for the catalogue, and onCatalogLoaded or showError closes the dialog.
 * Either button routes to the same test paper with this exam id and closes the screen. Each
 * lifecycle override wraps its super call between the monitoring manager's pre and post hooks.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaCatalogBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.HashMap;
import java.util.Map;

import app.ellaria.view.EllaRiaCatalogView;
import presenter.FreeTopicCatalogPresenter;
import ui.loading.LoadingDialog;

@Route(path = "/weldemex/free_topic/catalog")
public class EllaRiaCatalogActivity extends BaseToolbarActivity<FreeTopicCatalogPresenter> implements EllaRiaCatalogView, View.OnClickListener {

    public TextView typeNumText, scoreText, timeText;
    public TextView openButton, closeButton;

    /**
     * Taken from the "examId" intent extra, defaulting to 0. It is sent to the presenter and
     * forwarded unchanged to the test paper.
     */
    public int examId;
    public LoadingDialog loadingDialog;

    @Override
    public FreeTopicCatalogPresenter createPresenter() {
        return new FreeTopicCatalogPresenter(this);
    }

    @Override
    public void onCatalogLoaded(BaseEntity<EllaRiaCatalogBean> catalogBeans) {
        loadingDialog.dismiss();
        if (catalogBeans.getData() != null) {
            typeNumText.setText(formatCounts(catalogBeans.getData().getCounts()));
            scoreText.setText(String.format("总分%s分", catalogBeans.getData().getScore()));
            timeText.setText((catalogBeans.getData().getLength() == 0 ? "无限制" : catalogBeans.getData().getLength() + "分钟"));
        }
    }

    /**
     * Writes each entry as the type's title, its count and "道", with a full-width comma after each
     * one; the last character is then cut off. For example, two entries with counts 5 and 3 give
     * "<title>5道，<title>3道". The order follows HashMap iteration. An empty map returns "".
     */
    public final String formatCounts(HashMap<EllaRiaQuestionTypeBean, Integer> counts) {
        if (counts.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<EllaRiaQuestionTypeBean, Integer> entry : counts.entrySet()) {
            sb.append(String.format(entry.getKey().title() + "%d道", entry.getValue()));
            sb.append("，");
        }
        if ("，".equals(sb.toString().substring(sb.length() - 1))) {
            return sb.toString().substring(0, sb.length() - 1);
        } else {
            return sb.toString();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_catalog;
    }

    @Override
    public void initData() {
        loadCatalog();
    }

    /**
     * loadingDialog is created in initView, so this has to run after initView has set it.
     */
    private void loadCatalog() {
        // The dialog is shown before the request; the catalogue or showError dismisses it.
        loadingDialog.show();
        presenter.fetchCatalog(examId);
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.exam_catalog));
        // The same id is used both for the catalogue request and for the test paper route.
        examId = getIntent().getIntExtra("examId", 0);
        typeNumText = findViewById(R.id.tv_typenum);
        scoreText = findViewById(R.id.tv_score);
        timeText = findViewById(R.id.tv_time);

        openButton = findViewById(R.id.tv_open);
        closeButton = findViewById(R.id.tv_close);
        loadingDialog = LoadingDialog.create(activity);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    /**
     * Both routes pass do_type 1 and differ only in isOpenBook: 1 for the open button, 0 for the
     * close button.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_open) {
            ARouter.getInstance().build("/weldemex/free_topic/testpaper")
                    .withInt("examId", examId)
                    .withInt("isOpenBook", 1)
                    .withInt("do_type", 1)
                    .navigation(activity);
        } else if (v.getId() == R.id.tv_close) {
            ARouter.getInstance().build("/weldemex/free_topic/testpaper")
                    .withInt("examId", examId)
                    .withInt("isOpenBook", 0)
                    .withInt("do_type", 1)
                    .navigation(activity);
        }
        // Runs for any view that reaches this listener, so this screen leaves the back stack once
        // the test paper is requested.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showError(String error) {
        // The dialog is dismissed after the base class handles the error, so a failed load does
        // not leave it spinning.
        super.showError(error);
        loadingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pre hook must come before super and the post hook after it, so the manager's trace
        // covers the base class's work for this event. The same pattern holds in every lifecycle
        // override below.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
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
