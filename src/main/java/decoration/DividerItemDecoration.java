/*
 * Reserves a strip of size pixels after each qualifying item in getItemOffsets and paints the same
 * strip in onDraw. Both call hasDivider, so the space and the drawn colour cover the same items.
 * Paint colour and fill style are fixed once in the constructor.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of size px in color after each item of a list (below it for a vertical list, to its
 * right for a horizontal one). drawLast says whether the last item gets one too; inset moves the
 * drawn line in from the start (the space stays full width).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final int size;
    public final boolean drawLast;
    public final int inset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Defaults to a divider after every item, last included, with no inset.
     */
    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this(context, orientation, size, color, true, 0);
    }

    public DividerItemDecoration(Context context, int orientation, int size, int color, boolean drawLast) {
        this(context, orientation, size, color, drawLast, 0);
    }

    public DividerItemDecoration(Context context, int orientation, int size, int color, boolean drawLast, int inset) {
        this.orientation = orientation;
        this.size = size;
        this.drawLast = drawLast;
        this.inset = inset;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A view with NO_POSITION, such as one being removed, gets no divider. With drawLast false and
     * 5 items, positions 0-3 pass and position 4 fails, because 4 < 4 is false.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (drawLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // Items without a divider take no extra space.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // The strip starts at the child's bottom edge, inside the gap reserved in
                // getItemOffsets, and runs from the left padding plus inset to the right padding;
                // only its start end is inset.
                c.drawRect(parent.getPaddingLeft() + inset, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                // The horizontal strip mirrors this from the child's right edge, with the inset
                // moving only its top end.
                c.drawRect(child.getRight(), parent.getPaddingTop() + inset,
                        child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
