// Stand-in for the Aliyun player SDK's VidSts (not served): a VOD video id with temporary STS
// credentials.
package com.aliyun.player.source;

public class VidSts {
    private String vid;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }
}
