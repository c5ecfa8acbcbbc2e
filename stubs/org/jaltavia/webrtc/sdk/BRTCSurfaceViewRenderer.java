// Stand-in for the RTC SDK's video renderer view (native drawing, not served by a registry): a
// plain SurfaceView on which no video is drawn here.
package org.jaltavia.webrtc.sdk;

import android.content.Context;
import android.view.SurfaceView;

public class BRTCSurfaceViewRenderer extends SurfaceView {
    public BRTCSurfaceViewRenderer(Context context) {
        super(context);
    }
}
