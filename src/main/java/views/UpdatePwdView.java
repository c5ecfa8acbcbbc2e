package views;

import com.ralronex.wujiaxinli.module.login.bean.CodeSmsBean;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.error.ApiException;
import mvp.BaseView;

/**
 * What the code sign-in hears from presenter.UpdatePwdPresenter: the code sent or not, the
 * sign-in done or refused.
 */
public interface UpdatePwdView extends BaseView {

    void onLoadError(String msg);

    void onLoginSuccess(BaseEntity<UserBean> result);

    void onSendCodeSuccess(BaseEntity<CodeSmsBean> result);

    void onRedirect(ApiException e);

    void onSendCodeError(String errorMsg);
}
