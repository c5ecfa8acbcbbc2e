/*
 * Gives every grid item 5.5dp on its left and right and nothing above or below, so neighbouring
 * items sit 11dp apart and the outer edges keep 5.5dp.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

public class GridOffsetDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // For layout managers other than GridLayoutManager, the offsets are left untouched.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spacing = DensityUtils.dp2px(view.getContext(), 5.5f);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
