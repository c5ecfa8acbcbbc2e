/*
 * Binds one task card of the morning module, found by its ids under a ConstraintLayout root. Only
 * bind() creates it and throws if any of the four views is missing, and LayoutMorningBinding calls
 * it once for each of its two cards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.ktfamilybc.R;


/**
 * Binding for fbc_layout_learn_morning_task_item, one task card of the morning module's two-task
 * layout: its icon, title image, description and state text.
 */
public final class LearnMorningTaskItemBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final ImageView ivTaskIcon;

	@NonNull
	public final ImageView ivTaskTitle;

	@NonNull
	public final TextView tvTaskDesc;

	@NonNull
	public final TextView tvTaskState;

	/**
	 * Private, so every instance comes from bind() with all views present.
	 */
	private LearnMorningTaskItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivTaskIcon,
			@NonNull ImageView ivTaskTitle, @NonNull TextView tvTaskDesc, @NonNull TextView tvTaskState) {
		this.root = root;
		this.ivTaskIcon = ivTaskIcon;
		this.ivTaskTitle = ivTaskTitle;
		this.tvTaskDesc = tvTaskDesc;
		this.tvTaskState = tvTaskState;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static LearnMorningTaskItemBinding bind(@NonNull View rootView) {
		int id;
		// id is set before each lookup, so after a break it names the view that was not found.
		missingId: {
			// The layout ids map to fields under other names: clockTaskBG to ivTaskIcon,
			// clockTaskTitleIv to ivTaskTitle, clockTaskUseTimeTv to tvTaskDesc and
			// clockTaskActionBtn to tvTaskState.
			id = R.id.clockTaskBG;
			ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
			if (ivTaskIcon == null) {
				break missingId;
			}
			id = R.id.clockTaskTitleIv;
			ImageView ivTaskTitle = ViewBindings.findChildViewById(rootView, id);
			if (ivTaskTitle == null) {
				break missingId;
			}
			id = R.id.clockTaskUseTimeTv;
			TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
			if (tvTaskDesc == null) {
				break missingId;
			}
			id = R.id.clockTaskActionBtn;
			TextView tvTaskState = ViewBindings.findChildViewById(rootView, id);
			if (tvTaskState == null) {
				break missingId;
			}
			// The card's root view must be a ConstraintLayout, or this cast throws
			// ClassCastException.
			return new LearnMorningTaskItemBinding((ConstraintLayout) rootView, ivTaskIcon, ivTaskTitle,
					tvTaskDesc, tvTaskState);
		}
		// The exception names the missing view's resource.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
