/*
 * Adds 10dp above every item of a linear list, the first item included, and nothing on the other
 * three sides.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

public class LinearTopDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // GridLayoutManager extends LinearLayoutManager and so passes this check too; any other
        // layout manager leaves the offsets untouched.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int spacing = DensityUtils.dp2px(view.getContext(), 10);
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = spacing;
            outRect.bottom = 0;
        }
    }
}
