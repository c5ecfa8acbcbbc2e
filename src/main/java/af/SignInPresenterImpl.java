package af;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import mvp.RequestPresenter;
import ye.SignInPresenter;
import ye.SignInView;

/**
 * Signs in with the mobile and password on the server and tells the screen the outcome.
 */
public class SignInPresenterImpl extends RequestPresenter<SignInView> implements SignInPresenter {

    public SignInPresenterImpl(SignInView view) {
        super(view);
    }

    @Override
    public void signIn(Map<String, String> headers, Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).signIn(headers, params),
                (view, entity) -> view.onSignInSuccess(entity),
                (view, e) -> view.onLoginFailed(e.getServerMessage()));
    }
}
