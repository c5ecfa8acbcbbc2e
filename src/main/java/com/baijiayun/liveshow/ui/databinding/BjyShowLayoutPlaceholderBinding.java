/*
 * Binds the bjy_show_layout_placeholder layout to its root ConstraintLayout, two image views, a
 * text view and one untyped view. inflate creates the tree and passes the root to bind. bind
 * resolves the four ids in order and builds the object only when all are found.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowLayoutPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id satisfies bind; only its absence fails.
   */
  @NonNull
  public final View guideLine;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivEmptyHolderIcon;

  @NonNull
  public final TextView tvTip;

  private BjyShowLayoutPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View guideLine, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivEmptyHolderIcon, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivBg = ivBg;
    this.ivEmptyHolderIcon = ivEmptyHolderIcon;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the inflated root rather than parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_layout_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.guideLine;
      // Because the target type is View, this lookup cannot throw ClassCastException, unlike the
      // three typed lookups after it.
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivEmptyHolderIcon;
      AppCompatImageView ivEmptyHolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyHolderIcon == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, otherwise ClassCastException is thrown.
      return new BjyShowLayoutPlaceholderBinding((ConstraintLayout) rootView, guideLine, ivBg,
          ivEmptyHolderIcon, tvTip);
    }
    // If ivBg and tvTip are both absent, only ivBg is reported, since the block exits at the first
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
