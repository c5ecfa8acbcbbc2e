package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckPhoneBean;
import com.weldemex.kuozhi.cuour.module.editphone.bean.RepeatPhoneBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.UpdatePhoneView;
import mvp.RequestPresenter;

/**
 * Second step of changing the phone: an SMS code to the new mobile, whether it already has an account, then the change.
 */
public class UpdatePhonePresenter extends RequestPresenter<UpdatePhoneView> {

    public UpdatePhonePresenter(UpdatePhoneView view) {
        super(view);
    }

    /** Sends an SMS code to the new mobile in params (after the captcha was passed). */
    public void sendNewPhoneSmsCode(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).sendSmsCode(params),
                (view, entity) -> view.onNewCodeSent(entity),
                (view, e) -> view.onSendNewCodeError(e.getServerMessage()));
    }

    /** Asks whether the new mobile already has an account; the answer carries the repeat token. */
    public void checkRepeatPhone(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).checkRepeatMobile(params),
                (view, entity) -> view.onCheckRepeatResult(entity),
                (view, e) -> view.onCheckRepeatError(e.getServerMessage()));
    }

    /** Moves the account to the new mobile (mobile, sms_code, repeatToken). */
    public void updatePhone(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).changeMobile(params),
                (view, entity) -> view.onUpdatePhoneSuccess(entity),
                (view, e) -> view.onUpdatePhoneError(e.getServerMessage()));
    }
}
