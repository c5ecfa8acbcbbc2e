/*
 * Binds one inflated bjy_show_item_applying row and holds typed references to its five required
 * child views. An instance comes either from inflate, which builds the view tree and hands it to
 * bind, or from bind on a tree that already exists. The constructor is private and is called only
 * after every lookup in bind has returned a view, so a returned binding never holds a null field.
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

import com.baijiayun.liveshow.ui.R;

import bindings.LayoutBinding;
import bindings.ViewFinder;

public final class BjyShowItemApplyingBinding implements LayoutBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it, and getRoot returns that narrowed
   * type instead of plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemApplyBottomLine;

  @NonNull
  public final AppCompatImageView ivItemApplyAgree;

  @NonNull
  public final AppCompatImageView ivItemApplyAvatar;

  @NonNull
  public final AppCompatImageView ivItemApplyRefuse;

  @NonNull
  public final TextView tvItemApplyUserName;

  private BjyShowItemApplyingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemApplyBottomLine, @NonNull AppCompatImageView ivItemApplyAgree,
      @NonNull AppCompatImageView ivItemApplyAvatar, @NonNull AppCompatImageView ivItemApplyRefuse,
      @NonNull TextView tvItemApplyUserName) {
    this.rootView = rootView;
    this.itemApplyBottomLine = itemApplyBottomLine;
    this.ivItemApplyAgree = ivItemApplyAgree;
    this.ivItemApplyAvatar = ivItemApplyAvatar;
    this.ivItemApplyRefuse = ivItemApplyRefuse;
    this.tvItemApplyUserName = tvItemApplyUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemApplyingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemApplyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attachToRoot is always false. With true, LayoutInflater would return the parent instead of
    // the new root, and bind would then search the wrong view. Attaching is done by hand below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_item_applying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemApplyingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_apply_bottom_line;
      View itemApplyBottomLine = ViewFinder.findChildView(rootView, id);
      if (itemApplyBottomLine == null) {
        break missingId;
      }

      id = R.id.iv_item_apply_agree;
      AppCompatImageView ivItemApplyAgree = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivItemApplyAgree == null) {
        break missingId;
      }

      id = R.id.iv_item_apply_avatar;
      AppCompatImageView ivItemApplyAvatar = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivItemApplyAvatar == null) {
        break missingId;
      }

      id = R.id.iv_item_apply_refuse;
      AppCompatImageView ivItemApplyRefuse = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivItemApplyRefuse == null) {
        break missingId;
      }

      id = R.id.tv_item_apply_user_name;
      TextView tvItemApplyUserName = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvItemApplyUserName == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new BjyShowItemApplyingBinding((ConstraintLayout) rootView, itemApplyBottomLine,
          ivItemApplyAgree, ivItemApplyAvatar, ivItemApplyRefuse, tvItemApplyUserName);
    }
    // The id still holds the lookup that failed first. If both the avatar and the refuse views are
    // absent, the message names iv_item_apply_avatar, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
