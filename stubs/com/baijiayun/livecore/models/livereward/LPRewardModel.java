// Stand-in for the live SDK's reward order (the live-class SDK is not served): what is given, its
// amount in cents and the payer's token.
package com.baijiayun.livecore.models.livereward;

public class LPRewardModel {
    public String rewardName;
    public long money;
    public int type;
    public String customImg;
    public int specialEffects;
    public boolean isFloat;
    public String token;
    public String giftUrl;

    public void setRewardName(String rewardName) { this.rewardName = rewardName; }
    public void setMoney(long money) { this.money = money; }
    public void setType(int type) { this.type = type; }
    public void setCustomImg(String customImg) { this.customImg = customImg; }
    public void setSpecialEffects(int specialEffects) { this.specialEffects = specialEffects; }
    public void setFloat(boolean isFloat) { this.isFloat = isFloat; }
    public void setToken(String token) { this.token = token; }
    public void setGiftUrl(String giftUrl) { this.giftUrl = giftUrl; }
    public String getRewardName() { return rewardName; }
    public long getMoney() { return money; }
    public int getType() { return type; }
    public String getCustomImg() { return customImg; }
    public int getSpecialEffects() { return specialEffects; }
    public boolean isFloat() { return isFloat; }
    public String getToken() { return token; }
    public String getGiftUrl() { return giftUrl; }
}
