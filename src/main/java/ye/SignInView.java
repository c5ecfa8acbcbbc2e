package ye;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;

import mvp.BaseView;

/**
 * What the password sign-in presenter tells its screen.
 */
public interface SignInView extends BaseView {

    void onSignInSuccess(BaseEntity<UserBean> data);

    void onLoginFailed(String error);
}
