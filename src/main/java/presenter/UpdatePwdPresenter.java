package presenter;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import contract.UpdatePwdView;
import mvp.MessageContract;
import mvp.RequestPresenter;

/**
 * Password change: asks the server to text the SMS code that the change is checked with.
 */
public class UpdatePwdPresenter extends RequestPresenter<UpdatePwdView> implements MessageContract {

    public UpdatePwdPresenter(UpdatePwdView view) {
        super(view);
    }

    /** params: the captcha's id and data, the code type and the phone; values are sent as text. */
    public void requestSmsCode(Map<String, Object> params) {
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            form.put(e.getKey(), String.valueOf(e.getValue()));
        }
        request(NetworkManager.getInstance().createService(ApiService.class).getSmsCode(form),
                (view, entity) -> view.onCodeSent(entity),
                (view, e) -> {
                    view.showMessage(e.getServerMessage());
                    view.onSendCodeFailed(e);
                });
    }
}
