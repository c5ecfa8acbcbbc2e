/*
 * Shows the account settings screen, with the user's id and mobile, a link to the password page
 * and an account log-off flow. A click on the log-off row opens a confirm dialog. Confirming
 * closes the dialog and sends the log-off request with a loading dialog showing. On success, the
 * local session is cleared, an event is posted and the screen closes after a short delay.
 */
package com.ralronex.wujiaxinli.module.account;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.dialog.LogOffDialog;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api3.ApiService;
import bus.EventCenter;
import app.error.ApiException;
import event.EventMessage;
import ui.loading.LoadingDialog;
import app.rx.scheduler.MainScheduler;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.util.ToastUtils;
import app.util.UserSession;

@Route(path = "/wujia/mine/accountSetting")
public class AccountSettingActivity extends BaseToolbarActivity implements View.OnClickListener {

    public TextView updatePwdView;
    public LoadingDialog mLoadingDialog;
    public LogOffDialog mLogOffDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    public void initData() {
        // The dialog is built once and reused for every click. Confirm dismisses it before the
        // request starts, so it is not left over the loading dialog.
        mLogOffDialog = LogOffDialog.newInstance();
        mLogOffDialog.setCallback(new BaseDialogFragment.ActionListener() {
            @Override
            public void onCancel() {
                dismissLogOffDialog();
            }

            @Override
            public void onSure() {
                dismissLogOffDialog();
                requestLogOff();
            }
        });
    }

    public final void dismissLogOffDialog() {
        if (mLogOffDialog != null) {
            mLogOffDialog.dismissAllowingStateLoss();
        }
    }

    public final void requestLogOff() {
        // mLoadingDialog is created in initView, so it must have run before a log-off is
        // confirmed.
        mLoadingDialog.show();
        NetworkManager.getInstance().createService(ApiService.class)
                .logoutUser()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> {

                })
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(() -> hideLoading())
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                    @Override
                    public void onSuccess(BaseEntity<Object> result) {
                        ToastUtils.showShortToast(context, getString(R.string.account_log_off_toast));
                        // 退出
                        UserSession.doLogout(false, false);
                        EventCenter.getDefault().post(new EventMessage<>(208));
                        // The 1500 ms delay runs on the view's handler, which leaves the toast
                        // time to show before the activity finishes.
                        updatePwdView.postDelayed(() -> finishActivity(), 1500);
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(context, e.getServerMessage());
                    }

                    public final void finishActivity() {
                        AccountSettingActivity.this.finish();
                    }
                });
    }

    public final void hideLoading() throws Exception {
        mLoadingDialog.dismiss();
    }

    @Override
    public void initView() {
        setTitle3("账号设置");
        mLoadingDialog = LoadingDialog.create(this);

        updatePwdView = findViewById(R.id.tv_update_pwd);
        updatePwdView.setOnClickListener(this);

        // 注销账号
        findViewById(R.id.tv_logoff).setOnClickListener(this);

        // 展示用户信息
        TextView userIdTv = findViewById(R.id.userIdTv);
        TextView phoneNumTv = findViewById(R.id.phoneNumTv);
        UserBean userBean = UserSession.getUserBean(context);
        // String.valueOf turns a null mobile into the text "null" instead of throwing.
        userIdTv.setText(String.valueOf(userBean.getUserId()));
        phoneNumTv.setText(String.valueOf(userBean.getMobile()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_update_pwd) {
            // This path matches the @Route of UpdatePwdActivity.
            ARouter.getInstance()
                    .build("/wujia/mine/accountPwd")
                    .navigation(context);
        } else if (id == R.id.tv_logoff) {
            mLogOffDialog.show(getSupportFragmentManager(), tag);
        }
        // Runs after either branch, so every click is tracked, including clicks on ids not matched
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
