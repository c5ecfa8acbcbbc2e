/*
 * Holds direct references to the loading window's background image, logo image and progress bar,
 * so callers can reach them without repeated lookups. bind takes an already inflated root and
 * finds the three views beneath it in that order. If any is missing, bind stops and throws a
 * NullPointerException naming that view's resource; otherwise it keeps them with the root. getRoot
 * hands back the same root that bind was given.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.loading.LoadingProgressBar;

/** The room's loading window (bjy_base_fragment_loading2): background, logo and progress bar. */
public final class BjyBaseFragmentLoading2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView windowLoadingBgIv;

  @NonNull
  public final ImageView windowLoadingLogoIv;

  @NonNull
  public final LoadingProgressBar windowLoadingProgressbar;

  private BjyBaseFragmentLoading2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView windowLoadingBgIv, @NonNull ImageView windowLoadingLogoIv,
      @NonNull LoadingProgressBar windowLoadingProgressbar) {
    this.rootView = rootView;
    this.windowLoadingBgIv = windowLoadingBgIv;
    this.windowLoadingLogoIv = windowLoadingLogoIv;
    this.windowLoadingProgressbar = windowLoadingProgressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentLoading2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path below it. After a
    // break, id holds the ID just tried, so the message names the first missing view: for example,
    // a missing logo gives a name ending in id/window_loading_logo_iv.
    missingId: {
      id = R.id.window_loading_bg_iv;
      ImageView windowLoadingBgIv = ViewBindings.findChildViewById(rootView, id);
      if (windowLoadingBgIv == null) {
        break missingId;
      }

      id = R.id.window_loading_logo_iv;
      ImageView windowLoadingLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (windowLoadingLogoIv == null) {
        break missingId;
      }

      id = R.id.window_loading_progressbar;
      LoadingProgressBar windowLoadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (windowLoadingProgressbar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three children were found, so a root of another
      // type fails here with a ClassCastException.
      return new BjyBaseFragmentLoading2Binding((FrameLayout) rootView, windowLoadingBgIv,
          windowLoadingLogoIv, windowLoadingProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
