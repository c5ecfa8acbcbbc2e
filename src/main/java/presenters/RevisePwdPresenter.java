/*
 * Two steps for changing the password. sendSmsCode asks for a code to the given mobile, then
 * resetPassword sends the mobile and a form with that code and the new password. These are the
 * same endpoints as password recovery, but results go to this screen's own callbacks.
 */
package presenters;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.RevisePwdView;
import mvp.RequestPresenter;

/**
 * Changing the signed-in user's password: an SMS code to the account's mobile, then the new
 * (encrypted) password with that code.
 */
public class RevisePwdPresenter extends RequestPresenter<RevisePwdView> {

    public RevisePwdPresenter(RevisePwdView view) {
        super(view);
    }

    public void sendSmsCode(String mobile, Map<String, String> params) {
        // Only the code request's result reaches onSendCodeSuccess; the caller must keep the code
        // the user enters for resetPassword's params.
        request(ApiClient.getInstance().createService(ApiService.class).sendResetPasswordSms(mobile, params),
                (view, entity) -> view.onSendCodeSuccess(entity),
                (view, e) -> view.showMessage(e.getServerMessage()));
    }

    public void resetPassword(String mobile, Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).changeMobilePassword(mobile, params),
                (view, entity) -> view.onUpdatePwdSuccess(entity),
                (view, e) -> {
                    // The failure message is given twice: to the general error display and to
                    // showErrorMessage, the screen's own handler.
                    view.showError(e.getServerMessage());
                    view.showErrorMessage(e.getServerMessage());
                });
    }
}
