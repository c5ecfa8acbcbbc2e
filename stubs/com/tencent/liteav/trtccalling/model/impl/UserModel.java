// Stand-in for TUICalling's UserModel (not served): a call participant.
package com.tencent.liteav.trtccalling.model.impl;

public class UserModel {
    public String userId;
    public String userName;
    public String userAvatar;
}
