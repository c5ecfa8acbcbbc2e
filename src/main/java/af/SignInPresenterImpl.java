package af;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;

import java.util.Map;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import ye.SignInPresenter;
import ye.SignInView;

/**
 * Signs in with the mobile and password on the server and tells the screen the outcome.
 */
public class SignInPresenterImpl implements SignInPresenter {

    private SignInView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SignInPresenterImpl(SignInView view) {
        this.view = view;
    }

    @Override
    public void signIn(Map<String, String> headers, Map<String, String> params) {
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
                            view.onSignInSuccess(entity);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.onLoginFailed(e.getServerMessage());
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
