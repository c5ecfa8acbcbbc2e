/*
 * Two requests used in order for password recovery. sendSmsCode asks the server to text a code to
 * the mobile. resetPassword then sends the mobile and a form carrying that code and the new
 * password. Neither method keeps state, so the caller must carry the code from the first step into
 * the second's params.
 */
package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.RecoverPwdView;
import mvp.RequestPresenter;

/**
 * Password recovery: sends an SMS code to the mobile, then sets the new (encrypted) password with
 * that code.
 */
public class RecoverPwdPresenter extends RequestPresenter<RecoverPwdView> {

    public RecoverPwdPresenter(RecoverPwdView view) {
        super(view);
    }

    public void sendSmsCode(String mobile, Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).sendResetPasswordSms(mobile, params),
                (view, entity) -> view.onCodeSent(entity),
                (view, e) -> view.showMessage(e.getServerMessage()));
    }

    public void resetPassword(String mobile, Map<String, String> params) {
        // The "check" loading opens only when a screen is attached; the request is sent either
        // way.
        if (view != null) {
            view.showToast("check");
        }
        request(ApiClient.getInstance().createService(ApiService.class).changeMobilePassword(mobile, params),
                (view, entity) -> {
                    // Both callbacks close the "check" loading before reporting, so it closes
                    // whether or not the reset worked.
                    view.showError("check");
                    view.onResetPwdSuccess(entity);
                },
                (view, e) -> {
                    view.showError("check");
                    view.showTip(e.getServerMessage());
                });
    }
}
