/*
 * When created, it stops the called-side service so only the caller side of a supervision call
 * runs. On each call state it opens the problem record page once fifteen minutes are used or no
 * time remains, and it marks the call in Status.
 */
package com.ralronex.wujiaxinli.module.trtc.service;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.liteav.trtccalling.ui.base.Status;

/**
 * Caller side of a supervision call: the counterpart of SupervisonCalledService.
 */
public class SupervisonCallerService extends BaseCallerService {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            stopService(new Intent(this, SupervisonCalledService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCallState(int orderId, int usedSeconds, int remainDuration) {
        // 60 * 15 is 900 seconds. For example, usedSeconds 900 opens the page even while time
        // remains.
        if (usedSeconds >= 60 * 15 || remainDuration <= 0) {
            ARouter.getInstance().build("/wujia/mine/supervision/problemrecord")
                    .withInt("orderId", orderId)
                    .navigation(this);
        }
        // This flag is set on every state callback, whether or not the page opened.
        Status.IS_SPEAKER_OR_SUPER_CALLED = true;
    }
}
