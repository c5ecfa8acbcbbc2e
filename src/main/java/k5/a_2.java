package k5;

import androidx.viewbinding.ViewBinding;

/**
 * The app's view bindings: each holds the views of one layout and gives its root.
 */
public interface a_2 extends ViewBinding {
}
