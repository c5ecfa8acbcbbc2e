/*
 * Gives typed access to the views of the bjy_show_fragment_ppt layout. Either inflate method
 * builds the layout and passes the new root to bind. bind looks up each required child by ID,
 * stops at the first one that is absent, and otherwise passes all of them to the private
 * constructor. bind can also be called on a view that was inflated elsewhere. The references are
 * set once at construction and are never looked up again.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout;

/**
 * Every public field is non-null once an instance exists. The constructor is private, and bind
 * reaches it only after every lookup has succeeded.
 */
public final class BjyShowFragmentPptBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the incoming view to ConstraintLayout,
   * so a root of any other class fails before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bjyShowMenuContainer;

  @NonNull
  public final AppCompatImageView ciClearAll;

  /**
   * The fields from here to ciWordPreview come in sets sharing a prefix: Graph, Mark, Pen and
   * Word. Each set has a CheckImageView, a RelativeLayout named with Container and a plain View
   * named with Preview. ciLaser, ciPenClear and ciSelect stand alone.
   */
  @NonNull
  public final CheckImageView ciGraph;

  @NonNull
  public final RelativeLayout ciGraphContainer;

  @NonNull
  public final View ciGraphPreview;

  @NonNull
  public final CheckImageView ciLaser;

  @NonNull
  public final CheckImageView ciMark;

  @NonNull
  public final RelativeLayout ciMarkContainer;

  @NonNull
  public final View ciMarkPreview;

  @NonNull
  public final CheckImageView ciPen;

  @NonNull
  public final CheckImageView ciPenClear;

  @NonNull
  public final RelativeLayout ciPenContainer;

  @NonNull
  public final View ciPenPreview;

  @NonNull
  public final CheckImageView ciSelect;

  @NonNull
  public final CheckImageView ciWord;

  @NonNull
  public final RelativeLayout ciWordContainer;

  @NonNull
  public final View ciWordPreview;

  @NonNull
  public final CheckImageView ivPPTAuth;

  @NonNull
  public final DragConstraintLayout llPenMenu;

  @NonNull
  public final FrameLayout pptContainer;

  /**
   * This is the same object as rootView, because bind fills both from the one root view. Any
   * change made through either field shows through the other.
   */
  @NonNull
  public final ConstraintLayout pptFragmentContainer;

  /**
   * Only stores references; all checking happens in bind, its sole caller. The argument order here
   * must match the order in which bind passes the views.
   */
  private BjyShowFragmentPptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bjyShowMenuContainer, @NonNull AppCompatImageView ciClearAll,
      @NonNull CheckImageView ciGraph, @NonNull RelativeLayout ciGraphContainer,
      @NonNull View ciGraphPreview, @NonNull CheckImageView ciLaser, @NonNull CheckImageView ciMark,
      @NonNull RelativeLayout ciMarkContainer, @NonNull View ciMarkPreview,
      @NonNull CheckImageView ciPen, @NonNull CheckImageView ciPenClear,
      @NonNull RelativeLayout ciPenContainer, @NonNull View ciPenPreview,
      @NonNull CheckImageView ciSelect, @NonNull CheckImageView ciWord,
      @NonNull RelativeLayout ciWordContainer, @NonNull View ciWordPreview,
      @NonNull CheckImageView ivPPTAuth, @NonNull DragConstraintLayout llPenMenu,
      @NonNull FrameLayout pptContainer, @NonNull ConstraintLayout pptFragmentContainer) {
    this.rootView = rootView;
    this.bjyShowMenuContainer = bjyShowMenuContainer;
    this.ciClearAll = ciClearAll;
    this.ciGraph = ciGraph;
    this.ciGraphContainer = ciGraphContainer;
    this.ciGraphPreview = ciGraphPreview;
    this.ciLaser = ciLaser;
    this.ciMark = ciMark;
    this.ciMarkContainer = ciMarkContainer;
    this.ciMarkPreview = ciMarkPreview;
    this.ciPen = ciPen;
    this.ciPenClear = ciPenClear;
    this.ciPenContainer = ciPenContainer;
    this.ciPenPreview = ciPenPreview;
    this.ciSelect = ciSelect;
    this.ciWord = ciWord;
    this.ciWordContainer = ciWordContainer;
    this.ciWordPreview = ciWordPreview;
    this.ivPPTAuth = ivPPTAuth;
    this.llPenMenu = llPenMenu;
    this.pptContainer = pptContainer;
    this.pptFragmentContainer = pptFragmentContainer;
  }

  /**
   * Declared to return ConstraintLayout rather than View, so callers get the narrower type without
   * a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container. Use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static BjyShowFragmentPptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams for the root.
    // Attaching is done separately by addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_show_fragment_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root is bound whether or not it was attached, never the parent.
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentPptBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each step sets id and then breaks out on a null result. The checks run in field order, so
    // when several views are absent only the first is reported. For example, if both
    // bjy_show_menu_container and ciClearAll are missing, the menu container is the one named.
    missingId: {
      id = R.id.bjy_show_menu_container;
      ConstraintLayout bjyShowMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyShowMenuContainer == null) {
        break missingId;
      }

      id = R.id.ciClearAll;
      AppCompatImageView ciClearAll = ViewBindings.findChildViewById(rootView, id);
      if (ciClearAll == null) {
        break missingId;
      }

      id = R.id.ciGraph;
      CheckImageView ciGraph = ViewBindings.findChildViewById(rootView, id);
      if (ciGraph == null) {
        break missingId;
      }

      id = R.id.ciGraphContainer;
      RelativeLayout ciGraphContainer = ViewBindings.findChildViewById(rootView, id);
      if (ciGraphContainer == null) {
        break missingId;
      }

      id = R.id.ciGraphPreview;
      View ciGraphPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciGraphPreview == null) {
        break missingId;
      }

      id = R.id.ciLaser;
      CheckImageView ciLaser = ViewBindings.findChildViewById(rootView, id);
      if (ciLaser == null) {
        break missingId;
      }

      id = R.id.ciMark;
      CheckImageView ciMark = ViewBindings.findChildViewById(rootView, id);
      if (ciMark == null) {
        break missingId;
      }

      id = R.id.ciMarkContainer;
      RelativeLayout ciMarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (ciMarkContainer == null) {
        break missingId;
      }

      id = R.id.ciMarkPreview;
      View ciMarkPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciMarkPreview == null) {
        break missingId;
      }

      id = R.id.ciPen;
      CheckImageView ciPen = ViewBindings.findChildViewById(rootView, id);
      if (ciPen == null) {
        break missingId;
      }

      id = R.id.ciPenClear;
      CheckImageView ciPenClear = ViewBindings.findChildViewById(rootView, id);
      if (ciPenClear == null) {
        break missingId;
      }

      id = R.id.ciPenContainer;
      RelativeLayout ciPenContainer = ViewBindings.findChildViewById(rootView, id);
      if (ciPenContainer == null) {
        break missingId;
      }

      id = R.id.ciPenPreview;
      View ciPenPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciPenPreview == null) {
        break missingId;
      }

      id = R.id.ciSelect;
      CheckImageView ciSelect = ViewBindings.findChildViewById(rootView, id);
      if (ciSelect == null) {
        break missingId;
      }

      id = R.id.ciWord;
      CheckImageView ciWord = ViewBindings.findChildViewById(rootView, id);
      if (ciWord == null) {
        break missingId;
      }

      id = R.id.ciWordContainer;
      RelativeLayout ciWordContainer = ViewBindings.findChildViewById(rootView, id);
      if (ciWordContainer == null) {
        break missingId;
      }

      id = R.id.ciWordPreview;
      View ciWordPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciWordPreview == null) {
        break missingId;
      }

      id = R.id.ivPPTAuth;
      CheckImageView ivPPTAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivPPTAuth == null) {
        break missingId;
      }

      id = R.id.llPenMenu;
      DragConstraintLayout llPenMenu = ViewBindings.findChildViewById(rootView, id);
      if (llPenMenu == null) {
        break missingId;
      }

      id = R.id.ppt_container;
      FrameLayout pptContainer = ViewBindings.findChildViewById(rootView, id);
      if (pptContainer == null) {
        break missingId;
      }

      // The root itself serves as pptFragmentContainer, so it is cast rather than looked up. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout pptFragmentContainer = (ConstraintLayout) rootView;

      // Reached only after all twenty lookups above have returned non-null views. The root is cast
      // once more for the rootView argument.
      return new BjyShowFragmentPptBinding((ConstraintLayout) rootView, bjyShowMenuContainer,
          ciClearAll, ciGraph, ciGraphContainer, ciGraphPreview, ciLaser, ciMark, ciMarkContainer,
          ciMarkPreview, ciPen, ciPenClear, ciPenContainer, ciPenPreview, ciSelect, ciWord,
          ciWordContainer, ciWordPreview, ivPPTAuth, llPenMenu, pptContainer, pptFragmentContainer);
    }
    // getResourceName turns the failing ID into its full resource name, of the form
    // package:id/entry. If ciGraph was the first missing view, for example, the message ends with
    // id/ciGraph.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
