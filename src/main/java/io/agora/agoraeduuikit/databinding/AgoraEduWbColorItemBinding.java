/*
 * Binds the whiteboard colour picker's item layout to a view holding its root FrameLayout and the
 * required image view. inflate builds the layout and hands its root to bind, which finds the image
 * view by id and fails fast when the layout lacks it.
 */
package io.agora.agoraeduuikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.agora.agoraeduuikit.R;

/**
 * Binds R.layout.agora_edu_wb_color_item, one colour of the whiteboard's colour picker.
 */
public final class AgoraEduWbColorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView agoraApplianceImageview;

  private AgoraEduWbColorItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView agoraApplianceImageview) {
    this.rootView = rootView;
    this.agoraApplianceImageview = agoraApplianceImageview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgoraEduWbColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the item's own root rather than the parent, so
    // bind gets the FrameLayout; the parent is joined explicitly below only when asked.
    View root = inflater.inflate(R.layout.agora_edu_wb_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgoraEduWbColorItemBinding bind(@NonNull View rootView) {
    int id = R.id.agora_appliance_imageview;
    AppCompatImageView agoraApplianceImageview = ViewBindings.findChildViewById(rootView, id);
    // A layout without this id fails here with an exception naming the missing resource, not later
    // on first use.
    if (agoraApplianceImageview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the layout's root to be a FrameLayout; any other root type throws
    // ClassCastException.
    return new AgoraEduWbColorItemBinding((FrameLayout) rootView, agoraApplianceImageview);
  }
}
