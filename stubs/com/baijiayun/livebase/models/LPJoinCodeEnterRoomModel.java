// Stand-in for the live SDK's join-code room entry (the live-class SDK is not served): the user's
// name and the room's join code.
package com.baijiayun.livebase.models;

import java.io.Serializable;

public class LPJoinCodeEnterRoomModel implements Serializable {
    public String userName;
    public String joinCode;
}
