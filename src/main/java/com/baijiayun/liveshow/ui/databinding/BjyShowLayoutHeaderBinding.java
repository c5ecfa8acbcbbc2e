/*
 * Binds the bjy_show_layout_header layout to nineteen typed child views plus its root
 * ConstraintLayout. The children are ConstraintLayouts, a ScrollView, image views, text views,
 * three RoundImageViews and a ViewPager2. inflate produces the tree and bind resolves every field
 * by id in declaration order, building the object through the private constructor only when all
 * nineteen exist. A caller therefore gets either a fully populated binding or an exception, and no
 * field is left null.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.liveshow.ui.R;

public final class BjyShowLayoutHeaderBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind; getRoot is the only way to reach it from
   * outside.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout anchorLayout;

  @NonNull
  public final ScrollView announcementScroll;

  @NonNull
  public final ConstraintLayout cardCl;

  @NonNull
  public final TextView cardNameTv;

  @NonNull
  public final AppCompatImageView cardThumbnailIv;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final ConstraintLayout headerAnnouncementContainer;

  @NonNull
  public final AppCompatImageView icAnnouncement;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final TextView tvAnnouncementContent;

  @NonNull
  public final TextView tvAnnouncementTitle;

  @NonNull
  public final TextView tvPresenterName;

  /**
   * tvUserCount and userCountTv are two separate text views resolved from different ids
   * (R.id.tvUserCount and R.id.user_count_tv); setting one does not update the other.
   */
  @NonNull
  public final TextView tvUserCount;

  /**
   * Each of the three avatar slots is required, so a layout variant with fewer slots makes bind
   * throw.
   */
  @NonNull
  public final RoundImageView user1Iv;

  @NonNull
  public final RoundImageView user2Iv;

  @NonNull
  public final RoundImageView user3Iv;

  @NonNull
  public final TextView userCountTv;

  /**
   * Only located here; this class sets no adapter or page on it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order must match the argument list in bind's return statement. Adding a view means
   * adding a field, a parameter, an assignment and a lookup together.
   */
  private BjyShowLayoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchorLayout, @NonNull ScrollView announcementScroll,
      @NonNull ConstraintLayout cardCl, @NonNull TextView cardNameTv,
      @NonNull AppCompatImageView cardThumbnailIv, @NonNull AppCompatImageView closeIv,
      @NonNull ConstraintLayout headerAnnouncementContainer, @NonNull AppCompatImageView icAnnouncement,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivAvatar,
      @NonNull TextView tvAnnouncementContent, @NonNull TextView tvAnnouncementTitle,
      @NonNull TextView tvPresenterName, @NonNull TextView tvUserCount,
      @NonNull RoundImageView user1Iv, @NonNull RoundImageView user2Iv,
      @NonNull RoundImageView user3Iv, @NonNull TextView userCountTv,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.anchorLayout = anchorLayout;
    this.announcementScroll = announcementScroll;
    this.cardCl = cardCl;
    this.cardNameTv = cardNameTv;
    this.cardThumbnailIv = cardThumbnailIv;
    this.closeIv = closeIv;
    this.headerAnnouncementContainer = headerAnnouncementContainer;
    this.icAnnouncement = icAnnouncement;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.tvAnnouncementContent = tvAnnouncementContent;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
    this.tvPresenterName = tvPresenterName;
    this.tvUserCount = tvUserCount;
    this.user1Iv = user1Iv;
    this.user2Iv = user2Iv;
    this.user3Iv = user3Iv;
    this.userCountTv = userCountTv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the inflated root, not parent, which bind needs as a
    // ConstraintLayout. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.bjy_show_layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.anchor_layout;
      // findChildViewById walks the root's children in order and searches each child's subtree.
      // Views nested at any depth are found, but the root itself is not, and with duplicate ids
      // the first match in that order wins.
      ConstraintLayout anchorLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorLayout == null) {
        break missingId;
      }

      id = R.id.announcementScroll;
      // The lookup is generic in its return type. If the view found under this id is not a
      // ScrollView, the assignment throws ClassCastException rather than breaking out to the
      // missing-id message.
      ScrollView announcementScroll = ViewBindings.findChildViewById(rootView, id);
      if (announcementScroll == null) {
        break missingId;
      }

      id = R.id.card_cl;
      ConstraintLayout cardCl = ViewBindings.findChildViewById(rootView, id);
      if (cardCl == null) {
        break missingId;
      }

      id = R.id.card_name_tv;
      TextView cardNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cardNameTv == null) {
        break missingId;
      }

      id = R.id.card_thumbnail_iv;
      AppCompatImageView cardThumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (cardThumbnailIv == null) {
        break missingId;
      }

      id = R.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.headerAnnouncementContainer;
      ConstraintLayout headerAnnouncementContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerAnnouncementContainer == null) {
        break missingId;
      }

      id = R.id.ic_announcement;
      AppCompatImageView icAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (icAnnouncement == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementContent;
      TextView tvAnnouncementContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementContent == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementTitle;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      id = R.id.tvPresenterName;
      TextView tvPresenterName = ViewBindings.findChildViewById(rootView, id);
      if (tvPresenterName == null) {
        break missingId;
      }

      id = R.id.tvUserCount;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      id = R.id.user1_iv;
      RoundImageView user1Iv = ViewBindings.findChildViewById(rootView, id);
      if (user1Iv == null) {
        break missingId;
      }

      id = R.id.user2_iv;
      RoundImageView user2Iv = ViewBindings.findChildViewById(rootView, id);
      if (user2Iv == null) {
        break missingId;
      }

      id = R.id.user3_iv;
      RoundImageView user3Iv = ViewBindings.findChildViewById(rootView, id);
      if (user3Iv == null) {
        break missingId;
      }

      id = R.id.user_count_tv;
      TextView userCountTv = ViewBindings.findChildViewById(rootView, id);
      if (userCountTv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last check: if only viewPager is absent, all eighteen earlier lookups have
      // already run and the message ends in "id/viewPager".
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every lookup succeeded.
      return new BjyShowLayoutHeaderBinding((ConstraintLayout) rootView, anchorLayout,
          announcementScroll, cardCl, cardNameTv, cardThumbnailIv, closeIv,
          headerAnnouncementContainer, icAnnouncement, ivArrow, ivAvatar, tvAnnouncementContent,
          tvAnnouncementTitle, tvPresenterName, tvUserCount, user1Iv, user2Iv, user3Iv,
          userCountTv, viewPager);
    }
    // getResourceName reports the id in package:type/entry form, so the failing lookup is named by
    // its resource entry rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
