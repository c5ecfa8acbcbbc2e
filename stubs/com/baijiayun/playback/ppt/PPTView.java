// Stand-in for the playback SDK's courseware view (the player SDK's document renderer is not
// served): a plain view that keeps the room it shows and its settings; it draws no pages.
package com.baijiayun.playback.ppt;

import android.content.Context;
import android.widget.FrameLayout;

import com.baijiayun.playback.PBRoom;

public class PPTView extends FrameLayout {
    public interface OnPPTErrorListener {
        void onAnimPPTLoadError(int code, String message);

        void onAnimPPTLoadFinish();

        void onAnimPPTLoadStart();
    }

    private PBRoom room;
    private boolean doubleTapScaleEnable = true;
    private OnPPTErrorListener errorListener;
    private boolean destroyed;

    public PPTView(Context context) {
        super(context);
    }

    public void setDoubleTapScaleEnable(boolean enable) { doubleTapScaleEnable = enable; }

    public boolean isDoubleTapScaleEnable() { return doubleTapScaleEnable; }

    public void attachRoom(PBRoom room) { this.room = room; }

    public PBRoom getRoom() { return room; }

    public void setPPTErrorListener(OnPPTErrorListener listener) { errorListener = listener; }

    public void destroy() {
        destroyed = true;
        room = null;
        errorListener = null;
    }

    public boolean isDestroyed() { return destroyed; }
}
