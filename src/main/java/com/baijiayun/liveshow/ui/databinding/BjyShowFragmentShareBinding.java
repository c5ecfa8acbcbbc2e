/*
 * Gives typed access to the recycler list, page indicator, title text and two divider views of the
 * bjy_show_fragment_share layout. The inflate overloads build the layout and pass the new root to
 * bind. bind resolves all five children by ID and throws on the first one that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.PageIndicator;

public final class BjyShowFragmentShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageIndicator recyclerViewIndicator;

  @NonNull
  public final TextView tvChooseShare;

  /**
   * viewDiv1 and viewDiv2 are bound as plain Views, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View viewDiv1;

  @NonNull
  public final View viewDiv2;

  /**
   * Private; bind calls it only once every lookup has succeeded, so none of these fields can be
   * null.
   */
  private BjyShowFragmentShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull PageIndicator recyclerViewIndicator,
      @NonNull TextView tvChooseShare, @NonNull View viewDiv1, @NonNull View viewDiv2) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerViewIndicator = recyclerViewIndicator;
    this.tvChooseShare = tvChooseShare;
    this.viewDiv1 = viewDiv1;
    this.viewDiv2 = viewDiv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root matching LayoutParams without
    // adding it. addView then attaches it only on request, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShareBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go recyclerView, recyclerViewIndicator, tvChooseShare, viewDiv1, viewDiv2. id
    // always holds the current one, so a break leaves the failing ID behind for the message.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewIndicator;
      PageIndicator recyclerViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIndicator == null) {
        break missingId;
      }

      id = R.id.tvChooseShare;
      TextView tvChooseShare = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseShare == null) {
        break missingId;
      }

      id = R.id.viewDiv1;
      View viewDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv1 == null) {
        break missingId;
      }

      id = R.id.viewDiv2;
      View viewDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv2 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if it is some other class.
      return new BjyShowFragmentShareBinding((ConstraintLayout) rootView, recyclerView,
          recyclerViewIndicator, tvChooseShare, viewDiv1, viewDiv2);
    }
    // For example, a missing viewDiv2 produces a message ending in id/viewDiv2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
