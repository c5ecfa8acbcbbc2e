/*
 * A floating window that the user drags by its whole area. It clamps its position to the screen
 * and reports four state changes to a StateListener when its on-screen top and left edges cross
 * fixed dp thresholds. onTouchEvent records the drag start on ACTION_DOWN, works out direction on
 * each ACTION_MOVE and passes the event to dragWindow, which moves the view and fires callbacks.
 * signalSent and the two threshold flags carry crossing state between moves, while normalX/Y,
 * fullX/Y and isTouched let setScreenFull restore a remembered position.
 */
package com.weldemex.kuozhi.cuour.gensee.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pickmedia.AppConfig;

import app.util.DensityUtils;

/**
 * 自定义可拖动的小窗口
 */
public class ScrollWindowFrameLayout extends FrameLayout {

    /**
     * These are the view's position and the finger's screen position at ACTION_DOWN; dragWindow
     * adds the finger's raw movement to the view's start position.
     */
    public float downViewX, downViewY;
    public float downRawX, downRawY;
    public int touchDownX;
    public int touchDownY;
    public int verticalDirection = 0; // 0空 1上 2下
    public int horizontalDirection = 0; //0不动 1左 2右
    public boolean verticalThresholdCrossed = false; //默认在可画板垂直方向阈值内
    public boolean horizontalThresholdCrossed = false;//默认在可画板水平方向阈值内
    public int screenWidth, screenHeight;
    public boolean signalSent = false;//设置信号只发一次
    /**
     * normalX/Y hold the position before the first drag, captured only while isMoved is false.
     * fullX/Y hold the position at the first touch after setScreenFull(true).
     */
    public float normalX, normalY;
    public float fullX, fullY;
    public boolean isOnTouchEvent = false;

    // 触摸过后才允许 setScreenFull 还原位置
    public boolean isTouched;

    public boolean isMoved;

    public boolean isScreenFull = false;

    public StateListener listener;

