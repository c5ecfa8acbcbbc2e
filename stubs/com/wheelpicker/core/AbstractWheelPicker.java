/*
 * Stand-in for the wheel-picker library (com.wheelpicker.core.AbstractWheelPicker), which no
 * registry serves: one wheel of text items. The item in the middle row is the picked one; dragging
 * scrolls the wheel, and on release it settles on the nearest item and reports it.
 */
package com.wheelpicker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends View {

    private static final int VISIBLE_ITEMS = 5;

    private List<String> mData = new ArrayList<>();
    private int mCurrentItem;
    private float mScrollOffset;
    private float mLastY;
    private final int mItemHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private int mTextColor = 0xFF999999;
    private int mSelectedTextColor = 0xFF333333;
    private float mTextSize;
    private float mSelectedTextSize;
    private OnItemPickedListener mOnItemPickedListener;

    protected AbstractWheelPicker(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        mItemHeight = (int) (44 * density);
        mTextSize = 15 * scaled;
        mSelectedTextSize = 17 * scaled;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
    }

    /** Called when the wheel settles on an item after the user moved it. */
    public interface OnItemPickedListener {
        void onItemPicked(AbstractWheelPicker picker, int index);
    }

    public void setOnItemPickedListener(OnItemPickedListener listener) {
        mOnItemPickedListener = listener;
    }

    public void setData(List<String> data) {
        mData = data == null ? new ArrayList<String>() : data;
        setCurrentItem(mCurrentItem);
    }

    public void setCurrentItem(int index) {
        mCurrentItem = mData.isEmpty() ? 0 : Math.max(0, Math.min(index, mData.size() - 1));
        mScrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public String getCurrentValue() {
        return mData.isEmpty() ? null : mData.get(mCurrentItem);
    }

    /** The line colour, the picked item's text colour and the picked and other items' text sizes (px). */
    public void setStyle(int lineColor, int selectedTextColor, float selectedTextSize, float textSize) {
        mLinePaint.setColor(lineColor);
        mSelectedTextColor = selectedTextColor;
        mSelectedTextSize = selectedTextSize;
        mTextSize = textSize;
        invalidate();
    }

    public void setFakeBoldText(boolean fakeBold) {
        mTextPaint.setFakeBoldText(fakeBold);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + (i - mCurrentItem) * mItemHeight + mScrollOffset;
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            boolean picked = i == mCurrentItem && Math.abs(mScrollOffset) < half;
            mTextPaint.setColor(picked ? mSelectedTextColor : mTextColor);
            mTextPaint.setTextSize(picked ? mSelectedTextSize : mTextSize);
            float baseline = y - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(mData.get(i), getWidth() / 2f, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float min = -(mData.size() - 1 - mCurrentItem) * mItemHeight;
                float max = mCurrentItem * (float) mItemHeight;
                mScrollOffset = Math.max(min, Math.min(max, mScrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int moved = Math.round(-mScrollOffset / mItemHeight);
                int old = mCurrentItem;
                setCurrentItem(mCurrentItem + moved);
                if (mCurrentItem != old && mOnItemPickedListener != null) {
                    mOnItemPickedListener.onItemPicked(this, mCurrentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
