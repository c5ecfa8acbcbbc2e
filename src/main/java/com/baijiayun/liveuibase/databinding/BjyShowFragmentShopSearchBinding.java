/*
 * Gives typed access to the shop search screen's views beneath an already inflated LinearLayout
 * root: the search field, the back, empty-state and start-search images, the result list, the
 * empty-state text and the result count. inflate builds the screen from its layout, optionally
 * adds it to a parent and hands it to bind. bind finds the seven child views in a fixed order and
 * throws a NullPointerException naming the first one missing; otherwise it builds the holder.
 * container is not looked up, because it is the root itself.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.baijiayun.liveuibase.R;

/** Binds R.layout.bjy_show_fragment_shop_search. */
public final class BjyShowFragmentShopSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns it by casting the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText etSearchContent;

  @NonNull
  public final ImageView ivSearchBack;

  @NonNull
  public final ImageView ivSearchEmptyIcon;

  @NonNull
  public final ImageView ivStartSearch;

  @NonNull
  public final RecyclerView recyclerSearchResult;

  @NonNull
  public final TextView tvSearchEmptyDesc;

  @NonNull
  public final TextView tvSearchResultCount;

  private BjyShowFragmentShopSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull EditText etSearchContent, @NonNull ImageView ivSearchBack, @NonNull ImageView ivSearchEmptyIcon, @NonNull ImageView ivStartSearch, @NonNull RecyclerView recyclerSearchResult, @NonNull TextView tvSearchEmptyDesc, @NonNull TextView tvSearchResultCount) {
    this.rootView = rootView;
    this.container = container;
    this.etSearchContent = etSearchContent;
    this.ivSearchBack = ivSearchBack;
    this.ivSearchEmptyIcon = ivSearchEmptyIcon;
    this.ivStartSearch = ivStartSearch;
    this.recyclerSearchResult = recyclerSearchResult;
    this.tvSearchEmptyDesc = tvSearchEmptyDesc;
    this.tvSearchResultCount = tvSearchResultCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentShopSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is done by hand in the next step, so
    // bind is given the inflated screen and not the parent.
    View root = inflater.inflate(R.layout.bjy_show_fragment_shop_search, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShopSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails at once with
      // a ClassCastException, before any missing child could be reported.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.et_search_content;
      // From here each lookup sets id first, and a break leaves id on the view that failed. For
      // example, a missing result list yields a name ending in id/recycler_search_result.
      EditText etSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etSearchContent == null) {
        break missingId;
      }
      id = R.id.iv_search_back;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }
      id = R.id.iv_search_empty_icon;
      ImageView ivSearchEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchEmptyIcon == null) {
        break missingId;
      }
      id = R.id.iv_start_search;
      ImageView ivStartSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivStartSearch == null) {
        break missingId;
      }
      id = R.id.recycler_search_result;
      RecyclerView recyclerSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchResult == null) {
        break missingId;
      }
      id = R.id.tv_search_empty_desc;
      TextView tvSearchEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyDesc == null) {
        break missingId;
      }
      id = R.id.tv_search_result_count;
      TextView tvSearchResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultCount == null) {
        break missingId;
      }
      return new BjyShowFragmentShopSearchBinding((LinearLayout) rootView, container, etSearchContent, ivSearchBack, ivSearchEmptyIcon, ivStartSearch, recyclerSearchResult, tvSearchEmptyDesc, tvSearchResultCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
