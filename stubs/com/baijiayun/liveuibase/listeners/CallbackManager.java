// Stand-in for the live SDK UI's callback registry (the live-class SDK is not served): keeps the
// host app's exit listener, its gift and cash click listeners and its share hook.
package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;
import com.baijiayun.liveuibase.listeners.share.LPShareListener;

public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    private LPRoomListener.LPRoomExitListener exitListener;
    private GiftClickListener giftClickListener;
    private CashClickListener cashClickListener;
    private LPShareListener shareListener;

    public interface GiftClickListener {
        void onClick(LPLiveRewardConfigModel gift);
    }

    public interface CashClickListener {
        void onClick(String amount);
    }

    public void setGiftClickListener(GiftClickListener listener) { giftClickListener = listener; }

    public GiftClickListener getGiftClickListener() { return giftClickListener; }

    public void setCashClickListener(CashClickListener listener) { cashClickListener = listener; }

    public CashClickListener getCashClickListener() { return cashClickListener; }

    /** The host app's own product page: told which explained product a member opened. */
    public interface ShopProductCallback {
        void onExplainProduct(Context context, LPLiveProductModel product);
    }

    private ShopProductCallback shopProductCallback;

    public void setShopProductCallback(ShopProductCallback callback) { shopProductCallback = callback; }

    public ShopProductCallback getShopProductCallback() { return shopProductCallback; }

    public void setShareListener(LPShareListener listener) { shareListener = listener; }

    public LPShareListener getShareListener() { return shareListener; }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void setExitListener(LPRoomListener.LPRoomExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public LPRoomListener.LPRoomExitListener getExitListener() {
        return exitListener;
    }
}
