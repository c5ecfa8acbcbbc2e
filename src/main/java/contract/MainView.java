package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckUserBean;
import com.weldemex.kuozhi.cuour.module.main.bean.AppUpdateInfoBean;

import mvp.BaseView;

/**
 * What the main screen's presenter tells it: the newest app version, the user's check (nickname
 * to change, content-check error), the user as saved after a nickname change, and why a call
 * failed.
 */
public interface MainView extends BaseView {

    default void onAppUpdateInfo(AppUpdateInfoBean updateInfoBean) {
    }

    default void onCheckUser(CheckUserBean bean) {
    }

    default void onUserInfoUpdated(BaseEntity<UserBean> userInfo) {
    }

    default void onMessageReceived(String message) {
    }

    default void showMessage(String message) {
    }
}
