package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;

import mvp.BaseView;

/**
 * What the profile presenter tells its screen: the user as saved after a nickname or avatar
 * change, and why a change failed (showMessage on the nickname screen, showToast4 on the profile).
 * While a request runs, showToast opens the screen's loading dialog and showError closes it.
 */
public interface ReviseNicknameView extends BaseView {

    default void onUpdateNicknameSuccess(BaseEntity<UserBean> user) {
    }

    default void onUpdateSuccess(BaseEntity<UserBean> user) {
    }

    default void showMessage(String message) {
    }

    default void showToast4(String message) {
    }
}
