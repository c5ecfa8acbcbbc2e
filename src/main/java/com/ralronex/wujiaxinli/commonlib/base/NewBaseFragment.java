/*
 * Fragment base that builds its view through createContentView, then looks up an optional status
 * layout, creates a fresh presenter and calls initView followed by onContentReady. EventBus
 * registration spans onCreate to onDestroy. The lifecycle overrides at the end forward visibility
 * changes to the Sensors Analytics fragment tracker.
 */
package com.ralronex.wujiaxinli.commonlib.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.view.PageStatuesLayout;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.Nullable;

import mvp.BaseView;
import mvp.MessageContract;

public abstract class NewBaseFragment<P extends MessageContract> extends Fragment implements BaseView {

    public View rootView;
    public Activity activity;
    public Context context;
    public P presenter;

    public PageStatuesLayout statusLayout;
    public Bundle savedState;

    public BroadcastReceiver receiver;

    public String tag = this.getClass().getSimpleName();

    @Override
    public void showLoading(String message) {

    }


    @Override
    public void showError(String message) {

    }

    public void onLoadError(String message) {
    }

    public P createPresenter() {
        return null;
    }


    public void initView(View rootView) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is the activity's base context rather than the activity itself.
        this.activity = activity;
        this.context = activity.getBaseContext();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance and unregistered only in onDestroy, so events
        // still arrive while the view is destroyed but the fragment instance is kept.
        EventBus.getDefault().register(this);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        savedState = savedInstanceState;
        // createContentView may return null; statusLayout is then left unchanged and initView
        // receives null.
        rootView = createContentView(inflater, container, savedInstanceState);
        if (rootView != null) {
            statusLayout = (PageStatuesLayout) rootView.findViewById(R.id.sl);
        }
        // onCreateView can run more than once for one instance, so a presenter from an earlier
        // view is detached before a new one replaces it.
        if (presenter != null) {
            presenter.detach();
        }
        presenter = createPresenter();
        initView(rootView);
        onContentReady();
        return rootView;

    }

    /**
     * Hook called at the end of every onCreateView; subclasses load content here.
     */
    public void onContentReady() {
    }

    /**
     * Returns null until onCreateView has set rootView, and also when the id is not in the view
     * tree.
     */
    public <T extends View> T findRootViewById(@IdRes int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Subscribe
    public void onReceiveMessage(EventMessage msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    /**
     * Does nothing when the layout had no R.id.sl view.
     */
    public void setPageStatus(int status) {
        if (statusLayout != null) {
            statusLayout.setCurrentStatues(status);
        }
    }

    /**
     * These overrides call the superclass first and then report the same event to
     * FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
