/*
 * Question bank home screen: it shows practice modes in a list, a header with the topic total and
 * accuracy, and entries for my errors, favourites and chat. initView binds the views and the
 * adapter, then initData asks FreeTopicPresenter2 for the modes. The presenter answers through the
 * EllaRiaModeView callbacks onModeLoaded, onCountLoaded and showError. The count is requested
 * again on every onResume. Item taps and the error and favourite entries first send a signed-out
 * user to the sign-in route.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.adapter.EllaRiaModeRecyAdapter;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaCountBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaModeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util3.ChatLauncher;

import app.ellaria.view.EllaRiaModeView;

import ui.loading.LoadingDialog;

import pa.PrefKeys;
import pa.PreferenceHelper;

import presenter.FreeTopicPresenter2;

import ga.UserManager;

/**
 * 题库首页
 *
 */
@Route(path = "/weldemex/free_topic/main")
public class EllaRiaMainActivity extends BaseToolbarActivity<FreeTopicPresenter2> implements EllaRiaModeView, View.OnClickListener {

    /**
     * View references stay null until initView binds them from activity_ellaria_main.
     */
    public LinearLayout topicCountLayout;
    public TextView totalText;
    public TextView accuracyText;
    public RecyclerView modeList;
    public LinearLayout myErrorLayout;
    public LinearLayout favouriteLayout;
    public LinearLayout advisoryLayout;

    public EllaRiaModeRecyAdapter modeAdapter;
    public LoadingDialog loadingDialog;

    /**
     * Starts empty so the adapter has a list before any data arrives. onModeLoaded replaces it
     * with the loaded list and hands that same list to the adapter, so modes.get(position) in the
     * click listener reads the rows on screen.
     */
    public ArrayList<EllaRiaModeBean> modes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_main;
    }

    @Override
    public FreeTopicPresenter2 createPresenter() {
        return new FreeTopicPresenter2(this);
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.question_bank));
        getAdvisoryView().setVisibility(View.VISIBLE);

        topicCountLayout = findViewById(R.id.ll_topic_count);
        totalText = findViewById(R.id.tv_topic_total);
        accuracyText = findViewById(R.id.tv_right_percent);
        modeList = findViewById(R.id.rv_topic_mode);
        myErrorLayout = findViewById(R.id.ll_my_error);
        favouriteLayout = findViewById(R.id.ll_my_favourite);
        advisoryLayout = findViewById(R.id.ll_advisory);

        // Created once here and reused by each loadModes call.
        loadingDialog = LoadingDialog.create(activity);

        myErrorLayout.setOnClickListener(this);
        favouriteLayout.setOnClickListener(this);
        advisoryLayout.setOnClickListener(this);

        modeList.setLayoutManager(new LinearLayoutManager(activity));
        modeAdapter = new EllaRiaModeRecyAdapter(R.layout.item_ellaria_mode, modes);
        modeList.setAdapter(modeAdapter);

        modeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The login check runs before the tapped mode is read, so a signed-out user only
                // reaches sign-in.
                if (!UserManager.instance.isLoggedIn()) {
                    ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                    return;
                }
                EllaRiaModeBean mode = modes.get(position);
                // Only a showType of "paper" goes to list_2. A null type and every other value go
                // to list_1, each with the same id, name and isDescOpen extras.
                if (mode.getShowType() == null) {
                    ARouter.getInstance().build("/weldemex/free_topic/list_1")
                            .withInt("id", mode.getId())
                            .withString("name", mode.getName())
                            .withInt("isDescOpen", mode.getIsDescOpen())
                            .navigation(activity);
                } else if ("paper".equals(mode.getShowType())) {
                    ARouter.getInstance().build("/weldemex/free_topic/list_2")
                            .withInt("id", mode.getId())
                            .withString("name", mode.getName())
                            .withInt("isDescOpen", mode.getIsDescOpen())
                            .navigation(activity);
                } else {
                    ARouter.getInstance().build("/weldemex/free_topic/list_1")
                            .withInt("id", mode.getId())
                            .withString("name", mode.getName())
                            .withInt("isDescOpen", mode.getIsDescOpen())
                            .navigation(activity);
                }

            }
        });
    }

    @Override
    public void initData() {
        loadModes();
    }

    /**
     * Shows the loading dialog, then sends the stored category id as "categoryId". If none is
     * stored, an empty string is sent.
     */
    public final void loadModes() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", PreferenceHelper.getInstance(context).setFileName(PreferenceHelper.PREFS_NAME).getString(PrefKeys.CATEGORY_ID, ""));
        presenter.loadModes(params);
    }

    @Override
    public void onModeLoaded(BaseEntity<EllaRiaModeBean> baseEntity) {
        // The whole list is replaced rather than merged, keeping the field and the adapter on one
        // list.
        modes = baseEntity.getData().getModes();
        modeAdapter.setNewData(modes);
        // The count header becomes focusable and takes focus, so focus does not go to the newly
        // filled list.
        topicCountLayout.setFocusable(true);
        topicCountLayout.setFocusableInTouchMode(true);
        topicCountLayout.requestFocus();
    }

    @Override
    public void onCountLoaded(BaseEntity<EllaRiaCountBean> baseEntity) {
        // A total of 999 or more shows as "999+". For example, 1200 gives "999+" and 998 is shown
        // as is.
        if (Integer.valueOf(baseEntity.getData().getTotal()) >= 999) {
            totalText.setText("999+");
        } else {
            totalText.setText(baseEntity.getData().getTotal());
        }
        accuracyText.setText(baseEntity.getData().getAccuracy());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // On each path the click is reported to trackViewOnClick exactly once: before the early
        // return when signed out, otherwise at the end. Both list entries open the same route, and
        // the isMyError flag picks errors (true) or favourites (false).
        if (v.getId() == R.id.ll_my_error) {
            if (!UserManager.instance.isLoggedIn()) {
                ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ARouter.getInstance().build("/weldemex/free_topic/my_question/list").withBoolean("isMyError", true).navigation(activity);
        } else if (v.getId() == R.id.ll_my_favourite) {
            if (!UserManager.instance.isLoggedIn()) {
                ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ARouter.getInstance().build("/weldemex/free_topic/my_question/list").withBoolean("isMyError", false).navigation(activity);
        } else if (v.getId() == R.id.ll_advisory) {
            // The chat entry has no login check.
            ChatLauncher.builder().withContext(context).build().openDefaultChat();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {

        // The pre and post lifecycle hooks bracket super.onResume. The count reload sits between
        // them, after the base class has resumed.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        restoreCategoryId();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void showError(String type) {
        super.showError(type);
        // Only a "modes" error closes the dialog. loadModes is the only shown code that opens it,
        // so errors of other types leave it alone.
        if ("modes".equals(type)) {
            loadingDialog.dismiss();
        }
    }

    public final void restoreCategoryId() {
        // Unlike loadModes, a missing category id defaults to "1" here and is parsed to an int, so
        // with nothing stored the count is requested for category 1. It is read again on each
        // resume, so a newly stored id is used.
        int categoryId = Integer.parseInt(PreferenceHelper.getInstance(context).setFileName(PreferenceHelper.PREFS_NAME).getString(PrefKeys.CATEGORY_ID, "1"));
        presenter.loadTopicCount(categoryId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every lifecycle override below follows the same pattern: it notifies
        // EnhancedActivityLifeCycleManager right before and right after the super call.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The destroy notifications wrap the base class teardown in the same way.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        // These wrap super.onPause.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onStart() {
        // These wrap super.onStart.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        // These wrap super.onStop.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
