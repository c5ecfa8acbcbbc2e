// Stand-in for the Aliyun player SDK's AliDisplayView (not served): the surface the player draws
// on. Nothing is decoded here, so it is a plain, empty frame that keeps the kind asked for.
package com.aliyun.player.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AliDisplayView extends FrameLayout {
    public enum DisplayViewType { SurfaceView, TextureView }

    private DisplayViewType preferred = DisplayViewType.SurfaceView;

    public AliDisplayView(Context context) {
        super(context);
    }

    public AliDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreferDisplayView(DisplayViewType type) {
        this.preferred = type;
    }

    public DisplayViewType getPreferDisplayView() {
        return preferred;
    }
}
