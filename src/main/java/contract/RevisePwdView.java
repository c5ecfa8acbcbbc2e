package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import mvp.BaseView;

/**
 * What the password-change presenter (the signed-in user's own mobile) tells its screen.
 */
public interface RevisePwdView extends BaseView {

    void onSendCodeSuccess(BaseEntity<CodeSmsBean> codeSmsBean);

    void onUpdatePwdSuccess(BaseEntity<UserBean> baseEntity);

    void showMessage(String message);

    void showErrorMessage(String errorMessage);
}
