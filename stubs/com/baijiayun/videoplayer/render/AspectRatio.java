// Stand-in for the player SDK's aspect-ratio modes (the player SDK is not served).
package com.baijiayun.videoplayer.render;

public enum AspectRatio {
    AspectRatio_FIT_PARENT, AspectRatio_FILL_PARENT
}
