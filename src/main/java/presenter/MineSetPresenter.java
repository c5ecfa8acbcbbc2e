package presenter;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import contract.SetView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.BasePresenter3;

/**
 * Signing out from the settings screen: the server ends the session, then the screen forgets the
 * user. showToast opens the screen's loading dialog for the request, showError closes it.
 */
public class MineSetPresenter implements BasePresenter3 {

    private SetView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MineSetPresenter(SetView view) {
        this.view = view;
    }

    public void logout() {
        view.showToast("logout");
        ApiClient.getInstance().createService(ApiService.class).logout()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        if (view != null) {
                            view.showError("logout");
                            view.onSignOut(msg);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            view.showError(e.getServerMessage());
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
