package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckPhoneBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import java.util.Map;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import contract.CheckPhoneView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * First step of changing the phone: an SMS code to the account's current mobile, then the check of that code.
 */
public class CheckPhonePresenter implements BasePresenter3 {

    private CheckPhoneView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CheckPhonePresenter(CheckPhoneView view) {
        this.view = view;
    }

    /** Sends an SMS code to the mobile in params (after the captcha was passed). */
    public void sendSmsCode(Map<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class).sendSmsCode(params)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<CodeSmsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseEntity<CodeSmsBean> entity) {
                        if (view != null) {
                            view.onSendCodeSuccess(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.onSendCodeError(e.getServerMessage());
                        }
                    }
                });
    }

    /** Checks the mobile's SMS code (mobile, sms_code, sms_token). */
    public void checkPhone(Map<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class).checkVerifiedMobileSmsCode(params)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<CheckPhoneBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(CheckPhoneBean entity) {
                        if (view != null) {
                            view.onCheckPhoneSuccess(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.onCheckPhoneError(e.getServerMessage());
                        }
                    }
                });
    }

    @Override
    public void detach() {
        view = null;
        disposables.clear();
    }
}
