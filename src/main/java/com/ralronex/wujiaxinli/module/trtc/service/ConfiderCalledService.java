/*
 * Answering-side service for the confider role, which stops the matching caller service on start
 * so that only one side runs. It opens the evaluate page when a finished call leaves no remaining
 * time.
 */
package com.ralronex.wujiaxinli.module.trtc.service;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

public class ConfiderCalledService extends BaseCalledService {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Stopping a service that is not running is harmless, but any exception is caught so
            // creation still completes.
            stopService(new Intent(this, ConfiderCallerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCallState(int orderId, int usedSeconds, int remainDuration) {
        // Nothing happens without userInfo, and usedSeconds is ignored.
        if (userInfo == null) return;
        if (remainDuration <= 0) {
            ARouter.getInstance().build("/wujia/listener/evaluate")
                    .withString("orderId", String.valueOf(orderId))
                    .navigation(this);
        }
    }
}
