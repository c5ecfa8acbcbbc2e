// Stand-in for the live SDK's remote video view (the RTC engine and its renderer are native and not
// served): a plain view that keeps its view type, aspect ratio and stacking; it draws no video.
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.widget.FrameLayout;

import com.baijiayun.livebase.context.LPConstants;

public class LPVideoView extends FrameLayout {
    private LPConstants.LPVideoViewType viewType = LPConstants.LPVideoViewType.SURFACE_VIEW;
    private LPConstants.LPAspectRatio aspectRatio = LPConstants.LPAspectRatio.Fit;
    private boolean zOrderMediaOverlay;

    public LPVideoView(Context context) {
        super(context);
    }

    public void setViewType(LPConstants.LPVideoViewType viewType) { this.viewType = viewType; }

    public LPConstants.LPVideoViewType getViewType() { return viewType; }

    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) { this.aspectRatio = aspectRatio; }

    public LPConstants.LPAspectRatio getAspectRatio() { return aspectRatio; }

    public void setZOrderMediaOverlay(boolean overlay) { zOrderMediaOverlay = overlay; }

    public boolean isZOrderMediaOverlay() { return zOrderMediaOverlay; }
}
