/*
 * Shows the profile page: the avatar, the nickname, and a WeChat binding row that appears when the
 * launch intent's boolean extra "data" is true or absent. The binding state is fetched from the
 * server when data is initialised and kept in wxBound. That flag decides whether a tap on the row
 * opens an unbind confirmation or starts WeChat login followed by a bind request. The load, bind
 * and unbind requests share one LoadingDialog, which each shows before starting and dismisses on
 * termination, and one DisposableManager, which onDestroy disposes. The nickname label is re-read
 * from the session on every resume, which covers returning from the nickname page.
 */
package com.ralronex.wujiaxinli.module.speaker;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog2;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.error.ApiException;
import app.net.PwdUpdateRequest;
import app.pickmedia.AppConfig;
import io.reactivex.disposables.Disposable;
import app.rx.DisposableManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import ui.loading.LoadingDialog;
import app.util.ImageLoader;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.WeChatLoginHelper;

import java.util.Map;

/**
 * 个人信息页
 */
@Route(path = "/wujia/speaker/userinfo")
public class SpeakerUserInfoActivity extends BaseToolbarActivity
        implements View.OnClickListener {

    private ImageView avatarView;
    private View nicknameItem;
    private TextView nicknameText;
    private View bindWxItem;
    private TextView bindWxStatusText;

    private LoadingDialog loadingDialog;
    private DisposableManager disposables;

    // 微信绑定状态
    private boolean wxBound = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_speaker_user_info;
    }

    @Override
    public void initData() {
        //头像
        UserBean userBean = UserSession.getUserBean(this);
        // Uses avatarView here and loadingDialog below, so initView must already have set both
        // before initData runs.
        ImageLoader.loadRecommendCached(this, R.mipmap.test_recommend_list, userBean.getUserIcon(), avatarView);
        //获取微信绑定状态
        loadingDialog.show();
        new PwdUpdateRequest()
                .getWechatBindInfo()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> addUserInfoDisposable(disposable))
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(() -> dismissUserInfoLoading())
                .subscribe(new CommonSubscriber<BaseEntity<Map<String, String>>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(context, e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<Map<String, String>> entity) {
                        // A missing or empty "nickname" counts as not bound. For example,
                        // {"nickname":""} leaves wxBound false and shows the not-bound text.
                        String nickname = entity.getData().get("nickname");
                        wxBound = !TextUtils.isEmpty(nickname);
                        if (wxBound) {
                            bindWxStatusText.setText(nickname);
                        } else {
                            bindWxStatusText.setText(R.string.bind_wx_not_binded);
                        }
                    }
                });
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Without the extra the value defaults to true, so the bind row stays visible unless a
        // caller passes false.
        boolean isSpeaker = intent.getBooleanExtra("data", true);
        // The manager and the dialog are created here, not in initData, because initData already
        // uses both.
        disposables = new DisposableManager();
        loadingDialog = LoadingDialog.create(this);
        setTitle3("个人信息");
        avatarView = (ImageView) findViewById(R.id.speaker_avatar);
        nicknameItem = findViewById(R.id.speaker_nickname_item);
        nicknameText = (TextView) findViewById(R.id.speaker_nickname);
        nicknameItem.setOnClickListener(this);

        bindWxItem = findViewById(R.id.speaker_bind_wx_item);
        bindWxStatusText = (TextView) findViewById(R.id.speaker_bind_wx_status);
        bindWxItem.setOnClickListener(this);

        bindWxItem.setVisibility(isSpeaker ? View.VISIBLE : View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.equals(nicknameItem)) {
            ARouter.getInstance()
                    .build("/wujia/speaker/modify/nickname")
                    .navigation(this);
        } else if (v.equals(bindWxItem)) {
            // wxBound, from the last server result, chooses the branch. There is no local guard
            // against a second tap while a request is running.
            if (wxBound) {
                // 已绑定则显示解绑确认弹窗
                showUnbindDialog();
            } else {
                // 未绑定则发起微信登录
                startWxBinding();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 发起微信登录获取 openid，拿到后自动调用绑定接口
     */
    private void startWxBinding() {
        // The callback is registered on the helper instance before start, so this login's result
        // reaches this page. Its openid, unionid, nickname and headimgurl fields are passed
        // unchanged to the bind request.
        WeChatLoginHelper.getInstance().setCallback(new WeChatLoginHelper.LoginCallback() {
            @Override
            public void onSuccess(int modeType, String json) {
                JSONObject dataJson = JSON.parseObject(json);
                String openId = dataJson.getString("openid");
                String unionId = dataJson.getString("unionid");
                String nickname = dataJson.getString("nickname");
                String avatarUrl = dataJson.getString("headimgurl");
                bindWxAccount(openId, unionId, nickname, avatarUrl);
            }

            @Override
            public void onFail(int modeType, String msg) {
                ToastUtils.showShortToast(AppConfig.getAppContext(), msg);
            }
        });
        WeChatLoginHelper.getInstance().start(this);
    }

    /**
     * 调用绑定微信接口
     */
    private void bindWxAccount(String openId, String unionId, String nickname, String avatarUrl) {
        loadingDialog.show();
        new PwdUpdateRequest()
                .bindWechat(openId, unionId, nickname, avatarUrl)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> addBindDisposable(disposable))
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(() -> dismissBindLoading())
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(context, e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // The row shows the WeChat nickname taken from the login result, not a
                        // value from the bind response.
                        wxBound = true;
                        bindWxStatusText.setText(nickname);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), getString(R.string.bind_wx_success));
                    }
                });
    }

    private void unbindWx() {
        loadingDialog.show();
        new PwdUpdateRequest()
                .unbindWechat()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> addUnbindDisposable(disposable))
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(() -> dismissUnbindLoading())
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(context, e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // Resetting the flag means the next tap on the row starts binding again.
                        wxBound = false;
                        bindWxStatusText.setText(R.string.bind_wx_not_binded);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), getString(R.string.unbind_wx_success));
                    }
                });
    }

    /**
     * 显示解绑确认弹窗
     */
    private void showUnbindDialog() {
        new CommonDialog2.Builder(this)
                .setTitle(R.string.dialog_unbind_wx_title)
                .setContent(R.string.dialog_unbind_wx_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_unbind_wx_positive_btn, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The unbind request runs only from the positive button; the negative
                        // button is given no listener.
                        unbindWx();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is refreshed from the session on every resume, not only once when the view is
        // built.
        UserBean userBean = UserSession.getUser();
        String headUserName = userBean.getUserNickname();
        nicknameText.setText(headUserName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposing stops any in-flight request from delivering callbacks to this destroyed
            // page.
            disposables.dispose();
        }
    }

    /**
     * This and the next two methods do the same thing: each adds one request's subscription to the
     * shared manager.
     */
    private final void addUserInfoDisposable(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    private final void addBindDisposable(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    private final void addUnbindDisposable(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    /**
     * All three dismiss methods close the same dialog. If two requests overlap, whichever ends
     * first hides the loading dialog.
     */
    private final void dismissUserInfoLoading() throws Exception {
        loadingDialog.dismiss();
    }

    private final void dismissBindLoading() throws Exception {
        loadingDialog.dismiss();
    }

    private final void dismissUnbindLoading() throws Exception {
        loadingDialog.dismiss();
    }
}
