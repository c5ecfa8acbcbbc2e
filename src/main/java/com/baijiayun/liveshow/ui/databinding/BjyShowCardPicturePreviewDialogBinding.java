/*
 * Wraps an inflated preview-dialog layout so callers reach its five child views as typed fields.
 * bind finds each child by id under the given root, checking them in field order, and builds the
 * binding only when all five are present. getRoot then hands back the same root that was passed to
 * bind.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

/** A live card's picture preview: its name, description, picture, close and action buttons (bjy_show_card_picture_preview_dialog). */
public final class BjyShowCardPicturePreviewDialogBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardActionTv;

  @NonNull
  public final ImageView cardCloseIv;

  @NonNull
  public final TextView cardDescribeTv;

  @NonNull
  public final TextView cardNameTv;

  @NonNull
  public final ImageView cardPreviewIv;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private BjyShowCardPicturePreviewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cardActionTv, @NonNull ImageView cardCloseIv, @NonNull TextView cardDescribeTv, @NonNull TextView cardNameTv, @NonNull ImageView cardPreviewIv) {
    this.rootView = rootView;
    this.cardActionTv = cardActionTv;
    this.cardCloseIv = cardCloseIv;
    this.cardDescribeTv = cardDescribeTv;
    this.cardNameTv = cardNameTv;
    this.cardPreviewIv = cardPreviewIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowCardPicturePreviewDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Any null lookup breaks out of this block, skips the return and falls through to the
    // exception below.
    missingId: {
      id = R.id.card_action_tv;
      TextView cardActionTv = ViewBindings.findChildViewById(rootView, id);
      if (cardActionTv == null) {
        break missingId;
      }

      id = R.id.card_close_iv;
      ImageView cardCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (cardCloseIv == null) {
        break missingId;
      }

      id = R.id.card_describe_tv;
      TextView cardDescribeTv = ViewBindings.findChildViewById(rootView, id);
      if (cardDescribeTv == null) {
        break missingId;
      }

      id = R.id.card_name_tv;
      TextView cardNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cardNameTv == null) {
        break missingId;
      }

      id = R.id.card_preview_iv;
      ImageView cardPreviewIv = ViewBindings.findChildViewById(rootView, id);
      if (cardPreviewIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BjyShowCardPicturePreviewDialogBinding((ConstraintLayout) rootView, cardActionTv, cardCloseIv, cardDescribeTv, cardNameTv, cardPreviewIv);
    }
    // Turns the missing id into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
