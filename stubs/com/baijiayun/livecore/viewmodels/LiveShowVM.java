// Stand-in for the live SDK's live-show state (the live-class SDK is not served): the show's type,
// gift effects, products and reward settings.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRewardConfigUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResActiveModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LiveShowVM {
    private int liveShowType;
    private final PublishSubject<LPLiveRewardConfigModel> specialEffects = PublishSubject.create();
    private final PublishSubject<Boolean> productVisible = PublishSubject.create();
    private final PublishSubject<LPRewardConfigUpdateModel> rewardConfig = PublishSubject.create();
    private final PublishSubject<LPResActiveModel> activePublish = PublishSubject.create();
    private final PublishSubject<LPResActiveModel> activeInfoChange = PublishSubject.create();

    public int getLiveShowType() { return liveShowType; }

    public void setLiveShowType(int liveShowType) { this.liveShowType = liveShowType; }

    /** A gift sent in the room: its effect is shown to every member. */
    public void sendGift(LPLiveRewardConfigModel gift) { specialEffects.onNext(gift); }

    public void updateRewardConfig(LPRewardConfigUpdateModel model) { rewardConfig.onNext(model); }

    public Observable<LPLiveRewardConfigModel> getObservableOfSpecialEffectsDisplay() { return specialEffects; }

    public Observable<Boolean> getObservableOfProductVisible() { return productVisible; }

    public Observable<LPRewardConfigUpdateModel> getObservableOfRewardConfigUpdate() { return rewardConfig; }

    public Observable<LPResActiveModel> getObservableOfActivePublish() { return activePublish; }

    public Observable<LPResActiveModel> getObservableOfActiveInfoChange() { return activeInfoChange; }
}
