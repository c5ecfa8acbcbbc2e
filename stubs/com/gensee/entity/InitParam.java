// Stand-in for the Gensee SDK's room parameters (com.gensee.entity.InitParam; the SDK is not served
// by any registry). Holds what a caller sets to join a live room or open a recording.
package com.gensee.entity;

import com.gensee.common.ServiceType;

import java.io.Serializable;

public class InitParam implements Serializable {

    private String domain;
    private String number;
    private String liveId;
    private String nickName;
    private long userId;
    private ServiceType serviceType = ServiceType.WEBCAST;
    private boolean download;

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getVodDomain() { return domain; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getLiveId() { return liveId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public ServiceType getServiceType() { return serviceType; }
    public void setDownload(boolean download) { this.download = download; }
}
