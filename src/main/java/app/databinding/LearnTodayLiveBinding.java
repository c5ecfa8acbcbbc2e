/*
 * Binds a close icon, an image and a status text that are inflated directly into a caller's
 * parent, which becomes root. inflate requires a non-null parent, adds the views to it and passes
 * it to bind. bind resolves each child by id and throws a NullPointerException naming the first id
 * it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.baselib.widget.roundview.RoundImageView;
import com.ralronex.ktfamilybc.R;

public final class LearnTodayLiveBinding implements ViewBinding {
	@NonNull
	public final View root;

	@NonNull
	public final ImageView closeButton;

	@NonNull
	public final RoundImageView liveImage;

	@NonNull
	public final TextView liveState;

	public LearnTodayLiveBinding(@NonNull View root, @NonNull ImageView closeButton,
			@NonNull RoundImageView liveImage, @NonNull TextView liveState) {
		this.root = root;
		this.closeButton = closeButton;
		this.liveImage = liveImage;
		this.liveState = liveState;
	}

	@NonNull
	@Override
	public View getRoot() {
		return root;
	}

	@NonNull
	public static LearnTodayLiveBinding inflate(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		inflater.inflate(R.layout.fbc_layout_learn_today_live, parent);
		return bind(parent);
	}

	@NonNull
	public static LearnTodayLiveBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The closeButton field is filled from the liveClose id; the names differ, so renaming
			// the id in the layout means changing this line.
			id = R.id.liveClose;
			ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
			if (closeButton == null) {
				break missingId;
			}

			id = R.id.liveImage;
			RoundImageView liveImage = ViewBindings.findChildViewById(rootView, id);
			if (liveImage == null) {
				break missingId;
			}

			id = R.id.liveState;
			TextView liveState = ViewBindings.findChildViewById(rootView, id);
			if (liveState == null) {
				break missingId;
			}

			return new LearnTodayLiveBinding(rootView, closeButton, liveImage, liveState);
		}
		// id still holds the id whose lookup returned null; getResourceName turns it into its full
		// package:type/name form for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
