/*
 * View binding for the live-show activity layout. It holds twenty-one direct child views and three
 * nested bindings: the feature container, the placeholder and the top header. inflate builds the
 * layout and hands it to bind. bind looks up each id in a fixed order, and for each included
 * sub-layout it passes the found view to that layout's own bind. If a direct lookup fails, a
 * labelled block jumps to one error path that names the first missing id. If a nested bind fails,
 * its exception leaves this method instead.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.CustomerGiftView;
import com.baijiayun.liveshow.ui.view.clearscreen.ClearScreenLayout;
import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryCommandBubbleView;
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowActivityLiveShowBinding implements ViewBinding {

  /**
   * The activity layout's root, returned through getRoot. Code outside reaches it only through the
   * ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomErrorContainer;

  /**
   * Typed as plain View, so only base View behaviour is available without a cast.
   */
  @NonNull
  public final View backBackgroundView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final ControllerWebView bjyShowActivityWebview;

  @NonNull
  public final Button btnStartClass;

  @NonNull
  public final ClearScreenLayout clearScreenContainer;

  @NonNull
  public final ConstraintLayout dragContainer;

  @NonNull
  public final FrameLayout dynamicGiftEffectsContainer;

  @NonNull
  public final TextView exitClearedTv;

  /**
   * A binding for an included layout, not a single view. Its children are reached as
   * featureContainer.chatContainer and so on, and featureContainer.getRoot() is the included
   * ConstraintLayout.
   */
  @NonNull
  public final BjyShowActivityFeatureContainerBinding featureContainer;

  @NonNull
  public final FrameLayout fullContainer;

  @NonNull
  public final LinearLayout giftContainer;

  @NonNull
  public final CustomerGiftView giftView;

  @NonNull
  public final BaseLayer liveShowToolboxWindowLayer;

  @NonNull
  public final FrameLayout lotteryAnimContainer;

  @NonNull
  public final LotteryCommandBubbleView lotteryContainer;

  @NonNull
  public final FrameLayout mainVideoContainer;

  /**
   * Nested binding for the placeholder sub-layout, built by BjyShowLayoutPlaceholderBinding.bind
   * from the view that carries the placeHolderContainer id.
   */
  @NonNull
  public final BjyShowLayoutPlaceholderBinding placeHolderContainer;

  @NonNull
  public final FrameLayout pptContainer;

  @NonNull
  public final FrameLayout productExplainContainer;

  @NonNull
  public final FrameLayout shopContainer;

  @NonNull
  public final FrameLayout tempContainer;

  /**
   * Nested binding for the header sub-layout, built by BjyShowLayoutHeaderBinding.bind from the
   * view with the top_header_layout id.
   */
  @NonNull
  public final BjyShowLayoutHeaderBinding topHeaderLayout;

  /**
   * Private, so instances come only from bind after every lookup and nested bind has succeeded.
   */
  private BjyShowActivityLiveShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
      @NonNull View backBackgroundView, @NonNull AppCompatImageView backIv,
      @NonNull ControllerWebView bjyShowActivityWebview, @NonNull Button btnStartClass,
      @NonNull ClearScreenLayout clearScreenContainer, @NonNull ConstraintLayout dragContainer,
      @NonNull FrameLayout dynamicGiftEffectsContainer, @NonNull TextView exitClearedTv,
      @NonNull BjyShowActivityFeatureContainerBinding featureContainer,
      @NonNull FrameLayout fullContainer, @NonNull LinearLayout giftContainer,
      @NonNull CustomerGiftView giftView, @NonNull BaseLayer liveShowToolboxWindowLayer,
      @NonNull FrameLayout lotteryAnimContainer, @NonNull LotteryCommandBubbleView lotteryContainer,
      @NonNull FrameLayout mainVideoContainer,
      @NonNull BjyShowLayoutPlaceholderBinding placeHolderContainer,
      @NonNull FrameLayout pptContainer, @NonNull FrameLayout productExplainContainer,
      @NonNull FrameLayout shopContainer, @NonNull FrameLayout tempContainer,
      @NonNull BjyShowLayoutHeaderBinding topHeaderLayout) {
    this.rootView = rootView;
    this.activeContainer = activeContainer;
    this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
    this.backBackgroundView = backBackgroundView;
    this.backIv = backIv;
    this.bjyShowActivityWebview = bjyShowActivityWebview;
    this.btnStartClass = btnStartClass;
    this.clearScreenContainer = clearScreenContainer;
    this.dragContainer = dragContainer;
    this.dynamicGiftEffectsContainer = dynamicGiftEffectsContainer;
    this.exitClearedTv = exitClearedTv;
    this.featureContainer = featureContainer;
    this.fullContainer = fullContainer;
    this.giftContainer = giftContainer;
    this.giftView = giftView;
    this.liveShowToolboxWindowLayer = liveShowToolboxWindowLayer;
    this.lotteryAnimContainer = lotteryAnimContainer;
    this.lotteryContainer = lotteryContainer;
    this.mainVideoContainer = mainVideoContainer;
    this.placeHolderContainer = placeHolderContainer;
    this.pptContainer = pptContainer;
    this.productExplainContainer = productExplainContainer;
    this.shopContainer = shopContainer;
    this.tempContainer = tempContainer;
    this.topHeaderLayout = topHeaderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowActivityLiveShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowActivityLiveShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout's own root. When
    // attachToParent is set, the root is added to parent afterwards, and a given parent also
    // supplies the layout params.
    View root = inflater.inflate(R.layout.bjy_show_activity_live_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowActivityLiveShowBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so that the code after the labelled block can report which
    // lookup failed.
    int id;
    // Any break leaves this block with id still set to the failing lookup, which skips the
    // constructor call.
    missingId: {
      id = R.id.activeContainer;
      // Returns null when no descendant of rootView carries this id. The lookups follow the
      // constructor's argument order, and the first missing view ends the search.
      LinearLayout activeContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_error_container;
      FrameLayout activityLiveRoomPadRoomErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomErrorContainer == null) {
        break missingId;
      }

      id = R.id.back_background_view;
      View backBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backBackgroundView == null) {
        break missingId;
      }

      id = R.id.back_iv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bjy_show_activity_webview;
      ControllerWebView bjyShowActivityWebview = ViewBindings.findChildViewById(rootView, id);
      if (bjyShowActivityWebview == null) {
        break missingId;
      }

      id = R.id.btnStartClass;
      Button btnStartClass = ViewBindings.findChildViewById(rootView, id);
      if (btnStartClass == null) {
        break missingId;
      }

      id = R.id.clearScreenContainer;
      ClearScreenLayout clearScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (clearScreenContainer == null) {
        break missingId;
      }

      id = R.id.dragContainer;
      ConstraintLayout dragContainer = ViewBindings.findChildViewById(rootView, id);
      if (dragContainer == null) {
        break missingId;
      }

      id = R.id.dynamic_gift_effects_container;
      FrameLayout dynamicGiftEffectsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dynamicGiftEffectsContainer == null) {
        break missingId;
      }

      id = R.id.exitClearedTv;
      TextView exitClearedTv = ViewBindings.findChildViewById(rootView, id);
      if (exitClearedTv == null) {
        break missingId;
      }

      id = R.id.featureContainer;
      // Included layouts are first found as a plain View under the id given to the include. A null
      // here reports featureContainer itself as missing, before any of its inner views are
      // checked.
      View featureContainerView = ViewBindings.findChildViewById(rootView, id);
      if (featureContainerView == null) {
        break missingId;
      }
      // Hands the view to the nested bind, which casts it to ConstraintLayout and requires
      // thirteen children. If one is absent, that call throws its own NullPointerException naming
      // the inner id, and this method's error path is never reached.
      BjyShowActivityFeatureContainerBinding featureContainer = BjyShowActivityFeatureContainerBinding.bind(featureContainerView);

      id = R.id.full_container;
      FrameLayout fullContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullContainer == null) {
        break missingId;
      }

      id = R.id.giftContainer;
      LinearLayout giftContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id.giftView;
      CustomerGiftView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.live_show_toolbox_window_layer;
      // Typed as BaseLayer, so the view with this id must be that class or a subclass of it, or
      // the assignment fails at runtime.
      BaseLayer liveShowToolboxWindowLayer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowToolboxWindowLayer == null) {
        break missingId;
      }

      id = R.id.lottery_anim_container;
      FrameLayout lotteryAnimContainer = ViewBindings.findChildViewById(rootView, id);
      if (lotteryAnimContainer == null) {
        break missingId;
      }

      id = R.id.lottery_container;
      LotteryCommandBubbleView lotteryContainer = ViewBindings.findChildViewById(rootView, id);
      if (lotteryContainer == null) {
        break missingId;
      }

      id = R.id.mainVideoContainer;
      FrameLayout mainVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoContainer == null) {
        break missingId;
      }

      id = R.id.placeHolderContainer;
      View placeHolderContainerView = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderContainerView == null) {
        break missingId;
      }
      // Same nested pattern. Whatever BjyShowLayoutPlaceholderBinding.bind throws on its view
      // propagates out of this method unchanged.
      BjyShowLayoutPlaceholderBinding placeHolderContainer = BjyShowLayoutPlaceholderBinding.bind(placeHolderContainerView);

      id = R.id.pptContainer;
      FrameLayout pptContainer = ViewBindings.findChildViewById(rootView, id);
      if (pptContainer == null) {
        break missingId;
      }

      id = R.id.productExplainContainer;
      FrameLayout productExplainContainer = ViewBindings.findChildViewById(rootView, id);
      if (productExplainContainer == null) {
        break missingId;
      }

      id = R.id.shopContainer;
      FrameLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.tempContainer;
      FrameLayout tempContainer = ViewBindings.findChildViewById(rootView, id);
      if (tempContainer == null) {
        break missingId;
      }

      id = R.id.top_header_layout;
      View topHeaderLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderLayoutView == null) {
        break missingId;
      }
      // Last of the nested bindings. It runs only after every earlier direct lookup and nested
      // bind has succeeded.
      BjyShowLayoutHeaderBinding topHeaderLayout = BjyShowLayoutHeaderBinding.bind(topHeaderLayoutView);

      // The cast requires the activity layout's root to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new BjyShowActivityLiveShowBinding((ConstraintLayout) rootView, activeContainer,
          activityLiveRoomPadRoomErrorContainer, backBackgroundView, backIv,
          bjyShowActivityWebview, btnStartClass, clearScreenContainer, dragContainer,
          dynamicGiftEffectsContainer, exitClearedTv, featureContainer, fullContainer,
          giftContainer, giftView, liveShowToolboxWindowLayer, lotteryAnimContainer,
          lotteryContainer, mainVideoContainer, placeHolderContainer, pptContainer,
          productExplainContainer, shopContainer, tempContainer, topHeaderLayout);
    }
    // For example, if activeContainer and activity_live_room_pad_room_error_container are found
    // but back_background_view is not, id still holds R.id.back_background_view. The message then
    // ends with that resource's full name, and back_iv and all later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
