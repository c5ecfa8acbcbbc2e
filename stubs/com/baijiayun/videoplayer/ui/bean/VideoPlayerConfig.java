// Stand-in for the player UI library's VideoPlayerConfig (the player UI library is not served):
// the options a video screen is opened with.
package com.baijiayun.videoplayer.ui.bean;

import java.io.Serializable;

public class VideoPlayerConfig implements Serializable {
    public boolean supportBackgroundAudio;
    public boolean supportLooping;
    public boolean supportBreakPointPlay = true;
    public boolean supportSeek = true;
    public boolean supportVideoRate = true;
    public boolean enableToggleScreen = true;
    /** null keeps the screen's own orientation. */
    public Boolean isLandscape;
    public String userName = "";
    public String userId = "";
    public NotificationConfig notification = new NotificationConfig();
}
