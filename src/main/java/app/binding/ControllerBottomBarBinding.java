/*
 * Binds a video controller bottom bar whose views are added straight into a caller's container
 * rather than under a root of their own. inflate attaches the layout to the given parent and then
 * binds the parent itself, so getRoot returns that container and each lookup searches everything
 * inside it. bind resolves nine views in a fixed order: change-video, full-screen, speaker audio,
 * speaker video and play icons, a seek bar, current and total time texts, and a constraint Group.
 * It throws on the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;

public final class ControllerBottomBarBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container the views were added to; bind
   * performs no cast on it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView changeVideo;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final ImageView speakerAudio;

  @NonNull
  public final ImageView speakerVideo;

  @NonNull
  public final ImageView playStatus;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView nowTime;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final Group videoController;

  public ControllerBottomBarBinding(@NonNull View rootView, @NonNull ImageView changeVideo,
      @NonNull ImageView fullScreen, @NonNull ImageView speakerAudio,
      @NonNull ImageView speakerVideo, @NonNull ImageView playStatus,
      @NonNull SeekBar progressBar, @NonNull TextView nowTime, @NonNull TextView totalTime,
      @NonNull Group videoController) {
    this.rootView = rootView;
    this.changeVideo = changeVideo;
    this.fullScreen = fullScreen;
    this.speakerAudio = speakerAudio;
    this.speakerVideo = speakerVideo;
    this.playStatus = playStatus;
    this.progressBar = progressBar;
    this.nowTime = nowTime;
    this.totalTime = totalTime;
    this.videoController = videoController;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null; this check fails early with the message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so no separate addView step is
    // needed, and its return value is not used.
    inflater.inflate(R.layout.bjy_layout_controller_bottom_bar, parent);
    // Binding parent, not an inflated root, makes the caller's container the binding root.
    return bind(parent);
  }

  @NonNull
  public static ControllerBottomBarBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so a break leaves it naming the failing view.
    int id;
    missingId: {
      id = R.id.iv_change_video;
      ImageView changeVideo = ViewBindings.findChildViewById(rootView, id);
      if (changeVideo == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.iv_speaker_audio;
      ImageView speakerAudio = ViewBindings.findChildViewById(rootView, id);
      if (speakerAudio == null) {
        break missingId;
      }

      id = R.id.iv_speaker_video;
      ImageView speakerVideo = ViewBindings.findChildViewById(rootView, id);
      if (speakerVideo == null) {
        break missingId;
      }

      id = R.id.play_status;
      ImageView playStatus = ViewBindings.findChildViewById(rootView, id);
      if (playStatus == null) {
        break missingId;
      }

      id = R.id.sb_controller_progress;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_now_time;
      TextView nowTime = ViewBindings.findChildViewById(rootView, id);
      if (nowTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.video_controller;
      // A ConstraintLayout Group is a helper that sets the visibility of the views it references,
      // so it is looked up like any other child.
      Group videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }

      // There is no cast here, so any View root is accepted as long as all nine children are found
      // inside it.
      return new ControllerBottomBarBinding(rootView, changeVideo, fullScreen, speakerAudio,
          speakerVideo, playStatus, progressBar, nowTime, totalTime, videoController);
    }
    // Example: if tv_now_time is absent but the six ids before it were found, id still holds
    // R.id.tv_now_time, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
