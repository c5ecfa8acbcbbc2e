package presenter;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import contract.UpdatePwdView;
import mvp.BaseView;
import mvp.MessageContract;
import mvp.RequestPresenter;

/**
 * The SMS-code calls: the password page asks for the code that the change is checked with
 * (contract.UpdatePwdView); the code sign-in asks for a code and signs in with it
 * (views.UpdatePwdView).
 */
public class UpdatePwdPresenter extends RequestPresenter<BaseView> implements MessageContract {

    public UpdatePwdPresenter(UpdatePwdView view) {
        super(view);
    }

    public UpdatePwdPresenter(views.UpdatePwdView view) {
        super(view);
    }

    private ApiService service() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    /** params: the captcha's id and data, the code type and the phone; values are sent as text. */
    public void requestSmsCode(Map<String, Object> params) {
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            form.put(e.getKey(), String.valueOf(e.getValue()));
        }
        request(service().getSmsCode(form),
                (view, entity) -> ((UpdatePwdView) view).onCodeSent(entity),
                (view, e) -> {
                    ((UpdatePwdView) view).showMessage(e.getServerMessage());
                    ((UpdatePwdView) view).onSendCodeFailed(e);
                });
    }

    /** The code sign-in's SMS code; the screen shows its loading until the answer. */
    public void sendCode(Map<String, String> params) {
        view.showLoading(null);
        request(service().getSmsCode(params),
                (view, entity) -> ((views.UpdatePwdView) view).onSendCodeSuccess(entity),
                (view, e) -> ((views.UpdatePwdView) view).onSendCodeError(e.getServerMessage()));
    }

    /** Signs in with the phone and the SMS code; a refusal goes to the screen as it came. */
    public void login(Map<String, String> params) {
        view.showLoading(null);
        request(service().loginUser(params),
                (view, entity) -> ((views.UpdatePwdView) view).onLoginSuccess(entity),
                (view, e) -> ((views.UpdatePwdView) view).onRedirect(e));
    }
}
