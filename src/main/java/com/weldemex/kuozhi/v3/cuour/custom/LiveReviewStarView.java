/*
 * Builds five star TextViews in its constructor; a click on a star sets the rating to that star's
 * number. setRating colors stars 1 to rating in one color and the rest in another, stores the
 * rating and calls the listener. The constructor's setRating(0) runs before any listener can be
 * set, so the listener hears only taps.
 */
package com.weldemex.kuozhi.v3.cuour.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars to rate a live lesson: a tap on the n-th star sets the rating to n (0 until one is
 * tapped), fills the stars up to it and tells the listener.
 */
public class LiveReviewStarView extends LinearLayout {
    private static final int STARS = 5;
    private int mRating;
    private onRatingChangeListener mListener;

    public LiveReviewStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= STARS; i++) {
            // Copied into a final local so each click handler keeps its own star number, 1 to 5.
            final int rating = i;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(28);
            star.setContentDescription(rating + "星");
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(rating);
                }
            });
            addView(star);
        }
        setRating(0);
    }

    private void setRating(int rating) {
        mRating = rating;
        // Child i is star i + 1, so rating 3 colors children 0, 1 and 2. This relies on the stars
        // being the view's only children, in order.
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
        }
        // The listener is called even when the same star is tapped again.
        if (mListener != null) {
            mListener.onChange(rating);
        }
    }

    public int getRating() {
        return mRating;
    }

    public void setOnRatingChangeListener(onRatingChangeListener listener) {
        mListener = listener;
    }

    public interface onRatingChangeListener {
        void onChange(int rating);
    }
}
