// Stand-in for the live SDK's mirror-mode message (the live-class SDK is not served): whether it is
// meant for everyone, and the horizontal and vertical mirror (1 on, 0 off).
package com.baijiayun.livecore.models;

public class LPMirrorModeModel {
    public boolean isToAll;
    public int horizonMirrorMode;
    public int verticalMirrorMode;

    public boolean isToAll() { return isToAll; }
}
