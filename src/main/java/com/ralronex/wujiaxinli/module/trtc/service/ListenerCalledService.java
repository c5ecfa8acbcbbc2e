/*
 * Answering-side service for the listener role, which stops ListenerCallerService when created.
 * After a call ends with no remaining time, handleCallState picks a page by userInfo's user type.
 * Type 1 is further split by comparing the current user id with the order's teacher and student
 * ids.
 */
package com.ralronex.wujiaxinli.module.trtc.service;

import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import app.util.UserSession;

public class ListenerCalledService extends BaseCalledService {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            stopService(new Intent(this, ListenerCallerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCallState(int orderId, int usedSeconds, int remainDuration) {
        if (userInfo == null) return;
        if (remainDuration > 0) return;
        // Type 0 opens the conclusion page and type 2 the evaluate page. For type 1, a user
        // matching neither order id gets no page. The conclusion page takes orderInfo's id, while
        // evaluate takes the parameter.
        if (userInfo.getUserType() == 0) {
            openConclusionPage(orderInfo.getOrderId());
        } else if (1 == userInfo.getUserType()) {
            int currentUserId = UserSession.getUserId();
            if (currentUserId != 0) {
                if (currentUserId == orderInfo.getTeaUserId()) {//本人是咨询师
                    openConclusionPage(orderInfo.getOrderId());
                } else if (currentUserId == orderInfo.getStuUserId()) {//本人是倾诉者
                    openEvaluatePage(orderId);
                }
            } else {
                // An id of 0 counts as a failed lookup and only logs.
                Log.e(logTag, "currentUserId get fail");
            }
        } else if (2 == userInfo.getUserType()) {
            openEvaluatePage(orderId);
        }
    }

    /**
     * Passes orderId as a string, unlike the conclusion route, which passes an int.
     */
    public final void openEvaluatePage(int orderId) {
        ARouter.getInstance().build("/wujia/listener/evaluate")
                .withString("orderId", String.valueOf(orderId))
                .navigation(this);
    }

    public final void openConclusionPage(int orderId) {
        // roleType 1 is always sent, whichever user type reached this page.
        ARouter.getInstance().build("/wujia/mine/listener/conclusion")
                .withInt("roleType", 1)
                .withInt("orderId", orderId)
                .navigation(this);
    }
}
