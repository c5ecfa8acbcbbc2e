/*
 * Base fragment that gives subclasses a cached host activity, a message-bus registration and an
 * optional presenter. The bus registration spans onCreate to onDestroy, while the presenter is
 * rebuilt each time onCreateView runs: the view comes from createView, then createPresenter,
 * initView and setupListeners run in that order. The lifecycle overrides at the end call the
 * superclass first and then report the event to the Sensors Data FragmentTrackHelper.
 */
package com.weldemex.commonlib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import bus.MessageBus;

import event.EventMessage;

import mvp.BasePresenter3;
import mvp.BaseView;

import org.greenrobot.eventbus.Subscribe;

public abstract class NewBaseFragment<P extends BasePresenter3> extends Fragment implements BaseView {

    public Activity activity;

    public Context context;

    public View view;

    public P presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = createView(inflater, container, savedInstanceState);
        // onCreateView can run again for the same fragment instance when its view is recreated, so
        // the previous presenter is detached before a new one replaces it.
        if (presenter != null) {
            presenter.detach();
        }
        presenter = createPresenter();
        initView(view);
        setupListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unregister(this);
        // Clearing the field after detach leaves the destroyed fragment with no reference to the
        // presenter.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }

    }

    /**
     * Subclasses inflate and return the root view; the result is stored in view and passed to
     * initView.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void setupListeners() {

    }

    public P createPresenter() {
        return null;
    }

    public void initView(View view) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Subscribe
    public void onReceiveMessage(EventMessage message) {

    }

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
