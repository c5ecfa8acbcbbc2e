package com.weldemex.videoplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A seek bar that marks points of the video (for example the lesson's question points) with
 * coloured ticks over its track.
 */
public class TickSeekBar extends AppCompatSeekBar {
    private final List<Tick> ticks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TickSeekBar(Context context) {
        super(context);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTicks(List<Tick> ticks) {
        this.ticks.clear();
        if (ticks != null) {
            this.ticks.addAll(ticks);
        }
        invalidate();
    }

    public List<Tick> getTicks() {
        return ticks;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        if (max <= 0 || ticks.isEmpty()) {
            return;
        }
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        float cy = getHeight() / 2f;
        float radius = getResources().getDisplayMetrics().density * 2;
        for (Tick tick : ticks) {
            if (tick.position < 0 || tick.position > max) {
                continue;
            }
            paint.setColor(tick.color);
            canvas.drawCircle(left + width * (tick.position / (float) max), cy, radius, paint);
        }
    }

    /**
     * A mark at a position of the video (ms) in a colour.
     */
    public static class Tick {
        public final int position;
        public final int color;

        public Tick(int position, int color) {
            this.position = position;
            this.color = color;
        }
    }
}
