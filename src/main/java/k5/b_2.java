package k5;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View lookup for the bindings: a finds the view with the id under rootView, or null.
 */
public class b_2 {
    public static <T extends View> T a(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
