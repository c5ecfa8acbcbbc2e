/*
 * Inflates fbc_activity_course_list and looks up its title bar, back button, title text and course
 * list, exposing them as final fields. inflate() always goes through bind(), which throws if any
 * of the four views is missing, so a built binding holds every view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.ktfamilybc.R;

/**
 * Binding for fbc_activity_course_list (CourseListActivity): the title bar with its back button
 * and title, and the list of courses.
 */
public final class CourseListBinding implements ViewBinding {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final View titleBar;

	@NonNull
	public final ImageView backButton;

	@NonNull
	public final TextView titleTv;

	@NonNull
	public final RecyclerView courseRecyclerView;

	public CourseListBinding(@NonNull LinearLayout root, @NonNull View titleBar,
			@NonNull ImageView backButton, @NonNull TextView titleTv,
			@NonNull RecyclerView courseRecyclerView) {
		this.root = root;
		this.titleBar = titleBar;
		this.backButton = backButton;
		this.titleTv = titleTv;
		this.courseRecyclerView = courseRecyclerView;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static CourseListBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent the layout root gets no layout params from a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CourseListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated without attaching, then added by hand, so the returned view is the layout's own
		// root rather than the parent. bind() needs that root as the LinearLayout.
		View root = inflater.inflate(R.layout.fbc_activity_course_list, parent, false);
		if (attachToParent) {
			// With attachToParent true, parent must not be null, or this call throws.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CourseListBinding bind(@NonNull View rootView) {
		int id;
		// Each lookup sets id before searching, so after a break id still names the view that was
		// not found.
		missingId: {
			id = R.id.titleBar;
			View titleBar = ViewBindings.findChildViewById(rootView, id);
			if (titleBar == null) {
				break missingId;
			}

			id = R.id.backButton;
			ImageView backButton = ViewBindings.findChildViewById(rootView, id);
			if (backButton == null) {
				break missingId;
			}

			id = R.id.titleTv;
			TextView titleTv = ViewBindings.findChildViewById(rootView, id);
			if (titleTv == null) {
				break missingId;
			}

			id = R.id.courseRecyclerView;
			RecyclerView courseRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (courseRecyclerView == null) {
				break missingId;
			}

			// rootView itself must be a LinearLayout; any other root makes this cast throw
			// ClassCastException.
			return new CourseListBinding((LinearLayout) rootView, titleBar, backButton, titleTv,
					courseRecyclerView);
		}
		// The message carries the missing view's resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
