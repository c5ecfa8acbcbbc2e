// Stand-in for the live SDK's live-show state (the live-class SDK is not served): the show's type,
// gift effects, products (whether their prices show: a change is told to the room) and reward
// settings, and the reward accounts: a payer is known by the token that binding a phone number gives. No SMS service or payment server is here, so no code is
// ever sent, no phone is bound and no recharge is paid: paid rewards fail for want of an account,
// free gifts go through.
// The shop: the room's products (each on or off the shelf, the on-sale ones in their order), the
// one being explained, searches by name, shelf and order changes, told to the room.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.livereward.LPRewardConfigUpdateModel;
import com.baijiayun.livecore.models.livereward.LPRewardModel;
import com.baijiayun.livecore.models.livereward.LPRewardResultModel;
import com.baijiayun.livecore.models.roomresponse.LPResActiveModel;

import com.baijiayun.livecore.models.LPLiveProductInventoryModel;
import com.baijiayun.livecore.models.LPLiveProductListModel;
import com.baijiayun.livecore.models.LPLiveProductModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LiveShowVM {
    private int liveShowType;
    private final PublishSubject<LPLiveRewardConfigModel> specialEffects = PublishSubject.create();
    private final PublishSubject<Boolean> productVisible = PublishSubject.create();
    private final PublishSubject<LPRewardConfigUpdateModel> rewardConfig = PublishSubject.create();
    private final PublishSubject<LPResActiveModel> activePublish = PublishSubject.create();
    private final PublishSubject<LPResActiveModel> activeInfoChange = PublishSubject.create();
    private final PublishSubject<Boolean> productPriceVisibleChange = PublishSubject.create();
    private boolean productPriceVisible = true;
    private boolean productVisibleState = true;
    private final List<LPLiveProductModel> products = new ArrayList<>();
    private LPLiveProductModel explainProduct = new LPLiveProductModel();
    private final PublishSubject<List<LPLiveProductModel>> sellProducts = PublishSubject.create();
    private final PublishSubject<LPLiveProductModel> productExplain = PublishSubject.create();
    private final PublishSubject<LPLiveProductModel> sellProductCountChange = PublishSubject.create();
    private final PublishSubject<LPLiveProductInventoryModel> sellProductInventoryChange = PublishSubject.create();

    /** Balances in cents by account token. */
    private final Map<String, Integer> accounts = new HashMap<>();
    /** Verification codes sent, by mobile number. */
    private final Map<String, String> sentCodes = new HashMap<>();
    private LPRewardConfigUpdateModel currentConfig;
    private int nextOrder = 1;

    public int getLiveShowType() { return liveShowType; }

    public void setLiveShowType(int liveShowType) { this.liveShowType = liveShowType; }

    /** A gift sent in the room: its effect is shown to every member. */
    public void sendGift(LPLiveRewardConfigModel gift) { specialEffects.onNext(gift); }

    public void updateRewardConfig(LPRewardConfigUpdateModel model) {
        currentConfig = model;
        rewardConfig.onNext(model);
    }

    /** Sends the current reward settings again. */
    public void triggerUpdateRewardConfig() {
        if (currentConfig != null) rewardConfig.onNext(currentConfig);
    }

    /** Sends a verification code by SMS; there is no SMS service here, so the request fails. */
    public Observable<Boolean> getVerificationCode(String mobile) {
        return Observable.error(new IllegalStateException("SMS service unavailable"));
    }

    /** Binds the phone when the code is the one sent to it, answering the account's token. */
    public Observable<String> checkPhoneCode(String mobile, String code) {
        String sent = sentCodes.get(mobile);
        if (sent == null || !sent.equals(code)) return Observable.error(new IllegalArgumentException("验证码错误"));
        sentCodes.remove(mobile);
        String token = "token-" + mobile;
        if (!accounts.containsKey(token)) accounts.put(token, 0);
        return Observable.just(token);
    }

    /** The account's balance in cents; an unknown token is refused. */
    public Observable<Integer> getAccountBalance(String token) {
        Integer balance = token == null ? null : accounts.get(token);
        if (balance == null) return Observable.error(new IllegalArgumentException("invalid token"));
        return Observable.just(balance);
    }

    /** A recharge order needs a known account; paying it is the payment app's part. */
    public Observable<LPRechargeParamsModel> getObservableOfStartRecharge(int amount, String token) {
        if (token == null || !accounts.containsKey(token)) return Observable.error(new IllegalArgumentException("invalid token"));
        if (amount <= 0) return Observable.error(new IllegalArgumentException("invalid amount"));
        LPRechargeParamsModel params = new LPRechargeParamsModel();
        params.orderId = "C" + (nextOrder++);
        params.amount = amount;
        return Observable.just(params);
    }

    /**
     * Gives a reward: a gift that the current settings no longer list answers a settings change; a
     * paid one is taken from the payer's account. A gift with an effect shows it to the room.
     */
    public Observable<LPRewardResultModel> startReward(LPRewardModel reward) {
        if (reward.type == 0x2 && !giftListed(reward.rewardName)) {
            return Observable.just(new LPRewardResultModel(null, true));
        }
        if (reward.money > 0) {
            Integer balance = reward.token == null ? null : accounts.get(reward.token);
            if (balance == null) return Observable.error(new IllegalArgumentException("invalid token"));
            if (balance < reward.money) return Observable.error(new IllegalStateException("余额不足"));
            accounts.put(reward.token, (int) (balance - reward.money));
        }
        if (reward.type == 0x2 && reward.specialEffects != 0) {
            LPLiveRewardConfigModel effect = new LPLiveRewardConfigModel(reward.rewardName, reward.customImg, reward.specialEffects);
            effect.giftUrl = reward.giftUrl;
            effect.isFloat = reward.isFloat;
            specialEffects.onNext(effect);
        }
        return Observable.just(new LPRewardResultModel("R" + (nextOrder++), false));
    }

    private boolean giftListed(String name) {
        if (currentConfig == null || currentConfig.giftRewardModel == null) return false;
        for (LPLiveRewardConfigModel gift : currentConfig.giftRewardModel.configs) {
            if (gift.isShow && gift.name != null && gift.name.equals(name)) return true;
        }
        return false;
    }

    public Observable<LPLiveRewardConfigModel> getObservableOfSpecialEffectsDisplay() { return specialEffects; }

    public Observable<Boolean> getObservableOfProductVisible() { return productVisible; }

    public Observable<LPRewardConfigUpdateModel> getObservableOfRewardConfigUpdate() { return rewardConfig; }

    public Observable<LPResActiveModel> getObservableOfActivePublish() { return activePublish; }

    public Observable<LPResActiveModel> getObservableOfActiveInfoChange() { return activeInfoChange; }

    public boolean isProductPriceVisible() { return productPriceVisible; }

    /** Shows or hides the products' prices for the whole room. */
    public void setProductPriceVisible(boolean visible) {
        productPriceVisible = visible;
        productPriceVisibleChange.onNext(visible);
    }

    public Observable<Boolean> getObservableOfProductPriceVisible() { return productPriceVisibleChange; }

    /** The room's products, on and off the shelf. */
    public List<LPLiveProductModel> getProducts() { return products; }

    /** Whether the shop shows to the viewers. */
    public boolean isProductVisible() { return productVisibleState; }

    public void setProductVisible(boolean visible) {
        productVisibleState = visible;
        productVisible.onNext(visible);
    }

    /** The products on sale, in their order. */
    public List<LPLiveProductModel> getProductsOnSale() {
        List<LPLiveProductModel> onSale = new ArrayList<>();
        for (LPLiveProductModel p : products) if (p.isOnShelf) onSale.add(p);
        onSale.sort(Comparator.comparingInt(p -> p.serialNumber));
        return onSale;
    }

    /** The product being explained; its id is empty when none is. */
    public LPLiveProductModel getExplainProduct() { return explainProduct; }

    /** Puts a product on the shelf (last in order) or takes it off; the room is told of the new on-sale list. */
    public void requestChangeSaleState(String id, boolean onShelf) {
        for (LPLiveProductModel p : products) {
            if (p.id.equals(id) && p.isOnShelf != onShelf) {
                p.serialNumber = onShelf ? getProductsOnSale().size() + 1 : 0;
                p.isOnShelf = onShelf;
                if (!onShelf && id.equals(explainProduct.id)) requestExplainProduct("");
            }
        }
        renumberOnSale();
        sellProducts.onNext(getProductsOnSale());
    }

    /** Explains the product with this id (an empty id ends the explanation); the room is told. */
    public void requestExplainProduct(String id) {
        LPLiveProductModel explained = new LPLiveProductModel();
        for (LPLiveProductModel p : products) if (p.id.equals(id) && p.isOnShelf) explained = p;
        explainProduct = explained;
        productExplain.onNext(explained);
    }

    /** The products on sale whose names hold the words (all of them for no words). */
    public Observable<LPLiveProductListModel> getObservableOfSearchResults(String words) {
        LPLiveProductListModel result = new LPLiveProductListModel();
        String wanted = words == null ? "" : words.trim().toLowerCase();
        for (LPLiveProductModel p : getProductsOnSale()) {
            if (wanted.isEmpty() || (p.name != null && p.name.toLowerCase().contains(wanted))) result.productModels.add(p);
        }
        return Observable.just(result);
    }

    /** Saves the on-sale products' order as given; the room is told of the new order. */
    public Observable<Boolean> requestSortOnSellProducts(List<LPLiveProductModel> ordered) {
        if (ordered == null) return Observable.just(false);
        int order = 1;
        for (LPLiveProductModel p : ordered) p.serialNumber = order++;
        sellProducts.onNext(getProductsOnSale());
        return Observable.just(true);
    }

    private void renumberOnSale() {
        int order = 1;
        for (LPLiveProductModel p : getProductsOnSale()) p.serialNumber = order++;
    }

    public Observable<List<LPLiveProductModel>> getObservableOfSellProducts() { return sellProducts; }

    public Observable<LPLiveProductModel> getObservableOfProductExplain() { return productExplain; }

    public Observable<LPLiveProductModel> getObservableOfSellProductCountChange() { return sellProductCountChange; }

    /** The room's stock task changed a product's stock (countdown, discount or clearance): the room is told. */
    public void onSellProductInventoryChange(LPLiveProductInventoryModel model) { sellProductInventoryChange.onNext(model); }

    public Observable<LPLiveProductInventoryModel> getObservableOfSellProductInventoryChange() { return sellProductInventoryChange; }
}
