// Stand-in for the player UI library's NotificationConfig (the player UI library is not served):
// what the background-audio notification shows.
package com.baijiayun.videoplayer.ui.bean;

import java.io.Serializable;

public class NotificationConfig implements Serializable {
    public String contentString = "";
    public int largeIcon;
    public int smallIcon;
}
