/*
 * Binds a screen layout rooted at a ConstraintLayout that holds a close icon and two frame
 * containers. The one-argument inflate defers to the three-argument one, which inflates without
 * attaching, optionally adds the result to parent and passes it to bind. bind resolves the
 * children by id and throws a NullPointerException naming the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.ktfamilybc.R;

public final class LearningCircleBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final ImageView closeImage;

	/**
	 * A child frame bound to the rootView id, not the outer view; getRoot returns root, the
	 * ConstraintLayout.
	 */
	@NonNull
	public final FrameLayout rootView;

	@NonNull
	public final FrameLayout topInsect;

	public LearningCircleBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeImage,
			@NonNull FrameLayout rootView, @NonNull FrameLayout topInsect) {
		this.root = root;
		this.closeImage = closeImage;
		this.rootView = rootView;
		this.topInsect = topInsect;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static LearningCircleBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LearningCircleBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fbc_activity_learning_circle, parent, false);
		// A true flag with a null parent fails here on addView.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LearningCircleBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.closeIV;
			ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
			if (closeImage == null) {
				break missingId;
			}

			id = R.id.rootView;
			// The trailing underscore keeps this child apart from the rootView parameter, which is
			// the layout root being searched.
			FrameLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
			if (rootView_ == null) {
				break missingId;
			}

			id = R.id.topInsect;
			FrameLayout topInsect = ViewBindings.findChildViewById(rootView, id);
			if (topInsect == null) {
				break missingId;
			}

			return new LearningCircleBinding((ConstraintLayout) rootView, closeImage, rootView_,
					topInsect);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
