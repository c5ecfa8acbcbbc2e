// Stand-in for the live SDK's remote video view (the RTC engine and its renderer are native and not
// served): a plain view that keeps its view type, aspect ratio and stacking; it draws no video.
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.livebase.context.LPConstants;

public class LPVideoView extends FrameLayout {
    private LPConstants.LPVideoViewType viewType = LPConstants.LPVideoViewType.SURFACE_VIEW;
    private LPConstants.LPAspectRatio aspectRatio = LPConstants.LPAspectRatio.Fit;
    private boolean zOrderMediaOverlay;

    private final View holderView;
    private int waterMarkVisibility = INVISIBLE;

    public LPVideoView(Context context) {
        super(context);
        holderView = new FrameLayout(context);
        addView(holderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view the video is drawn into (inside this view, sized to the video's aspect ratio). */
    public View getHolderView() { return holderView; }

    /** Shows or hides the room's water mark over the video (none is drawn here). */
    public void setWaterMarkVisibility(int visibility) { waterMarkVisibility = visibility; }

    public void setViewType(LPConstants.LPVideoViewType viewType) { this.viewType = viewType; }

    public LPConstants.LPVideoViewType getViewType() { return viewType; }

    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) { this.aspectRatio = aspectRatio; }

    public LPConstants.LPAspectRatio getAspectRatio() { return aspectRatio; }

    public void setZOrderMediaOverlay(boolean overlay) { zOrderMediaOverlay = overlay; }

    public boolean isZOrderMediaOverlay() { return zOrderMediaOverlay; }
}
