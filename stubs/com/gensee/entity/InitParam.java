// Stand-in for the Gensee SDK's room parameters (com.gensee.entity.InitParam; the SDK is not served
// by any registry). Holds what a caller sets to join a live room or open a recording.
package com.gensee.entity;

import com.gensee.common.ServiceType;

import java.io.Serializable;

public class InitParam implements Serializable {

    private String domain;
    private String number;
    private String liveId;
    private String loginAccount;
    private String loginPwd;
    private String joinPwd;
    private String vodPwd;
    private String nickName;
    private String k;
    private long userId;
    private ServiceType serviceType = ServiceType.WEBCAST;
    private boolean download;

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getVodDomain() { return domain; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getLiveId() { return liveId; }
    public void setLiveId(String liveId) { this.liveId = liveId; }
    public String getLoginAccount() { return loginAccount; }
    public void setLoginAccount(String loginAccount) { this.loginAccount = loginAccount; }
    public String getLoginPwd() { return loginPwd; }
    public void setLoginPwd(String loginPwd) { this.loginPwd = loginPwd; }
    public String getJoinPwd() { return joinPwd; }
    public void setJoinPwd(String joinPwd) { this.joinPwd = joinPwd; }
    public String getVodPwd() { return vodPwd; }
    public void setVodPwd(String vodPwd) { this.vodPwd = vodPwd; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getK() { return k; }
    public void setK(String k) { this.k = k; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public ServiceType getServiceType() { return serviceType; }
    public void setServiceType(ServiceType serviceType) { this.serviceType = serviceType; }
    public boolean isDownload() { return download; }
    public void setDownload(boolean download) { this.download = download; }
}
