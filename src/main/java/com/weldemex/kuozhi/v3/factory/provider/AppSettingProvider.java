package com.weldemex.kuozhi.v3.factory.provider;

import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.v3.model.bal.User;

import ga.UserManager;

/**
 * The app's saved settings as the v3 screens read them: the signed-in user of the app's session.
 */
public class AppSettingProvider {

    /** The signed-in user; null when nobody is signed in. */
    public User getCurrentUser() {
        if (!UserManager.INSTANCE.isLoggedIn()) {
            return null;
        }
        UserBean bean = UserManager.INSTANCE.getUser();
        User user = new User();
        user.nickname = bean.getNickname();
        user.mediumAvatar = bean.getSmallAvatar();
        user.createdTime = bean.getRegTimeStr();
        user.mobile = bean.getPureMobile();
        return user;
    }
}
