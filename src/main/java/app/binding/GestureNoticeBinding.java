/*
 * Gives typed access to the six views of the gesture notice: two containers, each with an image
 * and a text. inflate merges the layout into the given parent and binds that parent. bind looks up
 * every id in turn and returns a binding only when all six are found; otherwise it throws a
 * NullPointerException that names the first missing resource. It holds no other state, and each
 * call to bind does the lookups again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;

/**
 * The views of R.layout.bjy_layout_gesture_notice, inflated into com.weldemex.live.widgets.GestureNoticeView.
 */
public final class GestureNoticeBinding implements ViewBinding {
  /**
   * This is the view handed to bind. When the binding comes from inflate it is the caller's
   * parent, because a merge layout adds its children to the parent and has no root view.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ImageView ivSeek;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final LinearLayout layoutLevel;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final TextView tvPercent;

  private GestureNoticeBinding(@NonNull View rootView, @NonNull LinearLayout layoutProgress, @NonNull ImageView ivSeek, @NonNull TextView tvProgress, @NonNull LinearLayout layoutLevel, @NonNull ImageView ivLevel, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.layoutProgress = layoutProgress;
    this.ivSeek = ivSeek;
    this.tvProgress = tvProgress;
    this.layoutLevel = layoutLevel;
    this.ivLevel = ivLevel;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.bjy_layout_gesture_notice (a merge layout) into parent and binds parent's descendants.
   */
  @NonNull
  public static GestureNoticeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This runs before inflation even though the parameter is @NonNull, because the merge layout
    // needs a parent to attach to; a null from Java fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.bjy_layout_gesture_notice, parent);
    return bind(parent);
  }

  @NonNull
  public static GestureNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block through break and skips the constructor, so the
    // code after the block runs only on a missing view.
    missingId: {
      // The lookups search the views below rootView in this fixed order, and the order decides
      // which id is reported when more than one is missing.
      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.iv_seek;
      ImageView ivSeek = ViewBindings.findChildViewById(rootView, id);
      if (ivSeek == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.layout_level;
      LinearLayout layoutLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      return new GestureNoticeBinding(rootView, layoutProgress, ivSeek, tvProgress, layoutLevel, ivLevel, tvPercent);
    }
    // Example: if both iv_level and tv_percent are missing, id is R.id.iv_level when the block
    // breaks, so only that resource name, as getResourceName returns it, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
