// Stand-in for the live SDK's reward setting change (the live-class SDK is not served): the cash and
// gift settings, each present only when it changed.
package com.baijiayun.livecore.models.livereward;

public class LPRewardConfigUpdateModel {
    public LPRewardDataModel<String> cashRewardModel;
    public LPRewardDataModel<LPLiveRewardConfigModel> giftRewardModel;

    public LPRewardDataModel<String> getCashRewardModel() { return cashRewardModel; }
    public LPRewardDataModel<LPLiveRewardConfigModel> getGiftRewardModel() { return giftRewardModel; }
}
