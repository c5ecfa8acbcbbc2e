package com.ralronex.wujiaxinli.module.trtc.service;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Caller side of a confider's call: the counterpart of ConfiderCalledService.
 */
public class ConfiderCallerService extends BaseCallerService {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            stopService(new Intent(this, ConfiderCalledService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCallState(int orderId, int usedSeconds, int remainDuration) {
        // As on the called side: the evaluate page opens once the order's time is used up.
        if (remainDuration <= 0) {
            ARouter.getInstance().build("/wujia/listener/evaluate")
                    .withString("orderId", String.valueOf(orderId))
                    .navigation(this);
        }
    }
}
