package com.weldemex.kuozhi.v3.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.sys.MessageSource;
import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;

/**
 * Base of the v3 fragments: the layout set with setContainerView is inflated and handed to
 * initView; app, mContext and mActivity are the shared state and the host. It gets the app
 * messages that getMsgTypes names while attached.
 */
public abstract class BaseFragment extends Fragment implements MessageSource {
    protected WeldemexApp app;
    protected Context mContext;
    protected ActionBarBaseActivity mActivity;
    protected View mContainerView;
    private int mLayoutId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        app = WeldemexApp.app;
        app.init(context);
        app.syncLoginUser();
        mContext = context;
        app.registMsgSource(this);
        if (context instanceof ActionBarBaseActivity) {
            mActivity = (ActionBarBaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        app.unRegistMsgSource(this);
    }

    /** The app messages this fragment takes (none unless it says so). */
    @Override
    public MessageType[] getMsgTypes() {
        return new MessageType[0];
    }

    @Override
    public void invoke(WidgetMessage message) {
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
