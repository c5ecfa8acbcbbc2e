/*
 * Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.SVGAImageView), which no registry
 * serves: the view an SVGA animation plays in. The SVGA renderer is not here, so it is a plain
 * ImageView that shows whatever image it is given. An animation started on it has no frames to play,
 * so it ends at once: the callback hears of the end on the main thread.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        post(() -> {
            if (callback != null) callback.onFinished();
        });
    }
}
