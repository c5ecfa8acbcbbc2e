// Stand-in for TUICalling's CallingInfoManager (not served): the callback that answers a user lookup.
package com.tencent.liteav.trtccalling.model.impl.base;

import com.tencent.liteav.trtccalling.model.impl.UserModel;

public class CallingInfoManager {

    public interface UserCallback {
        void onSuccess(UserModel model);

        void onFailed(int code, String msg);
    }
}
