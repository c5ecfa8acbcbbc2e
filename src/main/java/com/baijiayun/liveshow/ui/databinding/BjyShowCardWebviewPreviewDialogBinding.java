package com.baijiayun.liveshow.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

/** A live card's link preview: its name, close and scale buttons and the page (bjy_show_card_webview_preview_dialog). */
public final class BjyShowCardWebviewPreviewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardCloseIv;

  @NonNull
  public final TextView cardNameTv;

  @NonNull
  public final BJWebViewImpl cardPreviewWebview;

  @NonNull
  public final ImageView cardScaleIv;

  private BjyShowCardWebviewPreviewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardCloseIv, @NonNull TextView cardNameTv, @NonNull BJWebViewImpl cardPreviewWebview, @NonNull ImageView cardScaleIv) {
    this.rootView = rootView;
    this.cardCloseIv = cardCloseIv;
    this.cardNameTv = cardNameTv;
    this.cardPreviewWebview = cardPreviewWebview;
    this.cardScaleIv = cardScaleIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowCardWebviewPreviewDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_close_iv;
      ImageView cardCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (cardCloseIv == null) {
        break missingId;
      }

      id = R.id.card_name_tv;
      TextView cardNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cardNameTv == null) {
        break missingId;
      }

      id = R.id.card_preview_webview;
      BJWebViewImpl cardPreviewWebview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreviewWebview == null) {
        break missingId;
      }

      id = R.id.card_scale_iv;
      ImageView cardScaleIv = ViewBindings.findChildViewById(rootView, id);
      if (cardScaleIv == null) {
        break missingId;
      }

      return new BjyShowCardWebviewPreviewDialogBinding((ConstraintLayout) rootView, cardCloseIv, cardNameTv, cardPreviewWebview, cardScaleIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
