/*
 * Holds typed references to the nine child views of a home live-session list item rooted in a
 * FrameLayout. The inflate overloads create the layout unattached, optionally add it to a parent,
 * and always finish with bind. bind resolves each child by id in a fixed order, casts the root and
 * builds the binding, or throws naming the first id that is absent. Every view field is set once
 * in the constructor and never reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.baselib.widget.roundview.RoundImageView;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;

/**
 * Instances come from bind or the public constructor; the constructor does no checks, so the
 * non-null guarantee holds only for views passed in by bind.
 */
public final class HomeLive3Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundTextView actionBtn;

  @NonNull
  public final ImageView doneFlag;

  @NonNull
  public final TextView liveTime;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final TextView liveWatchTime;

  @NonNull
  public final LinearLayout livingContainer;

  @NonNull
  public final ImageView livingGifIv;

  @NonNull
  public final RoundTextView replayWatchTime;

  @NonNull
  public final RoundImageView teacherAvatarIv;

  /**
   * Stores the views as given. bind supplies them in the same order it looks them up, so adding a
   * view means changing the field, this parameter list, the lookup and the constructor call
   * together.
   */
  public HomeLive3Binding(@NonNull FrameLayout rootView, @NonNull RoundTextView actionBtn,
      @NonNull ImageView doneFlag, @NonNull TextView liveTime, @NonNull TextView liveTitle,
      @NonNull TextView liveWatchTime, @NonNull LinearLayout livingContainer,
      @NonNull ImageView livingGifIv, @NonNull RoundTextView replayWatchTime,
      @NonNull RoundImageView teacherAvatarIv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.doneFlag = doneFlag;
    this.liveTime = liveTime;
    this.liveTitle = liveTitle;
    this.liveWatchTime = liveWatchTime;
    this.livingContainer = livingContainer;
    this.livingGifIv = livingGifIv;
    this.replayWatchTime = replayWatchTime;
    this.teacherAvatarIv = teacherAvatarIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLive3Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is in no hierarchy; the caller must add getRoot() to a container for it
    // to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLive3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fbc_item_home_live3, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLive3Binding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one ends the lookup.
    int id;
    missingId: {
      id = R.id.actionBtn;
      RoundTextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.doneFlag;
      ImageView doneFlag = ViewBindings.findChildViewById(rootView, id);
      if (doneFlag == null) {
        break missingId;
      }

      id = R.id.liveTime;
      TextView liveTime = ViewBindings.findChildViewById(rootView, id);
      if (liveTime == null) {
        break missingId;
      }

      id = R.id.liveTitle;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.liveWatchTime;
      TextView liveWatchTime = ViewBindings.findChildViewById(rootView, id);
      if (liveWatchTime == null) {
        break missingId;
      }

      id = R.id.livingContainer;
      LinearLayout livingContainer = ViewBindings.findChildViewById(rootView, id);
      if (livingContainer == null) {
        break missingId;
      }

      id = R.id.livingGifIv;
      ImageView livingGifIv = ViewBindings.findChildViewById(rootView, id);
      if (livingGifIv == null) {
        break missingId;
      }

      id = R.id.replayWatchTime;
      RoundTextView replayWatchTime = ViewBindings.findChildViewById(rootView, id);
      if (replayWatchTime == null) {
        break missingId;
      }

      id = R.id.teacherAvatarIv;
      RoundImageView teacherAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatarIv == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, after all nine children were found; binding any other
      // root type fails here with ClassCastException.
      return new HomeLive3Binding((FrameLayout) rootView, actionBtn, doneFlag, liveTime, liveTitle,
          liveWatchTime, livingContainer, livingGifIv, replayWatchTime, teacherAvatarIv);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names, for
    // example, id liveWatchTime rather than a number. It throws Resources.NotFoundException if the
    // id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
