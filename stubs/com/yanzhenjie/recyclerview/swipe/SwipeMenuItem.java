/*
 * Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe.SwipeMenuItem), whose
 * served build is on the old support library: one button of a row's swipe menu (text, colours, size).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class SwipeMenuItem {

    private final Context mContext;
    private String mText;
    private int mTextSize = 16;
    private int mTextColor;
    private int mBackgroundColor;
    private int mWidth = -2;
    private int mHeight = -2;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public String getText() {
        return mText;
    }

    /** Text size in sp. */
    public SwipeMenuItem setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public SwipeMenuItem setBackgroundColorResource(@ColorRes int color) {
        mBackgroundColor = ContextCompat.getColor(mContext, color);
        return this;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    /** Width in px. */
    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    /** Height in px, or ViewGroup.LayoutParams.MATCH_PARENT for the row's height. */
    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    public int getHeight() {
        return mHeight;
    }
}
