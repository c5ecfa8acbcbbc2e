package com.weldemex.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * What a horizontal swipe on a player seeks to: the target time and the length, shown while the
 * swipe lasts and hidden a second after its last change.
 */
public class SeekChangeBarView extends AppCompatTextView {

    private final Runnable hide = () -> setVisibility(GONE);

    public SeekChangeBarView(Context context) {
        super(context);
    }

    public SeekChangeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** offset, progress and max are milliseconds; the target stays within 0..max. */
    public void showSeekChange(int type, int offset, int progress, int max) {
        int target = Math.max(0, Math.min(max, progress + offset));
        setText(format(target) + " / " + format(max));
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 1000);
    }

    static String format(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
