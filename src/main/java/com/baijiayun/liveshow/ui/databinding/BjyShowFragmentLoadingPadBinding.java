/*
 * Binds the loading layout, whose root is a RelativeLayout, to three children: an ImageView, a
 * ProgressBar and a LinearLayout. inflate creates the tree from the layout resource and passes it
 * to bind. bind resolves the three ids in order and constructs the binding only when every one is
 * present; otherwise it throws. The fields are final, so a binding keeps referring to the views it
 * was built with.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.liveshow.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentLoadingPadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentLoadingBack;

  @NonNull
  public final ProgressBar fragmentLoadingPb;

  @NonNull
  public final LinearLayout tvFragmentLoadingTechSupport;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BjyShowFragmentLoadingPadBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentLoadingBack, @NonNull ProgressBar fragmentLoadingPb,
      @NonNull LinearLayout tvFragmentLoadingTechSupport) {
    this.rootView = rootView;
    this.fragmentLoadingBack = fragmentLoadingBack;
    this.fragmentLoadingPb = fragmentLoadingPb;
    this.tvFragmentLoadingTechSupport = tvFragmentLoadingTechSupport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added with addView afterwards
    // instead, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_show_fragment_loading_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentLoadingPadBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.fragment_loading_back;
      ImageView fragmentLoadingBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingBack == null) {
        break missingId;
      }

      id = R.id.fragment_loading_pb;
      ProgressBar fragmentLoadingPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingPb == null) {
        break missingId;
      }

      id = R.id.tv_fragment_loading_tech_support;
      // The view under this id is cast to LinearLayout, so the layout must declare a LinearLayout
      // or a subclass here, or the cast throws ClassCastException.
      LinearLayout tvFragmentLoadingTechSupport = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentLoadingTechSupport == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout matches the type that getRoot returns.
      return new BjyShowFragmentLoadingPadBinding((RelativeLayout) rootView, fragmentLoadingBack,
          fragmentLoadingPb, tvFragmentLoadingTechSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
