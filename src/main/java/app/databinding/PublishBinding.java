/*
 * Binds the publish screen layout: an EditText with two text labels, an image list, an audio row,
 * recite and topic-link rows, a permission row with a switch, a close icon and a publish button.
 * Callers inflate it, optionally attaching it to a parent, then read the nineteen child references
 * and the outer ConstraintLayout from the returned object. bind resolves every child by id in a
 * single pass and throws a NullPointerException naming the first id it cannot find. An instance
 * returned by bind therefore has no null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.commonlib.view.SwitchButton;
import com.ralronex.baselib.widget.roundview.RoundConstraintLayout;
import com.ralronex.baselib.widget.roundview.RoundImageView;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;

public final class PublishBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final RoundConstraintLayout audioContainer;

	@NonNull
	public final TextView audioDuration;

	@NonNull
	public final ImageView audioPlayStatus;

	@NonNull
	public final ImageView audioPlayingAnim;

	/**
	 * audioTopLine is a plain View, so any view class carrying that id satisfies bind.
	 */
	@NonNull
	public final View audioTopLine;

	/**
	 * Filled from the closeIV id, not an id named closeImage.
	 */
	@NonNull
	public final ImageView closeImage;

	@NonNull
	public final TextView linkTopic;

	@NonNull
	public final RoundConstraintLayout linkTopicContainer;

	@NonNull
	public final RoundConstraintLayout permissionContainer;

	@NonNull
	public final SwitchButton privacySwitchButton;

	@NonNull
	public final RoundTextView publishBtn;

	@NonNull
	public final RoundConstraintLayout reciteContainer;

	@NonNull
	public final RoundImageView reciteImage;

	@NonNull
	public final TextView reciteText;

	@NonNull
	public final RecyclerView shareImgRecyclerView;

	@NonNull
	public final EditText shareText;

	@NonNull
	public final RoundConstraintLayout textContainer;

	@NonNull
	public final TextView textLimitCur;

	@NonNull
	public final TextView textLimitTotal;

	public PublishBinding(@NonNull ConstraintLayout root,
			@NonNull RoundConstraintLayout audioContainer, @NonNull TextView audioDuration,
			@NonNull ImageView audioPlayStatus, @NonNull ImageView audioPlayingAnim,
			@NonNull View audioTopLine, @NonNull ImageView closeImage,
			@NonNull TextView linkTopic, @NonNull RoundConstraintLayout linkTopicContainer,
			@NonNull RoundConstraintLayout permissionContainer,
			@NonNull SwitchButton privacySwitchButton, @NonNull RoundTextView publishBtn,
			@NonNull RoundConstraintLayout reciteContainer, @NonNull RoundImageView reciteImage,
			@NonNull TextView reciteText, @NonNull RecyclerView shareImgRecyclerView,
			@NonNull EditText shareText, @NonNull RoundConstraintLayout textContainer,
			@NonNull TextView textLimitCur, @NonNull TextView textLimitTotal) {
		this.root = root;
		this.audioContainer = audioContainer;
		this.audioDuration = audioDuration;
		this.audioPlayStatus = audioPlayStatus;
		this.audioPlayingAnim = audioPlayingAnim;
		this.audioTopLine = audioTopLine;
		this.closeImage = closeImage;
		this.linkTopic = linkTopic;
		this.linkTopicContainer = linkTopicContainer;
		this.permissionContainer = permissionContainer;
		this.privacySwitchButton = privacySwitchButton;
		this.publishBtn = publishBtn;
		this.reciteContainer = reciteContainer;
		this.reciteImage = reciteImage;
		this.reciteText = reciteText;
		this.shareImgRecyclerView = shareImgRecyclerView;
		this.shareText = shareText;
		this.textContainer = textContainer;
		this.textLimitCur = textLimitCur;
		this.textLimitTotal = textLimitTotal;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static PublishBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent: nothing is attached and the root's layout params from the file
		// are not applied.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PublishBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the returned view as the layout root, not parent; a true
		// attachToParent with a null parent fails on the addView below.
		View root = inflater.inflate(R.layout.fbc_activity_publish, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static PublishBinding bind(@NonNull View rootView) {
		int id;
		// The labeled block replaces nested ifs: every break skips the return and lands on the
		// error path, with id still set to the lookup that failed.
		missingId: {
			id = R.id.audioContainer;
			// Lookups follow the constructor's parameter order, which is also the ASCII order of
			// the id names, so with several views missing the earliest one is reported; e.g. with
			// reciteText and shareText both absent, the message names reciteText.
			RoundConstraintLayout audioContainer = ViewBindings.findChildViewById(rootView, id);
			if (audioContainer == null) {
				break missingId;
			}

			id = R.id.audioDuration;
			TextView audioDuration = ViewBindings.findChildViewById(rootView, id);
			if (audioDuration == null) {
				break missingId;
			}

			id = R.id.audioPlayStatus;
			ImageView audioPlayStatus = ViewBindings.findChildViewById(rootView, id);
			if (audioPlayStatus == null) {
				break missingId;
			}

			id = R.id.audioPlayingAnim;
			ImageView audioPlayingAnim = ViewBindings.findChildViewById(rootView, id);
			if (audioPlayingAnim == null) {
				break missingId;
			}

			id = R.id.audioTopLine;
			View audioTopLine = ViewBindings.findChildViewById(rootView, id);
			if (audioTopLine == null) {
				break missingId;
			}

			id = R.id.closeIV;
			ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
			if (closeImage == null) {
				break missingId;
			}

			id = R.id.linkTopic;
			TextView linkTopic = ViewBindings.findChildViewById(rootView, id);
			if (linkTopic == null) {
				break missingId;
			}

			id = R.id.linkTopicContainer;
			RoundConstraintLayout linkTopicContainer = ViewBindings.findChildViewById(rootView, id);
			if (linkTopicContainer == null) {
				break missingId;
			}

			id = R.id.permissionContainer;
			RoundConstraintLayout permissionContainer = ViewBindings.findChildViewById(rootView, id);
			if (permissionContainer == null) {
				break missingId;
			}

			id = R.id.privacySwitchButton;
			// The view with this id must be a SwitchButton, otherwise assigning the lookup result
			// throws ClassCastException.
			SwitchButton privacySwitchButton = ViewBindings.findChildViewById(rootView, id);
			if (privacySwitchButton == null) {
				break missingId;
			}

			id = R.id.publishBtn;
			RoundTextView publishBtn = ViewBindings.findChildViewById(rootView, id);
			if (publishBtn == null) {
				break missingId;
			}

			id = R.id.reciteContainer;
			RoundConstraintLayout reciteContainer = ViewBindings.findChildViewById(rootView, id);
			if (reciteContainer == null) {
				break missingId;
			}

			id = R.id.reciteImage;
			RoundImageView reciteImage = ViewBindings.findChildViewById(rootView, id);
			if (reciteImage == null) {
				break missingId;
			}

			id = R.id.reciteText;
			TextView reciteText = ViewBindings.findChildViewById(rootView, id);
			if (reciteText == null) {
				break missingId;
			}

			id = R.id.shareImgRecyclerView;
			RecyclerView shareImgRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (shareImgRecyclerView == null) {
				break missingId;
			}

			id = R.id.shareText;
			EditText shareText = ViewBindings.findChildViewById(rootView, id);
			if (shareText == null) {
				break missingId;
			}

			id = R.id.textContainer;
			RoundConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
			if (textContainer == null) {
				break missingId;
			}

			id = R.id.textLimitCur;
			TextView textLimitCur = ViewBindings.findChildViewById(rootView, id);
			if (textLimitCur == null) {
				break missingId;
			}

			id = R.id.textLimitTotal;
			TextView textLimitTotal = ViewBindings.findChildViewById(rootView, id);
			if (textLimitTotal == null) {
				break missingId;
			}

			// Casting needs the root to be a ConstraintLayout or a ClassCastException follows.
			// Arguments must stay in constructor order, since neighbouring parameters often share
			// a type, e.g. textLimitCur and textLimitTotal are both TextView, and a swap would
			// still compile.
			return new PublishBinding((ConstraintLayout) rootView, audioContainer, audioDuration,
					audioPlayStatus, audioPlayingAnim, audioTopLine, closeImage, linkTopic,
					linkTopicContainer, permissionContainer, privacySwitchButton, publishBtn,
					reciteContainer, reciteImage, reciteText, shareImgRecyclerView, shareText,
					textContainer, textLimitCur, textLimitTotal);
		}
		// getResourceName gives the full package:type/name of the failed id, so the message
		// identifies which layout entry is absent.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
