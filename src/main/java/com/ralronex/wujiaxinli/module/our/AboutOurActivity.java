/*
 * Shows the about screen. initView binds the agreement rows and the version label. initData
 * requests the app version for the "android" platform and then writes the installed version name
 * into the label. onClick turns each agreement row into a page opened by ARouter: most rows open
 * the shared web view route with a title string and a server URL, while the privacy row opens
 * ListenerInfosActivity with type 2. versionTv is only assigned in initView, so initView must run
 * before initData.
 */
package com.ralronex.wujiaxinli.module.our;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.our.bean.AppVersionResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.pickmedia.AppConfig;
import app.support.SupportRepository;
import app.net.url.ServerUrls;
import app.util.DensityUtils;
import app.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * ARouter path that other screens use to open this page; it must match the string they pass to
 * build().
 */
@Route(path = "/wujia/mine/aboutOur")
public class AboutOurActivity extends BaseToolbarActivity implements View.OnClickListener {
    public TextView versionTv;
    @Override
    public int getLayoutId() {
        return R.layout.activity_about_our;
    }

    @Override
    public void initData() {
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // error callback can show a toast with the server message.
        new SupportRepository().
                getAppVersion("android").subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {

                })
                .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {

                }).subscribe(new CommonSubscriber<BaseEntity<AppVersionResponse>>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast(context,apiException.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<AppVersionResponse> responseBaseEntity) {

                    }
                });


        // Set right after subscribing, so the label does not wait for the request; the text is the
        // letter V followed by the installed app's version name, not a value from the server
        // reply.
        versionTv.setText("V"+DensityUtils.getVersionName(AppConfig.getAppContext()));
    }

    @Override
    public void initView() {
        setTitle3("关于我们");
        findViewById(R.id.userAgreementTv).setOnClickListener(this);
        findViewById(R.id.privacyAgreementTv).setOnClickListener(this);
        findViewById(R.id.listenerAgreementTv).setOnClickListener(this);
        findViewById(R.id.behavioralTv).setOnClickListener(this);
        findViewById(R.id.supervisionAgreementTv).setOnClickListener(this);
        findViewById(R.id.about_app_version).setOnClickListener(this);
        versionTv=findViewById(R.id.tv_current_version);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Branches on the clicked view id, and at most one branch runs per click.
        if (view.getId()==R.id.userAgreementTv){
            ARouter.getInstance().build("/wujia/jswebview")
                    .withBoolean("show_title",true)
                    .withString("title", getString(R.string.user_agreement_raw))
                    .withString("url", ServerUrls.getH5Url("/user-agreement/index.html")).navigation(context);
        }else if (view.getId()==R.id.privacyAgreementTv){
            // The privacy row is the one entry that does not use the web view route; the 2 is
            // passed straight to ListenerInfosActivity.
            ListenerInfosActivity.Companion.openRouteWithType(this,2);
        }else if (view.getId()==R.id.listenerAgreementTv){
            ARouter.getInstance().build("/wujia/jswebview")
                    .withBoolean("show_title",true)
                    .withString("title", getString(R.string.listener_protocol_raw))
                    .withString("url", ServerUrls.getH5Url("/listener-agreement/index.html")).navigation(context);
        }else if (view.getId()==R.id.behavioralTv){
            // Unlike the other rows, this page hides the web view title bar and builds its URL
            // with getAppUrl, with a hasRead=1 query.
            ARouter.getInstance().build("/wujia/jswebview")
                    .withBoolean("show_title",false)
                    .withString("title", getString(R.string.behavioral_protocol_raw))
                    .withString("url",  ServerUrls.getAppUrl("/cashback/agreementBehaviorSpecification?hasRead=1") ).navigation(context);
        }else if (view.getId()==R.id.supervisionAgreementTv){
            ARouter.getInstance().build("/wujia/jswebview")
                    .withBoolean("show_title",true)
                    .withString("title", getString(R.string.supervisioner_protocol_raw))
                    .withString("url", ServerUrls.getH5Url("/teacher-agreement/index.html")).navigation(context);
        }
        // Runs after whichever branch matched, so every click on a registered view is reported to
        // analytics, including ids that no branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
