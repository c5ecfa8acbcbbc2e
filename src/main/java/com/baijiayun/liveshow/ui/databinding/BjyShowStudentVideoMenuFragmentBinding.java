package com.baijiayun.liveshow.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

/**
 * A speaker's video menu (bjy_show_student_video_menu_fragment): the user's name, the publish,
 * close and cancel buttons and the divider under the publish button. The root is the container.
 */
public final class BjyShowStudentVideoMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView studentVideoMenuCancelButton;

  @NonNull
  public final TextView studentVideoMenuCloseButton;

  @NonNull
  public final LinearLayout studentVideoMenuContainer;

  @NonNull
  public final View studentVideoMenuDividerLine3;

  @NonNull
  public final TextView studentVideoMenuPublishButton;

  @NonNull
  public final TextView studentVideoMenuUserNameTv;

  private BjyShowStudentVideoMenuFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView studentVideoMenuCancelButton, @NonNull TextView studentVideoMenuCloseButton,
      @NonNull LinearLayout studentVideoMenuContainer, @NonNull View studentVideoMenuDividerLine3,
      @NonNull TextView studentVideoMenuPublishButton, @NonNull TextView studentVideoMenuUserNameTv) {
    this.rootView = rootView;
    this.studentVideoMenuCancelButton = studentVideoMenuCancelButton;
    this.studentVideoMenuCloseButton = studentVideoMenuCloseButton;
    this.studentVideoMenuContainer = studentVideoMenuContainer;
    this.studentVideoMenuDividerLine3 = studentVideoMenuDividerLine3;
    this.studentVideoMenuPublishButton = studentVideoMenuPublishButton;
    this.studentVideoMenuUserNameTv = studentVideoMenuUserNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowStudentVideoMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.student_video_menu_cancel_button;
      TextView studentVideoMenuCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuCancelButton == null) {
        break missingId;
      }

      id = R.id.student_video_menu_close_button;
      TextView studentVideoMenuCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuCloseButton == null) {
        break missingId;
      }

      LinearLayout studentVideoMenuContainer = (LinearLayout) rootView;

      id = R.id.student_video_menu_divider_line_3;
      View studentVideoMenuDividerLine3 = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuDividerLine3 == null) {
        break missingId;
      }

      id = R.id.student_video_menu_publish_button;
      TextView studentVideoMenuPublishButton = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuPublishButton == null) {
        break missingId;
      }

      id = R.id.student_video_menu_user_name_tv;
      TextView studentVideoMenuUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuUserNameTv == null) {
        break missingId;
      }

      return new BjyShowStudentVideoMenuFragmentBinding((LinearLayout) rootView,
          studentVideoMenuCancelButton, studentVideoMenuCloseButton, studentVideoMenuContainer,
          studentVideoMenuDividerLine3, studentVideoMenuPublishButton, studentVideoMenuUserNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
