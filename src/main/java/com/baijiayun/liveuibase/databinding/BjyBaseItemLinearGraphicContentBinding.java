/*
 * Gives typed access to one post's avatar, publisher name, publish time, text and picture
 * container, all found beneath an already inflated LinearLayout root. bind checks the five views
 * one at a time, in that order, and throws at the first one that is absent, so a holder is never
 * built with a missing view. getRoot returns the root that was passed to bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/** A graphic-live post (bjy_base_item_linear_graphic_content): its publisher, time, text and pictures. */
public final class BjyBaseItemLinearGraphicContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemPublisherAvatar;

  @NonNull
  public final TextView itemPublisherName;

  @NonNull
  public final TextView itemPublishTime;

  @NonNull
  public final TextView itemPublishContent;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  private BjyBaseItemLinearGraphicContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemPublisherAvatar,
      @NonNull TextView itemPublisherName,
      @NonNull TextView itemPublishTime,
      @NonNull TextView itemPublishContent,
      @NonNull FlexboxLayout flexboxLayout) {
    this.rootView = rootView;
    this.itemPublisherAvatar = itemPublisherAvatar;
    this.itemPublisherName = itemPublisherName;
    this.itemPublishTime = itemPublishTime;
    this.itemPublishContent = itemPublishContent;
    this.flexboxLayout = flexboxLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemLinearGraphicContentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and read by the error message in the same step, so each
    // failure names exactly the view just looked for.
    int id;
    id = R.id.item_publisher_avatar;
    ImageView itemPublisherAvatar = ViewBindings.findChildViewById(rootView, id);
    // Each check throws on the spot with a NullPointerException carrying the resource name. For
    // example, a row without its avatar fails before the name, time, text and pictures are looked
    // up.
    if (itemPublisherAvatar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.item_publisher_name;
    TextView itemPublisherName = ViewBindings.findChildViewById(rootView, id);
    if (itemPublisherName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.item_publish_time;
    TextView itemPublishTime = ViewBindings.findChildViewById(rootView, id);
    if (itemPublishTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.item_publish_content;
    TextView itemPublishContent = ViewBindings.findChildViewById(rootView, id);
    if (itemPublishContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.flexbox_layout;
    FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
    if (flexboxLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The LinearLayout cast runs last, after all five children were found, so a wrong root type
    // surfaces as a ClassCastException only when every child is present.
    return new BjyBaseItemLinearGraphicContentBinding((LinearLayout) rootView, itemPublisherAvatar, itemPublisherName, itemPublishTime, itemPublishContent, flexboxLayout);
  }
}
