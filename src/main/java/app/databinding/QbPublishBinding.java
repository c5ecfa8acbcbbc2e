/*
 * Holds typed references to the eleven child views of the fbc_activity_qbpublish layout plus its
 * ConstraintLayout root. inflate builds the view tree and passes the root to bind. bind resolves
 * each child by ID in a fixed order and builds the binding only after every lookup has succeeded.
 * The lookups return a generic type, so each one is assigned to the declared widget class, such as
 * RoundLinearLayout, RoundTextView or EditText. A view of another class under that ID fails with a
 * ClassCastException at that assignment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.baselib.widget.roundview.RoundLinearLayout;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;

public final class QbPublishBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final LinearLayout publishContainer;

  /**
   * Typed as the library's rounded linear layout, so the layout must declare that class under this
   * ID for the assignment in bind to succeed.
   */
  @NonNull
  public final RoundLinearLayout publishSuccessContainer;

  @NonNull
  public final RoundTextView saveBtn;

  /**
   * An EditText, unlike the other text fields, so callers can read what the user typed as well as
   * set it.
   */
  @NonNull
  public final EditText shareText;

  @NonNull
  public final TextView soulSoup;

  @NonNull
  public final TextView studyCount;

  @NonNull
  public final ConstraintLayout studyCountContainer;

  @NonNull
  public final TextView studyTime;

  /**
   * Stores the references as given with no checks. Only bind guarantees that none is null, so
   * direct callers must pass complete views themselves.
   */
  public QbPublishBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backView,
      @NonNull ImageView bgView, @NonNull TextView contentTitle,
      @NonNull LinearLayout publishContainer,
      @NonNull RoundLinearLayout publishSuccessContainer, @NonNull RoundTextView saveBtn,
      @NonNull EditText shareText, @NonNull TextView soulSoup, @NonNull TextView studyCount,
      @NonNull ConstraintLayout studyCountContainer, @NonNull TextView studyTime) {
    this.rootView = rootView;
    this.backView = backView;
    this.bgView = bgView;
    this.contentTitle = contentTitle;
    this.publishContainer = publishContainer;
    this.publishSuccessContainer = publishSuccessContainer;
    this.saveBtn = saveBtn;
    this.shareText = shareText;
    this.soulSoup = soulSoup;
    this.studyCount = studyCount;
    this.studyCountContainer = studyCountContainer;
    this.studyTime = studyTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the caller decides about attaching below. Passing true for
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fbc_activity_qbpublish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbPublishBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking it up, so whichever lookup fails first leaves its ID in id
    // for the message after this block. The order below therefore decides which view gets reported
    // when several are missing.
    missingId: {
      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.bgView;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.publishContainer;
      LinearLayout publishContainer = ViewBindings.findChildViewById(rootView, id);
      if (publishContainer == null) {
        break missingId;
      }

      id = R.id.publishSuccessContainer;
      RoundLinearLayout publishSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (publishSuccessContainer == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      RoundTextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.shareText;
      EditText shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.soulSoup;
      TextView soulSoup = ViewBindings.findChildViewById(rootView, id);
      if (soulSoup == null) {
        break missingId;
      }

      id = R.id.studyCount;
      TextView studyCount = ViewBindings.findChildViewById(rootView, id);
      if (studyCount == null) {
        break missingId;
      }

      id = R.id.studyCountContainer;
      ConstraintLayout studyCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyCountContainer == null) {
        break missingId;
      }

      id = R.id.studyTime;
      TextView studyTime = ViewBindings.findChildViewById(rootView, id);
      if (studyTime == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that isn't a ConstraintLayout throws here, only
      // after all eleven child lookups have passed.
      return new QbPublishBinding((ConstraintLayout) rootView, backView, bgView, contentTitle,
          publishContainer, publishSuccessContainer, saveBtn, shareText, soulSoup, studyCount,
          studyCountContainer, studyTime);
    }
    // Only reached by a break. The numeric ID is turned into its resource name so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
