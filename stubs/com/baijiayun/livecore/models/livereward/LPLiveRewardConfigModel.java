// Stand-in for the live SDK's gift (reward) item (the live-class SDK is not served).
package com.baijiayun.livecore.models.livereward;

public class LPLiveRewardConfigModel {
    public String imgUrl;
    public boolean isShow;
    public String userName;
    public String name;
    public double price;

    public LPLiveRewardConfigModel(String imgUrl, boolean isShow, String userName) {
        this.imgUrl = imgUrl;
        this.isShow = isShow;
        this.userName = userName;
    }

    public String getImgUrl() { return imgUrl; }
    public boolean isShow() { return isShow; }
    public String getUserName() { return userName; }
    public String getName() { return name; }
    public double getPrice() { return price; }
}
