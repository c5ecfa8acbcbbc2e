/*
 * Binds a bjy_show_item_chat_text_content item whose root is a LinearLayout holding a reference
 * text view and a ControlClickSpanTextView. It uses the AndroidX ViewBinding interface and
 * ViewBindings lookups. inflate builds the tree and bind checks both ids in order, throwing on the
 * first one that is absent.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.widgets.chat.ControlClickSpanTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowItemChatTextContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView referenceTv;

  @NonNull
  public final ControlClickSpanTextView tvChatContent;

  private BjyShowItemChatTextContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView referenceTv, @NonNull ControlClickSpanTextView tvChatContent) {
    this.rootView = rootView;
    this.referenceTv = referenceTv;
    this.tvChatContent = tvChatContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemChatTextContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemChatTextContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets the row itself. Attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.bjy_show_item_chat_text_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemChatTextContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.reference_tv;
      TextView referenceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (referenceTv == null) {
        break missingId;
      }

      id = R.id.tvChatContent;
      // The cast is to the custom ControlClickSpanTextView, so a layout that puts a plain TextView
      // under this id throws ClassCastException instead of reaching the null check.
      ControlClickSpanTextView tvChatContent =
          (ControlClickSpanTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which is the type getRoot declares.
      return new BjyShowItemChatTextContentBinding((LinearLayout) rootView, referenceTv,
          tvChatContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
