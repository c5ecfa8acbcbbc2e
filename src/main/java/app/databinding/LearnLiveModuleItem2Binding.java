/*
 * Inflates the fbc_layout_learn_live_module_item2 layout, whose root must be a ConstraintLayout,
 * and keeps that root plus five required child views in final public fields. Unlike a binding that
 * inflates into a parent, this one creates its own root and leaves the choice of attaching it to
 * the caller. Both inflate overloads end in bind, which finds the views in a fixed order and
 * either returns a full instance or throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.baselib.widget.roundview.RoundImageView;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;


public final class LearnLiveModuleItem2Binding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type, so getRoot returns it
   * without a further cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RoundTextView liveActionBtn;

  @NonNull
  public final TextView liveStartTimeTv;

  @NonNull
  public final TextView liveTitleTv;

  @NonNull
  public final RoundImageView teacherAvatarIv;

  public LearnLiveModuleItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImage, @NonNull RoundTextView liveActionBtn,
      @NonNull TextView liveStartTimeTv, @NonNull TextView liveTitleTv,
      @NonNull RoundImageView teacherAvatarIv) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.liveActionBtn = liveActionBtn;
    this.liveStartTimeTv = liveStartTimeTv;
    this.liveTitleTv = liveTitleTv;
    this.teacherAvatarIv = teacherAvatarIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and gets no layout params from
   * a parent.
   */
  @NonNull
  public static LearnLiveModuleItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnLiveModuleItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params to the
    // root, while attaching is done separately below.
    View root = inflater.inflate(R.layout.fbc_layout_learn_live_module_item2, parent, false);
    // attachToParent true requires a non-null parent, because the root is added with
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnLiveModuleItem2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups go bgImage, liveActionBtn, liveStartTimeTv, liveTitleTv, teacherAvatarIv. If, say,
    // liveTitleTv is missing, id still holds R.id.liveTitleTv when the break leaves the block.
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.liveActionBtn;
      RoundTextView liveActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (liveActionBtn == null) {
        break missingId;
      }

      id = R.id.liveStartTimeTv;
      TextView liveStartTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (liveStartTimeTv == null) {
        break missingId;
      }

      id = R.id.liveTitleTv;
      TextView liveTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (liveTitleTv == null) {
        break missingId;
      }

      id = R.id.teacherAvatarIv;
      RoundImageView teacherAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatarIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when every child was found.
      return new LearnLiveModuleItem2Binding((ConstraintLayout) rootView, bgImage, liveActionBtn,
          liveStartTimeTv, liveTitleTv, teacherAvatarIv);
    }
    // Reached only through a break; getResourceName turns the failing id into its resource name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
