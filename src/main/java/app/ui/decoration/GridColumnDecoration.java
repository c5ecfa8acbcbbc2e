/*
 * Spaces the items of a four-column grid, with 5dp above and below each item. Neighbouring columns
 * get 4dp each, so adjacent items sit 8dp apart, while the outer edges of columns 0 and 3 get no
 * inset.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

public class GridColumnDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spacing = DensityUtils.dp2px(view.getContext(), 5);
            int side = DensityUtils.dp2px(view.getContext(), 4);
            // The column is the adapter position modulo 4, which assumes four columns of
            // single-span items. For example, position 6 is column 2 and gets 4dp on both sides,
            // and a view with no adapter position (-1) gives -1 % 4 = -1, which falls into the
            // middle branch.
            int column = parent.getChildAdapterPosition(view) % 4;
            if (0 == column) {
                outRect.left = 0;
                outRect.right = side;
            } else if (3 == column) {
                outRect.left = side;
                outRect.right = 0;
            } else {
                outRect.left = side;
                outRect.right = side;
            }
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }

}
