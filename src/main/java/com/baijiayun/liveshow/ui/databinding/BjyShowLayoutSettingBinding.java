/*
 * Holds typed references to the views of the bjy_show_layout_setting layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or pass an already-inflated root straight to bind. bind looks up
 * every required child by id in a fixed order and throws NullPointerException naming the first id
 * it cannot find. A returned instance therefore has every field filled. The instance keeps no
 * state beyond these final references into the inflated hierarchy.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.GirdConstraintLayout;

/**
 * Exposes the settings layout's switches, labels, icons, Group helpers and two
 * GirdConstraintLayout containers as public final fields. Instances come only from bind, because
 * the constructor is private.
 */
public final class BjyShowLayoutSettingBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessibilityAreaTv;

  @NonNull
  public final TextView accessibilitySettingTv;

  @NonNull
  public final TextView backCameraButton;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to each view it references in the
   * layout. Setting a referenced view's visibility directly can be overridden by the group on the
   * next layout pass, so toggle those views through the group.
   */
  @NonNull
  public final Group cameraMirrorAllGroup;

  /**
   * A second mirror Group, separate from cameraMirrorAllGroup, so the two sets of referenced views
   * can be shown or hidden independently.
   */
  @NonNull
  public final Group cameraMirrorGroup;

  @NonNull
  public final TextView cameraMirrorHAllTipsTv;

  @NonNull
  public final TextView cameraMirrorHButton;

  @NonNull
  public final AppCompatImageView cameraMirrorIv;

  @NonNull
  public final TextView cameraMirrorTv;

  @NonNull
  public final TextView cameraMirrorVAllTipsTv;

  @NonNull
  public final TextView cameraMirrorVButton;

  /**
   * One of four Switch fields, with clearScreenSwitch, effectSwitch and micSwitch. bind checks
   * each of them exactly as it checks the text views.
   */
  @NonNull
  public final Switch cameraSwitch;

  @NonNull
  public final TextView cameraSwitchTipsTv;

  @NonNull
  public final Switch clearScreenSwitch;

  @NonNull
  public final TextView clearScreenTipsTv;

  /**
   * Typed as GirdConstraintLayout, so the view under definition_container must be that class or a
   * subclass. Any other class fails with ClassCastException inside bind.
   */
  @NonNull
  public final GirdConstraintLayout definitionContainer;

  @NonNull
  public final TextView definitionTipsTv;

  @NonNull
  public final Switch effectSwitch;

  @NonNull
  public final TextView effectTipsTv;

  @NonNull
  public final TextView frontCameraButton;

  @NonNull
  public final Switch micSwitch;

  @NonNull
  public final TextView openCameraTv;

  @NonNull
  public final TextView openMicTv;

  @NonNull
  public final Group readPacketGroup;

  @NonNull
  public final AppCompatImageView redPacketIv;

  @NonNull
  public final TextView redPacketTv;

  @NonNull
  public final Group reportGroup;

  @NonNull
  public final AppCompatImageView reportIv;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final TextView resetCameraMirrorHButton;

  @NonNull
  public final TextView resetCameraMirrorVButton;

  @NonNull
  public final Group shareGroup;

  @NonNull
  public final AppCompatImageView shareSocialIv;

  @NonNull
  public final TextView shareSocialTv;

  @NonNull
  public final GirdConstraintLayout switchCdnContainer;

  @NonNull
  public final TextView switchCdnTv;

  @NonNull
  public final TextView unbindPhoneTv;

  /**
   * Only stores the references. bind is the sole caller and has already null-checked every
   * argument.
   */
  private BjyShowLayoutSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessibilityAreaTv, @NonNull TextView accessibilitySettingTv,
      @NonNull TextView backCameraButton, @NonNull Group cameraMirrorAllGroup,
      @NonNull Group cameraMirrorGroup, @NonNull TextView cameraMirrorHAllTipsTv,
      @NonNull TextView cameraMirrorHButton, @NonNull AppCompatImageView cameraMirrorIv,
      @NonNull TextView cameraMirrorTv, @NonNull TextView cameraMirrorVAllTipsTv,
      @NonNull TextView cameraMirrorVButton, @NonNull Switch cameraSwitch,
      @NonNull TextView cameraSwitchTipsTv, @NonNull Switch clearScreenSwitch,
      @NonNull TextView clearScreenTipsTv, @NonNull GirdConstraintLayout definitionContainer,
      @NonNull TextView definitionTipsTv, @NonNull Switch effectSwitch,
      @NonNull TextView effectTipsTv, @NonNull TextView frontCameraButton, @NonNull Switch micSwitch,
      @NonNull TextView openCameraTv, @NonNull TextView openMicTv, @NonNull Group readPacketGroup,
      @NonNull AppCompatImageView redPacketIv, @NonNull TextView redPacketTv,
      @NonNull Group reportGroup, @NonNull AppCompatImageView reportIv, @NonNull TextView reportTv,
      @NonNull TextView resetCameraMirrorHButton, @NonNull TextView resetCameraMirrorVButton,
      @NonNull Group shareGroup, @NonNull AppCompatImageView shareSocialIv,
      @NonNull TextView shareSocialTv, @NonNull GirdConstraintLayout switchCdnContainer,
      @NonNull TextView switchCdnTv, @NonNull TextView unbindPhoneTv) {
    this.rootView = rootView;
    this.accessibilityAreaTv = accessibilityAreaTv;
    this.accessibilitySettingTv = accessibilitySettingTv;
    this.backCameraButton = backCameraButton;
    this.cameraMirrorAllGroup = cameraMirrorAllGroup;
    this.cameraMirrorGroup = cameraMirrorGroup;
    this.cameraMirrorHAllTipsTv = cameraMirrorHAllTipsTv;
    this.cameraMirrorHButton = cameraMirrorHButton;
    this.cameraMirrorIv = cameraMirrorIv;
    this.cameraMirrorTv = cameraMirrorTv;
    this.cameraMirrorVAllTipsTv = cameraMirrorVAllTipsTv;
    this.cameraMirrorVButton = cameraMirrorVButton;
    this.cameraSwitch = cameraSwitch;
    this.cameraSwitchTipsTv = cameraSwitchTipsTv;
    this.clearScreenSwitch = clearScreenSwitch;
    this.clearScreenTipsTv = clearScreenTipsTv;
    this.definitionContainer = definitionContainer;
    this.definitionTipsTv = definitionTipsTv;
    this.effectSwitch = effectSwitch;
    this.effectTipsTv = effectTipsTv;
    this.frontCameraButton = frontCameraButton;
    this.micSwitch = micSwitch;
    this.openCameraTv = openCameraTv;
    this.openMicTv = openMicTv;
    this.readPacketGroup = readPacketGroup;
    this.redPacketIv = redPacketIv;
    this.redPacketTv = redPacketTv;
    this.reportGroup = reportGroup;
    this.reportIv = reportIv;
    this.reportTv = reportTv;
    this.resetCameraMirrorHButton = resetCameraMirrorHButton;
    this.resetCameraMirrorVButton = resetCameraMirrorVButton;
    this.shareGroup = shareGroup;
    this.shareSocialIv = shareSocialIv;
    this.shareSocialTv = shareSocialTv;
    this.switchCdnContainer = switchCdnContainer;
    this.switchCdnTv = switchCdnTv;
    this.unbindPhoneTv = unbindPhoneTv;
  }

  /**
   * Returns the same ConstraintLayout object that bind received, narrowed from the View type that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_width and layout_height attributes are not
   * turned into LayoutParams. A later addView then falls back to the parent's defaults unless the
   * caller passes params.
   */
  @NonNull
  public static BjyShowLayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static BjyShowLayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes become LayoutParams of the parent's type, but
    // always with attachToRoot false. Attaching is done separately below so that bind receives the
    // layout root itself, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.bjy_show_layout_setting, parent, false);
    // Adds the root as the parent's last child, carrying the LayoutParams built during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order, each lookup going through
   * ViewBindings.findChildViewById on rootView. The first null ends the walk, so when several
   * views are missing only the earliest one in this order is reported. rootView must be the
   * layout's ConstraintLayout, or the cast at the end throws ClassCastException after every lookup
   * has succeeded.
   */
  @NonNull
  public static BjyShowLayoutSettingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is assigned before every lookup, so after a break
    // it names exactly the view that was not found.
    int id;
    // Labeled block: break missingId skips the construction at the end and lands on the error path
    // after the block. The return inside is the only normal exit.
    missingId: {
      // Example: if accessibility_area_tv is absent, id keeps this value and the break fires at
      // once. The exception text then ends with this id's full resource name in
      // package:id/accessibility_area_tv form.
      id = R.id.accessibility_area_tv;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when nothing matches. The typed local casts the result, so a view of another class under
      // this id throws ClassCastException here instead of returning null.
      TextView accessibilityAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityAreaTv == null) {
        break missingId;
      }

      id = R.id.accessibility_setting_tv;
      TextView accessibilitySettingTv = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettingTv == null) {
        break missingId;
      }

      id = R.id.back_camera_button;
      TextView backCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (backCameraButton == null) {
        break missingId;
      }

      id = R.id.camera_mirror_all_group;
      Group cameraMirrorAllGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorAllGroup == null) {
        break missingId;
      }

      id = R.id.camera_mirror_group;
      Group cameraMirrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorGroup == null) {
        break missingId;
      }

      id = R.id.camera_mirror_h_all_tips_tv;
      TextView cameraMirrorHAllTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorHAllTipsTv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_h_button;
      TextView cameraMirrorHButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorHButton == null) {
        break missingId;
      }

      id = R.id.camera_mirror_iv;
      AppCompatImageView cameraMirrorIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorIv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_tv;
      TextView cameraMirrorTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorTv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_v_all_tips_tv;
      TextView cameraMirrorVAllTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorVAllTipsTv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_v_button;
      TextView cameraMirrorVButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorVButton == null) {
        break missingId;
      }

      id = R.id.camera_switch;
      Switch cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.camera_switch_tips_tv;
      TextView cameraSwitchTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchTipsTv == null) {
        break missingId;
      }

      id = R.id.clear_screen_switch;
      Switch clearScreenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clearScreenSwitch == null) {
        break missingId;
      }

      id = R.id.clear_screen_tips_tv;
      TextView clearScreenTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (clearScreenTipsTv == null) {
        break missingId;
      }

      id = R.id.definition_container;
      // Assigned to a GirdConstraintLayout local, which is where a mismatched class under
      // definition_container would fail.
      GirdConstraintLayout definitionContainer = ViewBindings.findChildViewById(rootView, id);
      if (definitionContainer == null) {
        break missingId;
      }

      id = R.id.definition_tips_tv;
      TextView definitionTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (definitionTipsTv == null) {
        break missingId;
      }

      id = R.id.effect_switch;
      Switch effectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (effectSwitch == null) {
        break missingId;
      }

      id = R.id.effect_tips_tv;
      TextView effectTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (effectTipsTv == null) {
        break missingId;
      }

      id = R.id.front_camera_button;
      TextView frontCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (frontCameraButton == null) {
        break missingId;
      }

      id = R.id.mic_switch;
      Switch micSwitch = ViewBindings.findChildViewById(rootView, id);
      if (micSwitch == null) {
        break missingId;
      }

      id = R.id.open_camera_tv;
      TextView openCameraTv = ViewBindings.findChildViewById(rootView, id);
      if (openCameraTv == null) {
        break missingId;
      }

      id = R.id.open_mic_tv;
      TextView openMicTv = ViewBindings.findChildViewById(rootView, id);
      if (openMicTv == null) {
        break missingId;
      }

      id = R.id.read_packet_group;
      Group readPacketGroup = ViewBindings.findChildViewById(rootView, id);
      if (readPacketGroup == null) {
        break missingId;
      }

      id = R.id.red_packet_iv;
      AppCompatImageView redPacketIv = ViewBindings.findChildViewById(rootView, id);
      if (redPacketIv == null) {
        break missingId;
      }

      id = R.id.red_packet_tv;
      TextView redPacketTv = ViewBindings.findChildViewById(rootView, id);
      if (redPacketTv == null) {
        break missingId;
      }

      id = R.id.report_group;
      Group reportGroup = ViewBindings.findChildViewById(rootView, id);
      if (reportGroup == null) {
        break missingId;
      }

      id = R.id.report_iv;
      AppCompatImageView reportIv = ViewBindings.findChildViewById(rootView, id);
      if (reportIv == null) {
        break missingId;
      }

      id = R.id.report_tv;
      TextView reportTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTv == null) {
        break missingId;
      }

      id = R.id.reset_camera_mirror_h_button;
      TextView resetCameraMirrorHButton = ViewBindings.findChildViewById(rootView, id);
      if (resetCameraMirrorHButton == null) {
        break missingId;
      }

      id = R.id.reset_camera_mirror_v_button;
      TextView resetCameraMirrorVButton = ViewBindings.findChildViewById(rootView, id);
      if (resetCameraMirrorVButton == null) {
        break missingId;
      }

      id = R.id.share_group;
      Group shareGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareGroup == null) {
        break missingId;
      }

      id = R.id.share_social_iv;
      AppCompatImageView shareSocialIv = ViewBindings.findChildViewById(rootView, id);
      if (shareSocialIv == null) {
        break missingId;
      }

      id = R.id.share_social_tv;
      TextView shareSocialTv = ViewBindings.findChildViewById(rootView, id);
      if (shareSocialTv == null) {
        break missingId;
      }

      id = R.id.switch_cdn_container;
      // Same typed-local rule as definitionContainer: switch_cdn_container must resolve to a
      // GirdConstraintLayout.
      GirdConstraintLayout switchCdnContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchCdnContainer == null) {
        break missingId;
      }

      id = R.id.switch_cdn_tv;
      TextView switchCdnTv = ViewBindings.findChildViewById(rootView, id);
      if (switchCdnTv == null) {
        break missingId;
      }

      // Last lookup; getting past its check means every required child exists.
      id = R.id.unbind_phone_tv;
      TextView unbindPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (unbindPhoneTv == null) {
        break missingId;
      }

      // This cast is the only type check on rootView itself. A root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-id message.
      return new BjyShowLayoutSettingBinding((ConstraintLayout) rootView, accessibilityAreaTv,
          accessibilitySettingTv, backCameraButton, cameraMirrorAllGroup, cameraMirrorGroup,
          cameraMirrorHAllTipsTv, cameraMirrorHButton, cameraMirrorIv, cameraMirrorTv,
          cameraMirrorVAllTipsTv, cameraMirrorVButton, cameraSwitch, cameraSwitchTipsTv,
          clearScreenSwitch, clearScreenTipsTv, definitionContainer, definitionTipsTv, effectSwitch,
          effectTipsTv, frontCameraButton, micSwitch, openCameraTv, openMicTv, readPacketGroup,
          redPacketIv, redPacketTv, reportGroup, reportIv, reportTv, resetCameraMirrorHButton,
          resetCameraMirrorVButton, shareGroup, shareSocialIv, shareSocialTv, switchCdnContainer,
          switchCdnTv, unbindPhoneTv);
    }
    // Reached only through a break, with id still holding the missing view's id. getResourceName
    // turns that id into its package:type/entry form for the message. This local reuses the
    // label's name, which Java allows because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller that must survive a layout mismatch has to
    // catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
