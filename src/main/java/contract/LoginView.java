package contract;

import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.error.ApiException;
import mvp.BaseView;

/**
 * What the password sign-in presenter tells its screen.
 */
public interface LoginView extends BaseView {

    void onLoginSuccess(BaseEntity<UserBean> result);

    void onLoginFailed(ApiException e);
}
