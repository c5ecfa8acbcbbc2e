/*
 * Holds the floating player's root frame, video container, close, back and play images, and seek
 * bar. bind casts the root to FrameLayout and resolves each child through find, which throws with
 * the resource name of the first id it cannot locate.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.videoplayer.ui.R;

/** The player's floating window (bjy_pb_layout_pip): the video, close, back, play and the seek bar. */
public final class BjyPbLayoutPipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final SeekBar playerSeekBar;

  private BjyPbLayoutPipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout videoContainer,
      @NonNull ImageView closeIv, @NonNull ImageView backIv, @NonNull ImageView playIv,
      @NonNull SeekBar playerSeekBar) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.closeIv = closeIv;
    this.backIv = backIv;
    this.playIv = playIv;
    this.playerSeekBar = playerSeekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * T is inferred from the constructor parameter each call fills; because of erasure, a child of
   * the wrong type fails with ClassCastException at the call site, not inside this method.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static BjyPbLayoutPipBinding bind(@NonNull View rootView) {
    // The root is cast first, then arguments run left to right, so a non-FrameLayout root throws
    // ClassCastException before any lookup, and the first missing child in this order is the one
    // reported.
    return new BjyPbLayoutPipBinding((FrameLayout) rootView, find(rootView, R.id.video_container),
        find(rootView, R.id.close_iv), find(rootView, R.id.back_iv), find(rootView, R.id.play_iv),
        find(rootView, R.id.player_seek_bar));
  }
}
