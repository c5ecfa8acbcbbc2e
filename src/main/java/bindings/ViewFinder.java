package bindings;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds the view with an id under a binding's root (null when the layout lacks it).
 */
public class ViewFinder {
    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
