/*
 * Binds one bjy_show_item_share_dialog entry, a RelativeLayout holding an image and a channel
 * label. inflate builds the tree and passes it to bind, which requires both children. bind returns
 * a binding or throws a NullPointerException naming the missing id.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveshow.ui.R;

import bindings.LayoutBinding;
import bindings.ViewFinder;

public final class BjyShowItemShareDialogBinding implements LayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final TextView tvShareChannel;

  private BjyShowItemShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivPicture, @NonNull TextView tvShareChannel) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.tvShareChannel = tvShareChannel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives correct layout params and still
    // returns the entry's own root for bind.
    View root = inflater.inflate(R.layout.bjy_show_item_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemShareDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivPicture;
      AppCompatImageView ivPicture = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvShareChannel;
      TextView tvShareChannel = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvShareChannel == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which is the type returned by getRoot.
      return new BjyShowItemShareDialogBinding((RelativeLayout) rootView, ivPicture, tvShareChannel);
    }
    // Only the first failing id is reported: ivPicture before tvShareChannel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
