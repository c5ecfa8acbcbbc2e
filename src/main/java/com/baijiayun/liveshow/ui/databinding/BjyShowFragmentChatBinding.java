/*
 * Binds the chat layout's ConstraintLayout root to its two children, a TextView reminder and a
 * RecyclerView, so callers hold direct references to them. inflate builds the view tree and passes
 * it to bind. bind looks up each id in turn and builds the binding only when both are found.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView liveShowNewMessageReminder;

  @NonNull
  public final RecyclerView recyclerView;

  private BjyShowFragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView liveShowNewMessageReminder, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.liveShowNewMessageReminder = liveShowNewMessageReminder;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent; addView then
    // attaches it only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentChatBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first absent view: if both the reminder and the
    // list are missing, only the reminder's id reaches the exception.
    missingId: {
      id = R.id.live_show_new_message_reminder;
      TextView liveShowNewMessageReminder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowNewMessageReminder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new BjyShowFragmentChatBinding((ConstraintLayout) rootView, liveShowNewMessageReminder,
          recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
