package com.weldemex.kuozhi.v3.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * Base of the v3 fragments: the layout set with setContainerView is inflated and handed to
 * initView; app, mContext and mActivity are the shared state and the host.
 */
public abstract class BaseFragment extends Fragment {
    protected WeldemexApp app;
    protected Context mContext;
    protected ActionBarBaseActivity mActivity;
    protected View mContainerView;
    private int mLayoutId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        app = WeldemexApp.app;
        app.syncLoginUser();
        mContext = context;
        if (context instanceof ActionBarBaseActivity) {
            mActivity = (ActionBarBaseActivity) context;
        }
    }

    protected void setContainerView(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainerView = inflater.inflate(mLayoutId, container, false);
        initView(mContainerView);
        return mContainerView;
    }

    protected abstract void initView(View view);
}
