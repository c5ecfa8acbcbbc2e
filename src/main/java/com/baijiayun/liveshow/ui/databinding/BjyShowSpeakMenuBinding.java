package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

/**
 * Binding for the bjy_show_speak_menu layout: the speak menu's container and its video, audio and
 * cancel buttons.
 */
public final class BjyShowSpeakMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final TextView speakMenuAudioButton;
  @NonNull
  public final TextView speakMenuCancelButton;
  @NonNull
  public final LinearLayout speakMenuContainer;
  @NonNull
  public final TextView speakMenuVideoButton;

  private BjyShowSpeakMenuBinding(@NonNull FrameLayout rootView, @NonNull TextView speakMenuAudioButton,
      @NonNull TextView speakMenuCancelButton, @NonNull LinearLayout speakMenuContainer,
      @NonNull TextView speakMenuVideoButton) {
    this.rootView = rootView;
    this.speakMenuAudioButton = speakMenuAudioButton;
    this.speakMenuCancelButton = speakMenuCancelButton;
    this.speakMenuContainer = speakMenuContainer;
    this.speakMenuVideoButton = speakMenuVideoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowSpeakMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_show_speak_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowSpeakMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speak_menu_audio_button;
      TextView speakMenuAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuAudioButton == null) {
        break missingId;
      }
      id = R.id.speak_menu_cancel_button;
      TextView speakMenuCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuCancelButton == null) {
        break missingId;
      }
      id = R.id.speak_menu_container;
      LinearLayout speakMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuContainer == null) {
        break missingId;
      }
      id = R.id.speak_menu_video_button;
      TextView speakMenuVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuVideoButton == null) {
        break missingId;
      }
      return new BjyShowSpeakMenuBinding((FrameLayout) rootView, speakMenuAudioButton,
          speakMenuCancelButton, speakMenuContainer, speakMenuVideoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
