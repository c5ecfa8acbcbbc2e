// Stand-in for the live SDK's local camera preview (the camera capture and RTC engine are native and
// not served): a video view that the recorder previews into; it shows no camera frames.
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;

public class LPCameraView extends LPVideoView {
    public LPCameraView(Context context) {
        super(context);
    }
}
