package contract;

import com.ralronex.wujiaxinli.module.login.bean.CodeSmsBean;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.error.ApiException;
import mvp.BaseView;

/**
 * What the password-change presenter tells its screen: the SMS code sent or not.
 */
public interface UpdatePwdView extends BaseView {

    void showMessage(String message);

    void onUserLoaded(BaseEntity<UserBean> result);

    void onSendCodeFailed(ApiException e);

    void onCodeSent(BaseEntity<CodeSmsBean> result);
}
