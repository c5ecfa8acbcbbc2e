package presenter;

import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import contract.LoginView;
import mvp.MessageContract;
import mvp.RequestPresenter;

/**
 * Password sign-in: sends the phone and password, and tells the screen the signed-in user or the
 * server's refusal; the screen's loading shows while the request runs.
 */
public class LoginPresenter extends RequestPresenter<LoginView> implements MessageContract {

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void login(Map<String, String> params) {
        view.showLoading(null);
        request(NetworkManager.getInstance().createService(ApiService.class).loginUser(params),
                (view, entity) -> {
                    view.hideLoading(null);
                    view.onLoginSuccess(entity);
                },
                (view, e) -> {
                    view.hideLoading(null);
                    view.onLoginFailed(e);
                });
    }
}
