package presenter;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckPhoneBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.CheckPhoneView;
import mvp.RequestPresenter;

/**
 * First step of changing the phone: an SMS code to the account's current mobile, then the check of that code.
 */
public class CheckPhonePresenter extends RequestPresenter<CheckPhoneView> {

    public CheckPhonePresenter(CheckPhoneView view) {
        super(view);
    }

    /** Sends an SMS code to the mobile in params (after the captcha was passed). */
    public void sendSmsCode(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).sendSmsCode(params),
                (view, entity) -> view.onSendCodeSuccess(entity),
                (view, e) -> view.onSendCodeError(e.getServerMessage()));
    }

    /** Checks the mobile's SMS code (mobile, sms_code, sms_token). */
    public void checkPhone(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).checkVerifiedMobileSmsCode(params),
                (view, entity) -> view.onCheckPhoneSuccess(entity),
                (view, e) -> view.onCheckPhoneError(e.getServerMessage()));
    }
}
