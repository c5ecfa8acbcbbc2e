/*
 * Gives typed access to the shop sort screen's views beneath an already inflated LinearLayout
 * root: the back and empty-state images, the save label, the list and the empty-state text.
 * inflate builds the screen, optionally attaches it and hands it to bind. bind finds the five
 * child views in a fixed order and throws a NullPointerException naming the first one missing.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.baijiayun.liveuibase.R;

/** Binds R.layout.bjy_show_fragment_shop_sort. */
public final class BjyShowFragmentShopSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns it from the root by a cast, not by a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivSortBack;

  @NonNull
  public final ImageView ivSortEmptyIcon;

  /**
   * A TextView, and bind looks it up with that type.
   */
  @NonNull
  public final TextView ivSortSave;

  @NonNull
  public final RecyclerView recyclerSortResult;

  @NonNull
  public final TextView tvSortEmptyDesc;

  private BjyShowFragmentShopSortBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView ivSortBack, @NonNull ImageView ivSortEmptyIcon, @NonNull TextView ivSortSave, @NonNull RecyclerView recyclerSortResult, @NonNull TextView tvSortEmptyDesc) {
    this.rootView = rootView;
    this.container = container;
    this.ivSortBack = ivSortBack;
    this.ivSortEmptyIcon = ivSortEmptyIcon;
    this.ivSortSave = ivSortSave;
    this.recyclerSortResult = recyclerSortResult;
    this.tvSortEmptyDesc = tvSortEmptyDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentShopSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's layout params, and the manual
    // addView below keeps bind working on the screen itself. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_show_fragment_shop_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShopSortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast happens before the lookups, so a wrong root type fails with a
      // ClassCastException before any child is checked.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.iv_sort_back;
      ImageView ivSortBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSortBack == null) {
        break missingId;
      }
      id = R.id.iv_sort_empty_icon;
      ImageView ivSortEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSortEmptyIcon == null) {
        break missingId;
      }
      id = R.id.iv_sort_save;
      TextView ivSortSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSortSave == null) {
        break missingId;
      }
      // This is the fourth of five lookups. If the list is missing, the back, empty icon and save
      // views found so far are dropped, and the message names the resource ending in
      // id/recycler_sort_result.
      id = R.id.recycler_sort_result;
      RecyclerView recyclerSortResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSortResult == null) {
        break missingId;
      }
      id = R.id.tv_sort_empty_desc;
      TextView tvSortEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSortEmptyDesc == null) {
        break missingId;
      }
      return new BjyShowFragmentShopSortBinding((LinearLayout) rootView, container, ivSortBack, ivSortEmptyIcon, ivSortSave, recyclerSortResult, tvSortEmptyDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
