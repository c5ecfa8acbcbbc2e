package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;

import mvp.BaseView;

/**
 * What the SMS-code sign-in presenter tells its screen: the code was sent or not, the user signed
 * in or not.
 */
public interface SignInView extends BaseView {

    void onSendCodeSuccess(BaseEntity<CodeSmsBean> entity);

    void onSendCodeError(String message);

    void onUserLoaded(BaseEntity<UserBean> entity);

    void onLoginError(String message);
}
