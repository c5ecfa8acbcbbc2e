package presenters;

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
import contract.RevisePwdView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * Changing the signed-in user's password: an SMS code to the account's mobile, then the new
 * (encrypted) password with that code.
 */
public class RevisePwdPresenter implements BasePresenter3 {

    private RevisePwdView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RevisePwdPresenter(RevisePwdView view) {
        this.view = view;
    }

    public void sendSmsCode(String mobile, Map<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class).sendResetPasswordSms(mobile, params)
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
                            view.showMessage(e.getServerMessage());
                        }
                    }
                });
    }

    public void resetPassword(String mobile, Map<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class).changeMobilePassword(mobile, params)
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
                            view.onUpdatePwdSuccess(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.showError(e.getServerMessage());
                            view.showErrorMessage(e.getServerMessage());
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
