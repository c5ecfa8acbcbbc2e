/*
 * Binds a bjy_show_item_gift item: a guideline, gift and sticky images, and name, price and send
 * text views, all six required. The inflate overloads create the tree and delegate to bind. bind
 * fetches each child by id in a fixed sequence and either constructs the binding with every view
 * present or throws, naming the first id it could not find.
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
import androidx.constraintlayout.widget.Guideline;

import com.baijiayun.liveshow.ui.R;

import bindings.LayoutBinding;
import bindings.ViewFinder;

public final class BjyShowItemGiftBinding implements LayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final AppCompatImageView ivSticky;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftPrice;

  @NonNull
  public final TextView tvGiftSend;

  private BjyShowItemGiftBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivGift, @NonNull AppCompatImageView ivSticky,
      @NonNull TextView tvGiftName, @NonNull TextView tvGiftPrice, @NonNull TextView tvGiftSend) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivGift = ivGift;
    this.ivSticky = ivSticky;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
    this.tvGiftSend = tvGiftSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent, which bind
    // would then search as if it were the gift row. Attaching happens by hand, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guideline;
      // The guideline takes part in the same required check as the visible views.
      Guideline guideline = (Guideline) ViewFinder.findChildView(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      AppCompatImageView ivGift = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_sticky;
      AppCompatImageView ivSticky = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivSticky == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_gift_price;
      TextView tvGiftPrice = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = R.id.tv_gift_send;
      TextView tvGiftSend = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvGiftSend == null) {
        break missingId;
      }

      // Runs only when all six lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new BjyShowItemGiftBinding((ConstraintLayout) rootView, guideline, ivGift, ivSticky,
          tvGiftName, tvGiftPrice, tvGiftSend);
    }
    // The reported id is the earliest failure in the lookup order. If iv_sticky and tv_gift_send
    // are both missing, the message names iv_sticky.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
