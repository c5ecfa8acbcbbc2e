/*
 * Turns the bjy_show_item_tools_more layout into an object with typed fields for its root
 * ConstraintLayout, an icon image view and a title text view. Both inflate overloads pass the
 * inflated root to bind. bind is the only caller of the private constructor, so each instance
 * holds views already confirmed to exist under one root.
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

public final class BjyShowItemToolsMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemToolsMoreIconIv;

  @NonNull
  public final TextView itemToolsMoreTitleTv;

  private BjyShowItemToolsMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemToolsMoreIconIv, @NonNull TextView itemToolsMoreTitleTv) {
    this.rootView = rootView;
    this.itemToolsMoreIconIv = itemToolsMoreIconIv;
    this.itemToolsMoreTitleTv = itemToolsMoreTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemToolsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemToolsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the inflated root itself, not parent, while parent
    // still supplies its layout params. attachToParent true needs a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.bjy_show_item_tools_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemToolsMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.item_tools_more_icon_iv;
      AppCompatImageView itemToolsMoreIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemToolsMoreIconIv == null) {
        break missingId;
      }

      id = R.id.item_tools_more_title_tv;
      TextView itemToolsMoreTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemToolsMoreTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new BjyShowItemToolsMoreBinding((ConstraintLayout) rootView, itemToolsMoreIconIv,
          itemToolsMoreTitleTv);
    }
    // With the icon found and the title absent, id still holds R.id.item_tools_more_title_tv, so
    // the message ends in "id/item_tools_more_title_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
