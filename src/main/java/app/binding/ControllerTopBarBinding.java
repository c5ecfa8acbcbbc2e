/*
 * Holds the five top-bar views of the player controls as fields, found once by id instead of on
 * each use. inflate adds the merge layout's children to the parent and then binds that parent, so
 * rootView is the parent itself. bind can also be called alone on any view that already holds
 * these ids. A binding is either complete or not made: the first missing id throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;

/**
 * The views of R.layout.bjy_layout_controller_top_bar, inflated into com.weldemex.live.widgets.ControllerTopBar.
 */
public final class ControllerTopBarBinding implements ViewBinding {
  /**
   * This is the view passed to bind; after inflate it is the parent, not a view from the layout,
   * and getRoot returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final CompoundButton danmuSwitch;

  private ControllerTopBarBinding(@NonNull View rootView, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull TextView speedText, @NonNull ImageView downloadButton, @NonNull CompoundButton danmuSwitch) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.speedText = speedText;
    this.downloadButton = downloadButton;
    this.danmuSwitch = danmuSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.bjy_layout_controller_top_bar (a merge layout) into parent and binds parent's descendants.
   */
  @NonNull
  public static ControllerTopBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout has no root of its own and cannot be inflated without a parent. A Java caller
    // that ignores @NonNull and passes null gets this exception before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.bjy_layout_controller_top_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ControllerTopBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break out of this block, it still names the
    // view that was not found.
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.switch_danmu;
      CompoundButton danmuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (danmuSwitch == null) {
        break missingId;
      }

      return new ControllerTopBarBinding(rootView, backButton, titleText, speedText, downloadButton, danmuSwitch);
    }
    // Example: if tv_speed is absent, the block breaks while id is R.id.tv_speed, so the message
    // names that resource, and iv_download and switch_danmu are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
