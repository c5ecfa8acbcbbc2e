package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import java.util.Map;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import contract.SignInView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * Sign-in with an SMS code: asks the server to send a code to the mobile, then signs in with the
 * mobile, the code and the token that came with it.
 */
public class SignInByCodePresenter implements BasePresenter3 {

    private SignInView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SignInByCodePresenter(SignInView view) {
        this.view = view;
    }

    /**
     * Sends an SMS code to the mobile in params (after the captcha was passed).
     */
    public void loginByMobile(Map<String, String> params) {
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

    /**
     * Signs in with the mobile, SMS code and token in params; headers say how.
     */
    public void loginBySms(Map<String, String> headers, Map<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class).signIn(headers, params)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseEntity<UserBean> entity) {
                        if (view != null) {
                            view.onUserLoaded(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.onLoginError(e.getServerMessage());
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
