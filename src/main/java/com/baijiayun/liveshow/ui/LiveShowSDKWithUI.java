/*
 * Static entry points that open LiveShowActivity for a live-show room, either by join code or by
 * signature, and pass a shop fragment to that activity. Each enterRoom checks its model in a fixed
 * order. On the first failed check it logs an error and returns without starting anything.
 * Otherwise it puts the whole model into the Intent under a key that tells which entry mode was
 * used.
 */
package com.baijiayun.liveshow.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;

public class LiveShowSDKWithUI {

    /**
     * 通过暗码进入教室
     *
     * @param context Context
     * @param lpJoinCodeEnterRoomModel LPJoinCodeEnterRoomModel
     */
    public static void enterRoom(@NonNull Context context, LPJoinCodeEnterRoomModel lpJoinCodeEnterRoomModel) {
        // The checks run in order: null model, then user name, then join code. Only the first
        // failure is logged.
        if (lpJoinCodeEnterRoomModel == null) {
            LPLogger.e("lpJoinCodeEnterRoomModel is null");
            return;
        }
        // TextUtils.isEmpty treats both null and "" as missing, so either one stops entry.
        if (TextUtils.isEmpty(lpJoinCodeEnterRoomModel.userName)) {
            LPLogger.e("name is empty");
            return;
        }
        if (TextUtils.isEmpty(lpJoinCodeEnterRoomModel.joinCode)) {
            LPLogger.e("code is empty");
            return;
        }
        final Intent intent = new Intent(context, LiveShowActivity.class);
        // The extra key "code" marks a join-code entry. The signature variant starts the same
        // activity with the key "sign".
        intent.putExtra("code", lpJoinCodeEnterRoomModel);
        context.startActivity(intent);
    }

    /**
     * 设置购物车商品列表fragment
     *
     * @param lpShowShopFragment
     */
    public static void setShopFragment(Fragment lpShowShopFragment) {
        // Passed straight to a static setter on LiveShowActivity. Nothing is checked here, so a
        // null fragment goes through as is.
        LiveShowActivity.setLiveShowShopFragment(lpShowShopFragment);
    }


    /**
     * 通过签名进入房间
     *
     * @param context Context
     * @param lpSignEnterRoomModel LPSignEnterRoomModel
     */
    public static void enterRoom(@NonNull Context context, LPSignEnterRoomModel lpSignEnterRoomModel) {
        if (lpSignEnterRoomModel == null) {
            LPLogger.e("lpSignEnterRoomModel is null");
            return;
        }
        // Zero and negative room ids are rejected, and any positive id passes. The sign is checked
        // only after the id is accepted.
        if (lpSignEnterRoomModel.roomId <= 0) {
            LPLogger.e("roomId is wrong");
            return;
        }
        if (TextUtils.isEmpty(lpSignEnterRoomModel.sign)) {
            LPLogger.e("sign is empty");
            return;
        }
        final Intent intent = new Intent(context, LiveShowActivity.class);
        intent.putExtra("sign", lpSignEnterRoomModel);
        context.startActivity(intent);
    }

}
