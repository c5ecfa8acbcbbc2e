/*
 * Binds a bjy_show_item_chat_banner view: two text views and a divider, all required. inflate
 * creates the tree and calls bind. bind resolves the ids in the order content, divider, name, and
 * stops at the first one that cannot be found.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;

import bindings.LayoutBinding;
import bindings.ViewFinder;

public final class BjyShowItemChatBannerBinding implements LayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final View div;

  @NonNull
  public final TextView nameTv;

  private BjyShowItemChatBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull View div, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.div = div;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemChatBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemChatBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root proper layout params while keeping the
    // returned view as the inflated root. Any attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.bjy_show_item_chat_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemChatBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = (TextView) ViewFinder.findChildView(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.div;
      // The divider is kept as a plain View with no cast, so whatever widget carries that id is
      // accepted.
      View div = ViewFinder.findChildView(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) ViewFinder.findChildView(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new BjyShowItemChatBannerBinding((ConstraintLayout) rootView, contentTv, div, nameTv);
    }
    // Only the first missing id is reported. For example, with both name_tv and content_tv absent,
    // the message names content_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
