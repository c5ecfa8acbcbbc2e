package z3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * A window-insets listener written as a(view, insets): the screen pads its content by the system
 * bars and returns the insets it leaves to the children.
 */
public interface i0_2 extends OnApplyWindowInsetsListener {

    WindowInsetsCompat a(@NonNull View v, @NonNull WindowInsetsCompat insets);

    @NonNull
    @Override
    default WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        return a(v, insets);
    }
}
