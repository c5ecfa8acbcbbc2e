/*
 * Holds the four speed option TextViews of controller_speed under their LinearLayout root; inflate
 * creates the layout and bind fills the fields by id, and getRoot is the only way to reach the
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.live.R;

/**
 * View binding of layout controller_speed: the playback speed options.
 */
public final class ControllerSpeedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView speedNormal;
    @NonNull
    public final TextView speed125;
    @NonNull
    public final TextView speed15;
    @NonNull
    public final TextView speed2;

    private ControllerSpeedBinding(@NonNull LinearLayout rootView, @NonNull TextView speedNormal,
                                   @NonNull TextView speed125, @NonNull TextView speed15, @NonNull TextView speed2) {
        this.rootView = rootView;
        this.speedNormal = speedNormal;
        this.speed125 = speed125;
        this.speed15 = speed15;
        this.speed2 = speed2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControllerSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the parent's layout params apply; it is added to the
        // parent only when attachToParent is set.
        View root = inflater.inflate(R.layout.controller_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControllerSpeedBinding bind(@NonNull View rootView) {
        // Each field takes whatever findViewById returns for its id with no check, so
        // speed_normal, speed_125, speed_15 and speed_2 must all exist under rootView, and
        // rootView must be a LinearLayout for the cast.
        return new ControllerSpeedBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.speed_normal), rootView.findViewById(R.id.speed_125),
                rootView.findViewById(R.id.speed_15), rootView.findViewById(R.id.speed_2));
    }
}
