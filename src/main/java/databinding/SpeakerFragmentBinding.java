/*
 * Gives typed access to speaker_fragment's NestedScrollView root and the LinearLayout
 * speakerContainer inside it; there is no separate bind step, so inflate is the only way to get an
 * instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.weldemex.live.R;

/**
 * View binding of layout speaker_fragment: the scrolling column of speaker videos.
 */
public final class SpeakerFragmentBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final LinearLayout speakerContainer;

    private SpeakerFragmentBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout speakerContainer) {
        this.rootView = rootView;
        this.speakerContainer = speakerContainer;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeakerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeakerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.speaker_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Builds the binding straight from the inflated root, which must be a NestedScrollView;
        // the container field is null when speaker_container is absent, since nothing checks the
        // lookup.
        return new SpeakerFragmentBinding((NestedScrollView) root, root.findViewById(R.id.speaker_container));
    }
}
