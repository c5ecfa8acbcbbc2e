/*
 * Gives typed access to the explained product card's five views beneath an already inflated
 * ConstraintLayout root: two stock containers, the stock text, the buy button and the inner
 * product container. bind finds them in that order and stops at the first missing one, throwing a
 * NullPointerException that names its resource. Otherwise it builds the holder, and getRoot
 * returns the root that was passed in.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * The explained product's card (bjy_base_shop_explain_fragment): the card, its buy button and the
 * stock line (the count left, or sold out).
 */
public final class BjyBaseShopExplainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout liveShowSoldOutContainer;

  @NonNull
  public final LinearLayout liveShowSoldTimeContainer;

  @NonNull
  public final TextView liveShowSoldTimeTv;

  @NonNull
  public final TextView shopExplainProductBuyBtn;

  /**
   * This view is found by a lookup beneath the root, so it is a separate ConstraintLayout from
   * rootView, not the root itself.
   */
  @NonNull
  public final ConstraintLayout shopExplainProductContainer;

  private BjyBaseShopExplainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout liveShowSoldOutContainer, @NonNull LinearLayout liveShowSoldTimeContainer,
      @NonNull TextView liveShowSoldTimeTv, @NonNull TextView shopExplainProductBuyBtn,
      @NonNull ConstraintLayout shopExplainProductContainer) {
    this.rootView = rootView;
    this.liveShowSoldOutContainer = liveShowSoldOutContainer;
    this.liveShowSoldTimeContainer = liveShowSoldTimeContainer;
    this.liveShowSoldTimeTv = liveShowSoldTimeTv;
    this.shopExplainProductBuyBtn = shopExplainProductBuyBtn;
    this.shopExplainProductContainer = shopExplainProductContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseShopExplainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all five checks one exit. A break leaves id set to the ID just
    // tried, so a card lacking only the buy button reports the resource ending in
    // id/shop_explain_product_buy_btn.
    missingId: {
      id = R.id.live_show_sold_out_container;
      LinearLayout liveShowSoldOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldOutContainer == null) {
        break missingId;
      }

      id = R.id.live_show_sold_time_container;
      LinearLayout liveShowSoldTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldTimeContainer == null) {
        break missingId;
      }

      id = R.id.live_show_sold_time_tv;
      TextView liveShowSoldTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldTimeTv == null) {
        break missingId;
      }

      id = R.id.shop_explain_product_buy_btn;
      TextView shopExplainProductBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainProductBuyBtn == null) {
        break missingId;
      }

      id = R.id.shop_explain_product_container;
      ConstraintLayout shopExplainProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainProductContainer == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root that has all five children but is not a
      // ConstraintLayout fails with a ClassCastException, not with the missing-view message.
      return new BjyBaseShopExplainFragmentBinding((ConstraintLayout) rootView,
          liveShowSoldOutContainer, liveShowSoldTimeContainer, liveShowSoldTimeTv,
          shopExplainProductBuyBtn, shopExplainProductContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
