package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.SignInView;
import mvp.RequestPresenter;

/**
 * Sign-in with an SMS code: asks the server to send a code to the mobile, then signs in with the
 * mobile, the code and the token that came with it.
 */
public class SignInByCodePresenter extends RequestPresenter<SignInView> {

    public SignInByCodePresenter(SignInView view) {
        super(view);
    }

    /**
     * Sends an SMS code to the mobile in params (after the captcha was passed).
     */
    public void loginByMobile(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).sendSmsCode(params),
                (view, entity) -> view.onSendCodeSuccess(entity),
                (view, e) -> view.onSendCodeError(e.getServerMessage()));
    }

    /**
     * Signs in with the mobile, SMS code and token in params; headers say how.
     */
    public void loginBySms(Map<String, String> headers, Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).signIn(headers, params),
                (view, entity) -> view.onUserLoaded(entity),
                (view, e) -> view.onLoginError(e.getServerMessage()));
    }
}
