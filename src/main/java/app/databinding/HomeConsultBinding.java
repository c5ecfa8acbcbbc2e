/*
 * Wraps one consult list item whose root is a ConstraintLayout and gives typed access to its six
 * child views. Both inflate overloads inflate the layout detached, optionally add it to a parent,
 * and pass the new root to bind. bind looks up every child, casts the root and builds the binding,
 * or throws naming the first missing id.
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

public final class HomeConsultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView cancelReserve;

  @NonNull
  public final RoundTextView reserveTime;

  @NonNull
  public final RoundImageView teacherAvatar;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView teacherSign;

  public HomeConsultBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView cancelReserve, @NonNull RoundTextView reserveTime,
      @NonNull RoundImageView teacherAvatar, @NonNull TextView teacherName,
      @NonNull TextView teacherSign) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.cancelReserve = cancelReserve;
    this.reserveTime = reserveTime;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
    this.teacherSign = teacherSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeConsultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have nothing to build layout params from,
    // and the view comes back unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // happens below through addView. Passing attachToParent true with a null parent fails at
    // addView, so callers that attach must pass a parent.
    View root = inflater.inflate(R.layout.fbc_item_home_consult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeConsultBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one ends the lookup.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cancelReserve;
      ImageView cancelReserve = ViewBindings.findChildViewById(rootView, id);
      if (cancelReserve == null) {
        break missingId;
      }

      id = R.id.reserveTime;
      RoundTextView reserveTime = ViewBindings.findChildViewById(rootView, id);
      if (reserveTime == null) {
        break missingId;
      }

      id = R.id.teacherAvatar;
      RoundImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacherName;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.teacherSign;
      TextView teacherSign = ViewBindings.findChildViewById(rootView, id);
      if (teacherSign == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-id error.
      return new HomeConsultBinding((ConstraintLayout) rootView, bottomLine, cancelReserve,
          reserveTime, teacherAvatar, teacherName, teacherSign);
    }
    // id still holds the lookup that broke out. For example, if teacherName is absent but the
    // three earlier children exist, the message ends with the full resource name of id
    // teacherName, and teacherSign is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
