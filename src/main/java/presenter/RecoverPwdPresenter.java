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
import contract.RecoverPwdView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * Password recovery: sends an SMS code to the mobile, then sets the new (encrypted) password with
 * that code.
 */
public class RecoverPwdPresenter implements BasePresenter3 {

    private RecoverPwdView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RecoverPwdPresenter(RecoverPwdView view) {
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
                            view.onCodeSent(entity);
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
        if (view != null) {
            view.showToast("check");
        }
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
                            view.showError("check");
                            view.onResetPwdSuccess(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.showError("check");
                            view.showTip(e.getServerMessage());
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
