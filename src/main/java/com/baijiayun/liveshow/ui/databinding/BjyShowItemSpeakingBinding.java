/*
 * Binds a bjy_show_item_speaking row: a bottom line, avatar, disconnect and state images, and a
 * user name, all five required. inflate builds the tree and then calls bind. bind looks up the ids
 * one after another and either builds the binding or throws, naming the first id that is missing.
 * Because the constructor is private and only bind calls it, every public field of a returned
 * binding is non-null.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;

import bindings.LayoutBinding;
import bindings.ViewFinder;

public final class BjyShowItemSpeakingBinding implements LayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemSpeakBottomLine;

  @NonNull
  public final AppCompatImageView ivItemSpeakAvatar;

  @NonNull
  public final AppCompatImageView ivItemSpeakDisconnect;

  @NonNull
  public final ImageView ivItemSpeakState;

  @NonNull
  public final TextView tvItemSpeakUserName;

  private BjyShowItemSpeakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemSpeakBottomLine, @NonNull AppCompatImageView ivItemSpeakAvatar,
      @NonNull AppCompatImageView ivItemSpeakDisconnect, @NonNull ImageView ivItemSpeakState,
      @NonNull TextView tvItemSpeakUserName) {
    this.rootView = rootView;
    this.itemSpeakBottomLine = itemSpeakBottomLine;
    this.ivItemSpeakAvatar = ivItemSpeakAvatar;
    this.ivItemSpeakDisconnect = ivItemSpeakDisconnect;
    this.ivItemSpeakState = ivItemSpeakState;
    this.tvItemSpeakUserName = tvItemSpeakUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemSpeakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemSpeakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot is false so the call returns this row
    // rather than the parent. attachToParent set to true adds the row afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_item_speaking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemSpeakingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_speak_bottom_line;
      View itemSpeakBottomLine = ViewFinder.findChildView(rootView, id);
      if (itemSpeakBottomLine == null) {
        break missingId;
      }

      id = R.id.iv_item_speak_avatar;
      AppCompatImageView ivItemSpeakAvatar = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivItemSpeakAvatar == null) {
        break missingId;
      }

      id = R.id.iv_item_speak_disconnect;
      AppCompatImageView ivItemSpeakDisconnect =
          (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivItemSpeakDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_item_speak_state;
      // The state view is cast to plain ImageView, unlike the other images. Any ImageView subclass
      // under this id, including AppCompatImageView, is accepted.
      ImageView ivItemSpeakState = (ImageView) ViewFinder.findChildView(rootView, id);
      if (ivItemSpeakState == null) {
        break missingId;
      }

      id = R.id.tv_item_speak_user_name;
      TextView tvItemSpeakUserName = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvItemSpeakUserName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type in the layout throws
      // ClassCastException here.
      return new BjyShowItemSpeakingBinding((ConstraintLayout) rootView, itemSpeakBottomLine,
          ivItemSpeakAvatar, ivItemSpeakDisconnect, ivItemSpeakState, tvItemSpeakUserName);
    }
    // For example, if the avatar and the user name are both absent, the message names
    // iv_item_speak_avatar, the one checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
