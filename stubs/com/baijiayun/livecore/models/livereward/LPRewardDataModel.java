// Stand-in for the live SDK's reward setting (the live-class SDK is not served): whether a reward
// kind is open, its items and the least amount.
package com.baijiayun.livecore.models.livereward;

import java.util.ArrayList;
import java.util.List;

public class LPRewardDataModel<T> {
    public boolean isOpen;
    public List<T> configs = new ArrayList<>();
    public float minMoney;

    public boolean isOpen() { return isOpen; }
    public List<T> getConfigs() { return configs; }
    public float getMinMoney() { return minMoney; }
}
