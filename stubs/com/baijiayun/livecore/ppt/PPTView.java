// Stand-in for the live SDK's courseware view (the live-class SDK's document renderer is not
// served): a plain view that keeps the room it shows and its settings and tells its status listener
// when it is attached to a room; it draws no pages.
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.ppt.listener.PPTStatusListener;

public class PPTView extends FrameLayout {
    private LiveRoom liveRoom;
    private PPTStatusListener statusListener;
    private boolean touchAble = true;
    private boolean pageViewShown = true;
    private boolean animPPTEnable = true;
    private LPConstants.PPTEditMode editMode = LPConstants.PPTEditMode.Normal;
    private LPConstants.ShapeType shapeType = LPConstants.ShapeType.Doodle;
    private String editText;
    private int eraseAllCount;

    public PPTView(Context context) {
        super(context);
    }

    public void changeTouchAble(boolean touchAble) { this.touchAble = touchAble; }

    public boolean isTouchAble() { return touchAble; }

    public void addLifecycle(Lifecycle lifecycle) {
    }

    public void hidePageView() { pageViewShown = false; }

    public void setPPTBackground(Drawable background) { setBackground(background); }

    /** What a touch does; leaving the shape mode ends the text being edited. */
    public void setPPTEditMode(LPConstants.PPTEditMode mode) {
        editMode = mode;
        if (mode != LPConstants.PPTEditMode.ShapeMode) editText = null;
    }

    public LPConstants.PPTEditMode getPPTEditMode() { return editMode; }

    public void setShapeType(LPConstants.ShapeType type) { shapeType = type; }

    public LPConstants.ShapeType getShapeType() { return shapeType; }

    /** The text the word brush writes on the page. */
    public void setEditText(String text) { editText = text; }

    public String getEditText() { return editText; }

    /** Erases every shape drawn on the current page (no shapes are drawn here: it counts the erasures). */
    public void eraseAllShapes() {
        eraseAllCount++;
        editText = null;
    }

    public int getEraseAllCount() { return eraseAllCount; }

    public void setAnimPPTEnable(boolean enable) { animPPTEnable = enable; }

    public boolean isAnimPPTEnable() { return animPPTEnable; }

    public void setPPTStatusListener(PPTStatusListener listener) { statusListener = listener; }

    public void attachLiveRoom(LiveRoom room) {
        liveRoom = room;
        if (statusListener != null) statusListener.onPPTViewAttached();
    }

    public LiveRoom getLiveRoom() { return liveRoom; }
}
