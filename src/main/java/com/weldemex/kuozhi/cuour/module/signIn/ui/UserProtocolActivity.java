/*
 * User service agreement screen: initData asks the presenter for the terms, showProtocol renders
 * the returned HTML body in the web view, and onDestroy tears the web view down.
 */
package com.weldemex.kuozhi.cuour.module.signIn.ui;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.mvp.presenter.BasePresenter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.ESWebViewRichText;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.signIn.contract.UserProtocolContract;
import com.weldemex.kuozhi.cuour.module.signIn.bean.UserProtocolBean;
import com.weldemex.kuozhi.cuour.module.signIn.presenter.UserProtocolPresenter;

@Route(path = "/weldemex/user_protocol")
public class UserProtocolActivity extends BaseToolbarActivity implements UserProtocolContract.UserProtocolView {

    private ESWebViewRichText webView;
    private EmptyLayout emptyLayout;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected UserProtocolPresenter buildPresenter() {
        return new UserProtocolPresenter(this);
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.user_services_agreement));
        webView = findViewById(R.id.web_view);
        emptyLayout = findViewById(R.id.empty_layout);
    }

    @Override
    protected void initData() {
        ((UserProtocolPresenter) presenter).loadUserProtocol();
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // After the base error handling runs, the empty layout is dismissed rather than left
        // showing.
        emptyLayout.dismiss();
    }

    @Override
    public void showProtocol(BaseEntity<UserProtocolBean> protocol) {
        // A missing data block or an empty body leaves the web view untouched, and no error is
        // shown.
        if (protocol.getData() == null || TextUtils.isEmpty(protocol.getData().getUserTermsBody()))
            return;

        // The body is loaded as UTF-8 HTML with no base URL, so relative links or images in it
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null, protocol.getData().getUserTermsBody(), "text/html", "UTF-8",
                null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the web view once the activity is gone, to release its resources.
        webView.destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocol;
    }
}
