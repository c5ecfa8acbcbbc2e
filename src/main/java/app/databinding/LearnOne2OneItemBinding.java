/*
 * Holds direct references to the child views of one inflated list-item layout, so callers avoid
 * repeated id lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves each of the four children by id and throws a NullPointerException naming the first id
 * it cannot find. bind casts the root to ConstraintLayout, so it only accepts a view of that type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.baselib.widget.roundview.RoundImageView;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;

public final class LearnOne2OneItemBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final RoundTextView liveActionBtn;

	@NonNull
	public final TextView liveStartTimeTv;

	@NonNull
	public final TextView liveTitleTv;

	@NonNull
	public final RoundImageView teacherAvatarIv;

	public LearnOne2OneItemBinding(@NonNull ConstraintLayout root,
			@NonNull RoundTextView liveActionBtn, @NonNull TextView liveStartTimeTv,
			@NonNull TextView liveTitleTv, @NonNull RoundImageView teacherAvatarIv) {
		this.root = root;
		this.liveActionBtn = liveActionBtn;
		this.liveStartTimeTv = liveStartTimeTv;
		this.liveTitleTv = liveTitleTv;
		this.teacherAvatarIv = teacherAvatarIv;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static LearnOne2OneItemBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root's own layout params from the layout file are not applied, and
		// nothing is attached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LearnOne2OneItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent is forced false here so the returned view is the layout root, not parent;
		// attaching is done by hand below, so a true flag needs a non-null parent.
		View root = inflater.inflate(R.layout.fbc_layout_learn_one2one_item_new, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LearnOne2OneItemBinding bind(@NonNull View rootView) {
		int id;
		// Each step overwrites id before its lookup, so a break leaves id on the one that failed;
		// e.g. with liveStartTimeTv absent, liveTitleTv and teacherAvatarIv are never looked up
		// and the message names liveStartTimeTv.
		missingId: {
			id = R.id.liveActionBtn;
			RoundTextView liveActionBtn = ViewBindings.findChildViewById(rootView, id);
			if (liveActionBtn == null) {
				break missingId;
			}

			id = R.id.liveStartTimeTv;
			TextView liveStartTimeTv = ViewBindings.findChildViewById(rootView, id);
			if (liveStartTimeTv == null) {
				break missingId;
			}

			id = R.id.liveTitleTv;
			TextView liveTitleTv = ViewBindings.findChildViewById(rootView, id);
			if (liveTitleTv == null) {
				break missingId;
			}

			id = R.id.teacherAvatarIv;
			RoundImageView teacherAvatarIv = ViewBindings.findChildViewById(rootView, id);
			if (teacherAvatarIv == null) {
				break missingId;
			}

			return new LearnOne2OneItemBinding((ConstraintLayout) rootView, liveActionBtn,
					liveStartTimeTv, liveTitleTv, teacherAvatarIv);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
