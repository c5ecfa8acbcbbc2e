/*
 * Fetches the user's gain status on an io thread, turns the returned bean into a certificate
 * bitmap and shows it in the image view. Data runs from the request through loadCertificate and
 * CertificateCreator to showCertificate. certificateImage is looked up in initView, so that step
 * has to have happened before a bitmap arrives. When the request fails, a short toast shows the
 * server message and the image is left as it was.
 */
package com.ralronex.wujiaxinli.module.myachievements;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.error.ApiException;
import gainstatus.GainStatusRequest;
import app.rx.observer.CommonSubscriber;
import app.util.ToastUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mytask.bean.UserGainStatusBean;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@Route(path = "/wujia/mine/myachievementsv2")
public class MyAchievementsActivityV2 extends BaseToolbarActivity {

    /**
     * Null until initView looks it up; showCertificate writes into it without a check.
     */
    public ImageView certificateImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_achievements_v2;
    }

    @Override
    public void initData() {
        // The request is subscribed on the io scheduler, and the callbacks below run on the main
        // thread because observeOn comes before subscribe. That is what lets onSuccess touch
        // views.
        new GainStatusRequest().fetchGainStatus().subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).subscribe(new CommonSubscriber<BaseEntity<UserGainStatusBean>>() {
                    @Override
                    public void onErrorResult(ApiException ex) {
                        // The toast text comes from the server message carried by the
                        // ApiException, not from a local string.
                        ToastUtils.showShortToast(context, ex.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<UserGainStatusBean> t) {
                        // The data is passed on unchecked, so a null payload reaches
                        // CertificateCreator as a null bean.
                        loadCertificate(t.getData());
                    }
                });

    }

    /**
     * CertificateCreator builds the image from the bean and hands the bitmap back to the lambda.
     * The lambda's type needs a return value, so it returns null once the bitmap is shown.
     */
    public final void loadCertificate(UserGainStatusBean userInfo) {
        new CertificateCreator().generate(this, userInfo, (Bitmap bitmap) -> {
            showCertificate(bitmap);
            return null;
        });

    }

    public final void showCertificate(Bitmap bitmap) {
        // Each call replaces any bitmap the view already shows.
        certificateImage.setImageBitmap(bitmap);
    }

    @Override
    public void initView() {
        setTitle3("我的成果");
        // The colour is applied after setTitle3, so the title it sets gets this text colour.
        getToolbar().setTitleTextColor(getColor(R.color.color_323C32));

        certificateImage = findViewById(R.id.iv_certificate);
    }

}
