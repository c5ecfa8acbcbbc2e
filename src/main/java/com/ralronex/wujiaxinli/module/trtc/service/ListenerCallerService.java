/*
 * Calling-side service for the listener role, which stops ListenerCalledService when created. When
 * endCall reports no time left, it routes by isSelfSide, which sendCallInvite set from the teacher
 * IM comparison.
 */
package com.ralronex.wujiaxinli.module.trtc.service;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

public class ListenerCallerService extends BaseCallerService {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            stopService(new Intent(this, ListenerCalledService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCallState(int orderId, int usedSeconds, int remainDuration) {
        // Reached only from endCall for non-practice listenType 0 calls with elapsed time. A
        // positive remainder opens nothing.
        if (remainDuration <= 0) {
            // True means the user matched the teacher's IM id, so they get the conclusion page;
            // the student side gets evaluate.
            if (isSelfSide) {
                openConclusionPage(orderId);
            } else {
                ARouter.getInstance().build("/wujia/listener/evaluate")
                        .withString("orderId", String.valueOf(orderId))
                        .navigation(this);
            }

        }
    }

    private void openConclusionPage(int orderId) {
        ARouter.getInstance().build("/wujia/mine/listener/conclusion")
                .withInt("orderId", orderId)
                .withInt("roleType", 1)
                .navigation(this);
    }
}
