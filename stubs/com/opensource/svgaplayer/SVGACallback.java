/*
 * Stand-in for SVGAPlayer-Android's SVGACallback (see SVGAImageView): told how an SVGA animation
 * plays: a pause, each frame step, each repeat, and its end.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
