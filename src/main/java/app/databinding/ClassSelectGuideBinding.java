/*
 * Binds the views of the fbc_dialog_class_select_guide layout. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by ID and wraps them in one holder
 * whose fields never change. The root must be a ConstraintLayout, and guideLayout is that same
 * root object rather than a separate child.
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

public final class ClassSelectGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideButton;

  /**
   * Same object as rootView: bind casts the root to get it instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout guideLayout;

  @NonNull
  public final ImageView guideTimeSetting;

  public ClassSelectGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView guideButton, @NonNull ConstraintLayout guideLayout,
      @NonNull ImageView guideTimeSetting) {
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
  public static ClassSelectGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassSelectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout params, while false delays attaching it. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fbc_dialog_class_select_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassSelectGuideBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that failed, so the
    // exception names the first missing view in lookup order.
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

      return new ClassSelectGuideBinding((ConstraintLayout) rootView, guideButton, guideLayout,
          guideTimeSetting);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
