// Stand-in for the live SDK's courseware view (the live-class SDK's document renderer is not
// served): a plain view that keeps the room it shows and its settings and tells its status listener
// when it is attached to a room; it draws no pages.
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.ppt.listener.PPTStatusListener;

public class PPTView extends FrameLayout {
    private LiveRoom liveRoom;
    private PPTStatusListener statusListener;
    private boolean touchAble = true;
    private boolean pageViewShown = true;
    private boolean animPPTEnable = true;

    public PPTView(Context context) {
        super(context);
    }

    public void changeTouchAble(boolean touchAble) { this.touchAble = touchAble; }

    public boolean isTouchAble() { return touchAble; }

    public void addLifecycle(Lifecycle lifecycle) {
    }

    public void hidePageView() { pageViewShown = false; }

    public void setPPTBackground(Drawable background) { setBackground(background); }

    public void setAnimPPTEnable(boolean enable) { animPPTEnable = enable; }

    public boolean isAnimPPTEnable() { return animPPTEnable; }

    public void setPPTStatusListener(PPTStatusListener listener) { statusListener = listener; }

    public void attachLiveRoom(LiveRoom room) {
        liveRoom = room;
        if (statusListener != null) statusListener.onPPTViewAttached();
    }

    public LiveRoom getLiveRoom() { return liveRoom; }
}
