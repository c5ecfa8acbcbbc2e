/*
 * Binds the speaker view's six views: the video frame, the camera-off view, the background of the
 * controls and the mic, camera and video buttons. inflate merges the layout into the given parent
 * and then binds that parent. bind finds each id below rootView in turn and builds the binding
 * only when all are present. It throws a NullPointerException that names the first missing
 * resource, so callers never see a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;

/**
 * The views of R.layout.bjy_layout_speaker_view, inflated into com.weldemex.live.widgets.SpeakerView.
 */
public final class SpeakerViewBinding implements ViewBinding {
  /**
   * This is the view passed to bind. After inflate it is the caller's parent, because the merge
   * layout has no root of its own, and getRoot returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * This field and controlsBackground are typed as plain View, so any view class in the layout
   * satisfies these two lookups. The three buttons must be ImageViews.
   */
  @NonNull
  public final View cameraOffView;

  @NonNull
  public final View controlsBackground;

  @NonNull
  public final ImageView micButton;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final ImageView videoButton;

  private SpeakerViewBinding(@NonNull View rootView, @NonNull FrameLayout videoContainer, @NonNull View cameraOffView, @NonNull View controlsBackground, @NonNull ImageView micButton, @NonNull ImageView cameraButton, @NonNull ImageView videoButton) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.cameraOffView = cameraOffView;
    this.controlsBackground = controlsBackground;
    this.micButton = micButton;
    this.cameraButton = cameraButton;
    this.videoButton = videoButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.bjy_layout_speaker_view (a merge layout) into parent and binds parent's descendants.
   */
  @NonNull
  public static SpeakerViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The check comes before inflation because a merge layout cannot be inflated without a parent.
    // A Java caller that passes null despite @NonNull gets this exception with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.bjy_layout_speaker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SpeakerViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves this block through break, which skips the constructor and goes straight
    // to building the error message.
    missingId: {
      // id is updated before each search so that, after a break, it holds exactly the id that
      // failed. The order of the lookups here decides which id is reported first.
      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.camera_off_view;
      View cameraOffView = ViewBindings.findChildViewById(rootView, id);
      if (cameraOffView == null) {
        break missingId;
      }

      id = R.id.controls_background;
      View controlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (controlsBackground == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      return new SpeakerViewBinding(rootView, videoContainer, cameraOffView, controlsBackground, micButton, cameraButton, videoButton);
    }
    // Example: if iv_mic is missing, id is R.id.iv_mic when the block breaks, so the message names
    // that resource, and iv_camera and iv_video are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
