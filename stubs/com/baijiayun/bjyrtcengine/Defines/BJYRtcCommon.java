// Stand-in for the live SDK's RTC engine constants (native engine, not served): the local video's
// mirror modes.
package com.baijiayun.bjyrtcengine.Defines;

public class BJYRtcCommon {
    public enum VideoMirrorMode {
        AUTO_MIRROR, HORIZONTAL_MIRROR, VERTICAL_MIRROR, HORIZONTAL_VERTICAL_MIRROR
    }
}
