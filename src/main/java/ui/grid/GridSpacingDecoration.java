/*
 * Sets horizontal gaps around grid items based on their column, giving the outer columns double
 * spacing on their outside edge. Vertical offsets are always zero. Parents whose layout manager is
 * not a GridLayoutManager get no offsets set here, so they keep the zero rect RecyclerView passes
 * in.
 */
package ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            // The base gap is 7.5dp in pixels, so 15px at density 2.
            int totalSpacing = DensityUtils.dp2px(view.getContext(), 7.5f);
            int position = parent.getChildAdapterPosition(view);
            // This assumes each item takes one span. With 4 spans, position 5 lands in column 1. A
            // position of -1, for a view not bound to the adapter, gives -1 and matches no case.
            int column = position % spanCount;
            // With 4 spans and gap s, the columns get left/right of 2s/s, s/s, s/s and s/2s.
            // Columns 4 and up match no case and keep zero horizontal offsets.
            switch (column) {
                case 0:
                    outRect.left = totalSpacing * 2;
                    outRect.right = totalSpacing;
                    break;
                case 1:
                case 2:
                    outRect.left = totalSpacing;
                    outRect.right = totalSpacing;
                    break;

                case 3:
                    outRect.left = totalSpacing;
                    outRect.right = totalSpacing * 2;
                    break;
            }
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
