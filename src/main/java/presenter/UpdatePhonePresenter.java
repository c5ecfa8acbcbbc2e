package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckPhoneBean;
import com.weldemex.kuozhi.cuour.module.editphone.bean.RepeatPhoneBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import java.util.Map;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import contract.UpdatePhoneView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * Second step of changing the phone: an SMS code to the new mobile, whether it already has an account, then the change.
 */
public class UpdatePhonePresenter implements BasePresenter3 {

    private UpdatePhoneView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UpdatePhonePresenter(UpdatePhoneView view) {
        this.view = view;
    }

    /** Sends an SMS code to the new mobile in params (after the captcha was passed). */
    public void sendNewPhoneSmsCode(Map<String, String> params) {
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
                            view.onNewCodeSent(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.onSendNewCodeError(e.getServerMessage());
                        }
                    }
                });
    }

    /** Asks whether the new mobile already has an account; the answer carries the repeat token. */
    public void checkRepeatPhone(Map<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class).checkRepeatMobile(params)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<RepeatPhoneBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(RepeatPhoneBean entity) {
                        if (view != null) {
                            view.onCheckRepeatResult(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.onCheckRepeatError(e.getServerMessage());
                        }
                    }
                });
    }

    /** Moves the account to the new mobile (mobile, sms_code, repeatToken). */
    public void updatePhone(Map<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class).changeMobile(params)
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
                            view.onUpdatePhoneSuccess(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.onUpdatePhoneError(e.getServerMessage());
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
