/*
 * Binds the pad error layout's RelativeLayout root to six children: one ImageView and five
 * TextViews. inflate builds the tree and hands it to bind. bind searches for the six ids one after
 * another, in the order of the constructor's parameters, and returns a binding holding all of
 * them. If any id is absent, bind stops at that id and throws, so it never returns a partly filled
 * binding.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.liveshow.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentPadErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentErrorBack;

  @NonNull
  public final TextView fragmentErrorReason;

  @NonNull
  public final TextView fragmentErrorRetry;

  @NonNull
  public final TextView fragmentErrorSuggestion;

  @NonNull
  public final TextView fragmentErrorTitle;

  @NonNull
  public final TextView tvLogo;

  /**
   * All six views arrive already looked up and non-null; the constructor only stores them.
   */
  private BjyShowFragmentPadErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentErrorBack, @NonNull TextView fragmentErrorReason,
      @NonNull TextView fragmentErrorRetry, @NonNull TextView fragmentErrorSuggestion,
      @NonNull TextView fragmentErrorTitle, @NonNull TextView tvLogo) {
    this.rootView = rootView;
    this.fragmentErrorBack = fragmentErrorBack;
    this.fragmentErrorReason = fragmentErrorReason;
    this.fragmentErrorRetry = fragmentErrorRetry;
    this.fragmentErrorSuggestion = fragmentErrorSuggestion;
    this.fragmentErrorTitle = fragmentErrorTitle;
    this.tvLogo = tvLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root parent-based layout params. It is
    // added to parent afterwards only when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.bjy_show_fragment_pad_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentPadErrorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the exception below, so id still
    // names the view that failed. For example, if reason and title are both missing, the reason id
    // is reported, because it is checked second and the title fifth.
    missingId: {
      id = R.id.fragment_error_back;
      ImageView fragmentErrorBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorBack == null) {
        break missingId;
      }

      id = R.id.fragment_error_reason;
      TextView fragmentErrorReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorReason == null) {
        break missingId;
      }

      id = R.id.fragment_error_retry;
      TextView fragmentErrorRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorRetry == null) {
        break missingId;
      }

      id = R.id.fragment_error_suggestion;
      TextView fragmentErrorSuggestion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorSuggestion == null) {
        break missingId;
      }

      id = R.id.fragment_error_title;
      TextView fragmentErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorTitle == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      TextView tvLogo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      return new BjyShowFragmentPadErrorBinding((RelativeLayout) rootView, fragmentErrorBack,
          fragmentErrorReason, fragmentErrorRetry, fragmentErrorSuggestion, fragmentErrorTitle,
          tvLogo);
    }
    // The message joins a fixed prefix with the resource name, for example one ending in
    // fragment_error_retry when the retry view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