    public ScrollWindowFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ScrollWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void dragWindow(MotionEvent event) {
        // Example: the view starts at x 100 and the finger went down at raw 300 and is now at 250,
        // so left is 50. It is then clamped between 0 and screenWidth minus the view width.
        float left = downViewX + (event.getRawX() - downRawX);
        if (left <= 0) {
            left = 0;
        }
        if (left + getWidth() >= screenWidth) {
            left = screenWidth - getWidth();
        }
        setX(left);
        float top = downViewY + (event.getRawY() - downRawY);
        // top is kept between dpToPx(200) and 5dp above the bottom edge; at density 2 the smallest
        // allowed top is 400 px.
        top = top <= dpToPx(200) ? dpToPx(200) : top;
        if (top > screenHeight - getHeight() - dpToPx(5)) {
            top = screenHeight - getHeight() - dpToPx(5);
        }
        setY(top);
        // rawY minus the event's local y gives the view's top on screen; converted to dp,
        // callbacks are considered only while that top is at most 320dp.
        if (DensityUtils.pxToDp(getContext(), event.getRawY()) - DensityUtils.pxToDp(getContext(), event.getY()) <= 320) {
            if (verticalDirection == 2) {
                // Moving down past 265dp for the first time sends state 1 if the left edge is at
                // least 150dp and no signal is pending. The crossing is recorded either way, and
                // listener must be set before a downward drag reaches here.
                if (!verticalThresholdCrossed && (DensityUtils.pxToDp(getContext(), event.getRawY()) - DensityUtils.pxToDp(getContext(), event.getY())) > 265) {
                    //进入可画板
                    if ((DensityUtils.pxToDp(getContext(), event.getRawX()) - DensityUtils.pxToDp(getContext(), event.getX())) >= 150) {
                        if (!signalSent) {
                            listener.onStateChanged(1);
                            signalSent = true;
                        }
                    }
                    verticalThresholdCrossed = true;
                }
            } else {
                // On moving back up above 265dp after a crossing: with the left edge under 150dp
                // this only marks signalSent; otherwise it sends state 2 if a signal was pending
                // and clears it.
                if (verticalThresholdCrossed && (DensityUtils.pxToDp(getContext(), event.getRawY()) - DensityUtils.pxToDp(getContext(), event.getY())) < 265) {
                    //是否是之前退出可画板的状态，从可画板向垂直方向移动，且没有走到水平方向低点，又退回到之前的状态
                    if (listener == null) return;
                    if ((DensityUtils.pxToDp(getContext(), event.getRawX()) - DensityUtils.pxToDp(getContext(), event.getX())) < 150) {
                        if (!signalSent) {
                            signalSent = true;
                        }
                    } else {
                        if (signalSent) {
                            listener.onStateChanged(2);
                            signalSent = false;
                        }
                    }
                    verticalThresholdCrossed = false;
                }
            }
            if (horizontalDirection == 1) {
                // Moving left with the left edge under 160dp sends state 3 once and sets
                // signalSent, which keeps the vertical path from sending state 1.
                if (!horizontalThresholdCrossed && (DensityUtils.pxToDp(getContext(), event.getRawX()) - DensityUtils.pxToDp(getContext(), event.getX())) < 160) {
                    //进入可画板
                    if (listener != null) {
                        listener.onStateChanged(3);
                    }
                    horizontalThresholdCrossed = true;
                    signalSent = true;
                }
            } else {
                // Moving right back past 160dp sends state 4 and clears signalSent, so a later
                // downward crossing can send state 1 again.
                if (horizontalThresholdCrossed && (DensityUtils.pxToDp(getContext(), event.getRawX()) - DensityUtils.pxToDp(getContext(), event.getX())) > 160) {
                    if (listener != null) {
                        //是否是之前退出可画板的状态，从可画板向水平方向移动，且没有到垂直方向最低点，又退回到之前的状态
                        listener.onStateChanged(4);
                    }
                    horizontalThresholdCrossed = false;
                    signalSent = false;
                }
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because every event is intercepted, children never receive touches and the whole window
        // works as the drag handle.
        return true;
    }
    /**
     * Only writes diagnostic logs of the view's screen top and of the 265dp and 310dp pixel
     * values; it changes no state.
     */
    public final void logTouchPosition(MotionEvent event){

        Log.i("CCCCCCCCCCC",(int)(event.getRawY()-event.getY())+"------" +(int)event.getY()+"-------" +(int)event.getRawY()+"------"+dpToPx(265)+"-------" +dpToPx(310));

        if ((int)event.getRawY()-event.getY()>=dpToPx(220)&&(int)(event.getRawY()-event.getY())==dpToPx(260)){
            Log.i("DDDDDDDDDDDD","1111111111");
        }else if((int)(event.getRawY()-event.getY())<=dpToPx(310)&&(int)(event.getRawY()-event.getY())==dpToPx(265)){
            Log.i("DDDDDDDDDDDD","2222222222");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While isOnTouchEvent is set, touches are consumed and the window does not move.
        if (isOnTouchEvent) {
            return true;
        }
        isTouched = true;
        // Screen size is read again on every event, so a size change between events is used for
        // clamping.
        screenHeight = getScreenHeight();
        screenWidth = getScreenWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isMoved) {
                    normalX = getX();
                    normalY = getY();
                }
                if (isScreenFull) {
                    fullX = getX();
                    fullY = getY();
                    isScreenFull = false;
                }
                downViewX = getX();
                downViewY = getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                touchDownX = (int) (event.getX() + 0.5f);
                touchDownY = (int) (event.getY() + 0.5f);

                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) (event.getX() + 0.5f);
                int moveY = (int) (event.getY() + 0.5f);

                // These are local coordinates, so a positive amount means the finger is above or
                // left of its down point within the view. Zero counts as down or right, direction
                // 2.
                int moveXAmount = touchDownX - moveX;
                int moveYAmount = touchDownY - moveY;

                if (moveYAmount > 0) {
                    verticalDirection = 1;
                } else {
                    verticalDirection = 2;
                }
                if (moveXAmount > 0) {
                    horizontalDirection = 1;
                } else {
                    horizontalDirection = 2;
                }
                logTouchPosition(event);
                dragWindow(event);
                isMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return true;
    }

    public void setIsOnTouchEvent(boolean bool) {
        isOnTouchEvent = bool;
    }

    public void setOnClickListener(StateListener listener) {
        this.listener = listener;
    }

    public void setScreenFull(boolean bool) {
        // Does nothing until a touch has happened since the last effective call. true moves the
        // window back to its position before the first drag; false moves it to where it was on the
        // first touch after setScreenFull(true).
        if (!isTouched) return;
        if (bool) {
            setX(normalX);
            setY(normalY);
            isScreenFull = true;
            isTouched = false;
        } else {
            setX(fullX);
            setY(fullY);
            isScreenFull = false;
            isTouched = false;
        }
    }

    /**
     * Uses the application context's density and truncates the result; for example, 265dp at
     * density 3 gives 795 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static DisplayMetrics getDisplayMetrics() {
        Context context = AppConfig.getAppContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return metrics;
    }

    public int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public interface StateListener {
        void onStateChanged(int state);
    }
}
