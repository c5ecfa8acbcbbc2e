// Stand-in for TUICalling's OfflineMessageBean (not served): the entity of an offline push payload.
package com.tencent.liteav.trtccalling.model.impl.base;

public class OfflineMessageBean {
    public int version;
    public int chatType;
    public int action;
    public String sender;
    public String nickname;
    public String faceUrl;
    public String content;
    public int eventType;
    public int messageType;
    public String link;
}
