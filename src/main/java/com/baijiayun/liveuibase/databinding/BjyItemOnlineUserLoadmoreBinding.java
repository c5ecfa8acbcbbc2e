/*
 * Gives typed access to the load-more row's progress bar. inflate builds the row from its layout,
 * optionally adds it to the parent, and passes it to bind. bind finds the progress bar beneath the
 * root or throws a NullPointerException naming its resource.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/** The member list's footer row while the next page loads (bjy_item_online_user_loadmore). */
public final class BjyItemOnlineUserLoadmoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar itemOnlineUserProgress;

  private BjyItemOnlineUserLoadmoreBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar itemOnlineUserProgress) {
    this.rootView = rootView;
    this.itemOnlineUserProgress = itemOnlineUserProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the parent supply layout params for the root. The adding
    // happens in the next step, so bind always receives the row itself rather than the parent.
    View root = inflater.inflate(R.layout.bjy_item_online_user_loadmore, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemOnlineUserLoadmoreBinding bind(@NonNull View rootView) {
    int id = R.id.item_online_user_progress;
    ProgressBar itemOnlineUserProgress = ViewBindings.findChildViewById(rootView, id);
    if (itemOnlineUserProgress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new BjyItemOnlineUserLoadmoreBinding((FrameLayout) rootView, itemOnlineUserProgress);
  }
}
