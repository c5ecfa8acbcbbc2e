package decoration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The space between a list's items, filled with a colour: as DividerItemDecoration, with every
 * item followed by the space. The no-argument form leaves no space (the list's own spacing
 * stands).
 */
public class SpaceItemDecoration extends DividerItemDecoration {
    public SpaceItemDecoration() {
        super(null, RecyclerView.VERTICAL, 0, 0);
    }

    public SpaceItemDecoration(Context context, int orientation, int size, int color) {
        super(context, orientation, size, color);
    }
}
