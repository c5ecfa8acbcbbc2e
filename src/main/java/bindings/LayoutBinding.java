package bindings;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding of one of the app's layouts: it gives the layout's root.
 */
public interface LayoutBinding extends ViewBinding {
}
