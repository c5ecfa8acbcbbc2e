// Stand-in for the live SDK's reward answer (the live-class SDK is not served): the order code, or
// that the room's reward settings changed under the order.
package com.baijiayun.livecore.models.livereward;

public class LPRewardResultModel {
    public String code;
    public boolean isConfigChange;

    public LPRewardResultModel(String code, boolean isConfigChange) {
        this.code = code;
        this.isConfigChange = isConfigChange;
    }

    public String getCode() { return code; }
    public boolean isConfigChange() { return isConfigChange; }
}
