package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import mvp.BaseView;

/**
 * What the password-recovery presenter tells its screen. showToast("check") and
 * showError("check") bracket the reset request.
 */
public interface RecoverPwdView extends BaseView {

    void onCodeSent(BaseEntity<CodeSmsBean> result);

    void showMessage(String message);

    void onResetPwdSuccess(BaseEntity<UserBean> result);

    void showTip(String msg);
}
