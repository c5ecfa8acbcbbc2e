/*
 * Wraps the bjy_show_main_video layout, whose root is itself a VideoGridLayer. Because of that,
 * bind needs no child lookups: it casts the given root once and exposes that same object both
 * through getRoot and as videoLayer. The inflate overloads end in bind, as in the other bindings
 * here.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.widgets.VideoGridLayer;

public final class BjyShowMainVideoBinding implements ViewBinding {
  @NonNull
  private final VideoGridLayer rootView;

  @NonNull
  public final VideoGridLayer videoLayer;

  private BjyShowMainVideoBinding(@NonNull VideoGridLayer rootView,
      @NonNull VideoGridLayer videoLayer) {
    this.rootView = rootView;
    this.videoLayer = videoLayer;
  }

  @Override
  @NonNull
  public VideoGridLayer getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that bind receives the VideoGridLayer itself.
    // Attaching, when requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_main_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowMainVideoBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java. Without this check, a null root would yield a
    // binding whose root and videoLayer are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // videoLayer and rootView refer to the same object. A root of another class throws
    // ClassCastException here.
    VideoGridLayer videoLayer = (VideoGridLayer) rootView;

    return new BjyShowMainVideoBinding((VideoGridLayer) rootView, videoLayer);
  }
}
