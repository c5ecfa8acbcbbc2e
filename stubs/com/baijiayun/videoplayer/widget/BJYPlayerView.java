// Stand-in for the player SDK's video surface (the player SDK and its renderer are not served): a
// plain view that keeps the render type and aspect ratio it is given; it draws no video.
package com.baijiayun.videoplayer.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.render.AspectRatio;

public class BJYPlayerView extends FrameLayout {
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int renderType;

    public BJYPlayerView(Context context) {
        super(context);
    }

    public void setAspectRatio(AspectRatio aspectRatio) { this.aspectRatio = aspectRatio; }

    public AspectRatio getAspectRatio() { return aspectRatio; }

    public void setRenderType(int renderType) { this.renderType = renderType; }

    public int getRenderType() { return renderType; }
}
