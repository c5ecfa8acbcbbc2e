/*
 * Gives the product settings panel typed access to its close button and its price switch. bind
 * looks both up beneath an inflated root, the close button first. It builds the holder only when
 * both exist; otherwise it throws a NullPointerException that names the first missing view's
 * resource.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * The shop's product settings panel (bjy_base_fragment_product_setting): the close button and the
 * switch that shows or hides the products' prices.
 */
public final class BjyBaseFragmentProductSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SwitchCompat swPrice;

  private BjyBaseFragmentProductSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull SwitchCompat swPrice) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.swPrice = swPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentProductSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.sw_price;
      SwitchCompat swPrice = ViewBindings.findChildViewById(rootView, id);
      if (swPrice == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of another type fails here
      // with a ClassCastException rather than with the missing-view message.
      return new BjyBaseFragmentProductSettingBinding((ConstraintLayout) rootView, ivClose, swPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
