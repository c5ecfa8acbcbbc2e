/*
 * Wraps one short-learning point row with its title, play state and time texts. bind casts the
 * row's root to ConstraintLayout first and keeps it twice, as rootView and as the root field. It
 * then looks up the three texts in order and throws a NullPointerException naming the first id
 * that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;

public final class BjyItemShortLearnPointBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView pointTitle;

  @NonNull
  public final TextView playState;

  @NonNull
  public final TextView time;

  public BjyItemShortLearnPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull TextView pointTitle, @NonNull TextView playState,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.root = root;
    this.pointTitle = pointTitle;
    this.playState = playState;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemShortLearnPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized against parent without being attached; the flag decides whether it is
    // added, and true needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_item_short_learn_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemShortLearnPointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // even when all children exist.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.point_title;
      TextView pointTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointTitle == null) {
        break missingId;
      }

      // The field names drop the tv_ prefix of the ids, so playState and time map to tv_play_state
      // and tv_time.
      id = R.id.tv_play_state;
      TextView playState = ViewBindings.findChildViewById(rootView, id);
      if (playState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new BjyItemShortLearnPointBinding((ConstraintLayout) rootView, root, pointTitle,
          playState, time);
    }
    // Example: if point_title and tv_play_state are found but tv_time is not, id holds
    // R.id.tv_time and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
