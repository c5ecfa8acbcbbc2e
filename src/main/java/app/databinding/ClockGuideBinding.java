/*
 * Binds the views of the fbc_dialog_clock_guide layout. The inflate overloads build the tree and
 * pass its root to bind. bind resolves the two image children by ID and builds the holder only
 * when both are found. The root must be a ConstraintLayout, and that root doubles as guideLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.ktfamilybc.R;

public final class ClockGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideButton;

  /**
   * Not a looked-up child: bind assigns the cast root here, so this and rootView are the same
   * view.
   */
  @NonNull
  public final ConstraintLayout guideLayout;

  @NonNull
  public final ImageView guideTimeSetting;

  public ClockGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView guideButton,
      @NonNull ConstraintLayout guideLayout, @NonNull ImageView guideTimeSetting) {
    this.rootView = rootView;
    this.guideButton = guideButton;
    this.guideLayout = guideLayout;
    this.guideTimeSetting = guideTimeSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens separately below, and only
    // when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fbc_dialog_clock_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first one to return null exits this block with id
    // naming that view.
    missingId: {
      id = R.id.guide_button;
      ImageView guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      ConstraintLayout guideLayout = (ConstraintLayout) rootView;

      id = R.id.guide_time_setting;
      ImageView guideTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (guideTimeSetting == null) {
        break missingId;
      }

      return new ClockGuideBinding((ConstraintLayout) rootView, guideButton, guideLayout,
          guideTimeSetting);
    }
    // Reached only through a break; the resource name of the failed ID goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
