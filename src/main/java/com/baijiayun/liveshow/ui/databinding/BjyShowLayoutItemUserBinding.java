/*
 * Binds the bjy_show_layout_item_user layout to six typed child views and its root
 * ConstraintLayout: one AppCompatImageView, four text views and a RoundImageView. inflate builds
 * the tree and hands the root to bind. bind checks the six ids in order and calls the private
 * constructor only when every one resolves; otherwise it throws, naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.liveshow.ui.R;

public final class BjyShowLayoutItemUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView endTypeIv;

  @NonNull
  public final TextView speakInviteTv;

  @NonNull
  public final TextView speakStateTv;

  @NonNull
  public final RoundImageView userAvatarIv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView userRoleTv;

  /**
   * Private, so bind is the only entry point, and every argument has already passed a null check
   * there.
   */
  private BjyShowLayoutItemUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView endTypeIv, @NonNull TextView speakInviteTv,
      @NonNull TextView speakStateTv, @NonNull RoundImageView userAvatarIv,
      @NonNull TextView userNameTv, @NonNull TextView userRoleTv) {
    this.rootView = rootView;
    this.endTypeIv = endTypeIv;
    this.speakInviteTv = speakInviteTv;
    this.speakStateTv = speakStateTv;
    this.userAvatarIv = userAvatarIv;
    this.userNameTv = userNameTv;
    this.userRoleTv = userRoleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the inflated root rather than parent. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bjy_show_layout_item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutItemUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.end_type_iv;
      // The search runs below the root only. A view of another type under this id throws
      // ClassCastException here instead of reaching the missing-id message.
      AppCompatImageView endTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (endTypeIv == null) {
        break missingId;
      }

      id = R.id.speak_invite_tv;
      // speakInviteTv and speakStateTv are separate text views from distinct ids. A layout lacking
      // only the invite view fails here before the state view is checked.
      TextView speakInviteTv = ViewBindings.findChildViewById(rootView, id);
      if (speakInviteTv == null) {
        break missingId;
      }

      id = R.id.speak_state_tv;
      TextView speakStateTv = ViewBindings.findChildViewById(rootView, id);
      if (speakStateTv == null) {
        break missingId;
      }

      id = R.id.user_avatar_iv;
      RoundImageView userAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarIv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_role_tv;
      TextView userRoleTv = ViewBindings.findChildViewById(rootView, id);
      if (userRoleTv == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root type throws ClassCastException even
      // after all six lookups pass.
      return new BjyShowLayoutItemUserBinding((ConstraintLayout) rootView, endTypeIv,
          speakInviteTv, speakStateTv, userAvatarIv, userNameTv, userRoleTv);
    }
    // For example, with the avatar view absent, id holds R.id.user_avatar_iv and the message ends
    // in "id/user_avatar_iv"; the name and role views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
