/*
 * Spaces the items of a linear list sideways. The first item gets no left inset, every other item
 * gets 5dp on the left, and all items get 5dp on the right, so neighbours sit 10dp apart.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

public class LinearStartDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // GridLayoutManager extends LinearLayoutManager, so this check also lets grids through.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int spacing = DensityUtils.dp2px(view.getContext(), 5.0f);
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = 0;
            } else {
                outRect.left = spacing;
            }
            outRect.right = spacing;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }

}
