/*
 * Binds one bjy_show_item_cash item and keeps typed references to its guideline, image and two
 * text views. The inflate overloads build the tree and pass it to bind. bind checks the four ids
 * in a fixed order and either builds the binding or throws a NullPointerException that names the
 * first missing id.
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

public final class BjyShowItemCashBinding implements LayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivCash;

  @NonNull
  public final TextView tvCashPrice;

  @NonNull
  public final TextView tvCashSend;

  private BjyShowItemCashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivCash, @NonNull TextView tvCashPrice,
      @NonNull TextView tvCashSend) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivCash = ivCash;
    this.tvCashPrice = tvCashPrice;
    this.tvCashSend = tvCashSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets that parent's layout params
    // while the returned view stays the new root that bind expects. The manual addView that
    // follows needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_show_item_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemCashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guideline;
      // The guideline is required like the visible views, so a layout without it fails to bind
      // even though nothing is drawn for it.
      Guideline guideline = (Guideline) ViewFinder.findChildView(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivCash;
      AppCompatImageView ivCash = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivCash == null) {
        break missingId;
      }

      id = R.id.tvCashPrice;
      TextView tvCashPrice = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvCashPrice == null) {
        break missingId;
      }

      id = R.id.tvCashSend;
      TextView tvCashSend = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvCashSend == null) {
        break missingId;
      }

      // The root cast assumes bjy_show_item_cash has a ConstraintLayout at its top; any other root
      // type throws here.
      return new BjyShowItemCashBinding((ConstraintLayout) rootView, guideline, ivCash, tvCashPrice,
          tvCashSend);
    }
    // getResourceName expands the int id into its package:type/name form, so the exception shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
