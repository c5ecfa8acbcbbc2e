// Stand-in for the live SDK's signed room entry (the live-class SDK is not served): the room id, the
// server's signature for it and the user who enters.
package com.baijiayun.livebase.models;

import java.io.Serializable;

public class LPSignEnterRoomModel implements Serializable {
    public long roomId;
    public String sign;
    public String userNumber;
    public String userName;
    public String userAvatar;
    public int userType;
}
