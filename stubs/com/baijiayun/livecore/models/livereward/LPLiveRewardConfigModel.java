// Stand-in for the live SDK's gift (reward) item (the live-class SDK is not served): its name,
// picture, price, effect and whether it floats over the room.
package com.baijiayun.livecore.models.livereward;

public class LPLiveRewardConfigModel {
    public String imgUrl;
    public boolean isShow;
    public String userName;
    public String name;
    public float price;
    public int specialEffects;
    public boolean isFloat;
    public String giftUrl;

    public LPLiveRewardConfigModel(String imgUrl, boolean isShow, String userName) {
        this.imgUrl = imgUrl;
        this.isShow = isShow;
        this.userName = userName;
    }

    public LPLiveRewardConfigModel(String name, String imgUrl, int specialEffects) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.specialEffects = specialEffects;
    }

    public String getImgUrl() { return imgUrl; }
    public boolean isShow() { return isShow; }
    public String getUserName() { return userName; }
    public String getName() { return name; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public int getSpecialEffects() { return specialEffects; }
    public boolean isFloat() { return isFloat; }
    public String getGiftUrl() { return giftUrl; }
}
