/*
 * Answering-side service for supervision, which stops its caller counterpart when created. After a
 * call, it opens the problem-record page once enough time has been used or none remains.
 */
package com.ralronex.wujiaxinli.module.trtc.service;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.liteav.trtccalling.ui.base.Status;

public class SupervisonCalledService extends BaseCalledService {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            stopService(new Intent(this, SupervisonCallerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCallState(int orderId, int usedSeconds, int remainDuration) {
        // 60 * 15 = 900 s. For example, 900 used seconds, or a remainder of 0, opens the page,
        // while 899 used with 100 left does not.
        if (usedSeconds >= 60 * 15 || remainDuration <= 0) {
            ARouter.getInstance().build("/wujia/mine/supervision/problemrecord")
                    .withInt("orderId", orderId)
                    .navigation(this);
        }
        // Set on every call to this method, whether or not the page opened.
        Status.IS_SPEAKER_OR_SUPER_CALLED = true;
    }
}
