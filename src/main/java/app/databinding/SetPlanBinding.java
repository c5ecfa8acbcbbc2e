/*
 * Binds the fbc_activity_set_plan layout: a ConstraintLayout root with ten required children.
 * Three ImageViews (appPush, phoneCall, smsNotice) each have a paired TextView ending in Tag, and
 * there are also a notice time text and its tag, a close image and a save button. inflate creates
 * the tree and calls bind. bind looks the children up by ID in declaration order and builds the
 * holder only once all ten are found. Otherwise it throws with the first missing ID.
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

import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;

public final class SetPlanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appPush;

  @NonNull
  public final TextView appPushTag;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final TextView noticeTime;

  @NonNull
  public final TextView noticeTimeTag;

  @NonNull
  public final ImageView phoneCall;

  @NonNull
  public final TextView phoneCallTag;

  /**
   * A RoundTextView from the base widget library, not a plain TextView, so a layout change to
   * another class breaks the cast in bind.
   */
  @NonNull
  public final RoundTextView saveBtn;

  @NonNull
  public final ImageView smsNotice;

  @NonNull
  public final TextView smsNoticeTag;

  /**
   * Assigns each argument unchanged. The non-null guarantee on every field comes from bind
   * checking each lookup before calling this.
   */
  public SetPlanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appPush,
      @NonNull TextView appPushTag, @NonNull ImageView closeIV, @NonNull TextView noticeTime,
      @NonNull TextView noticeTimeTag, @NonNull ImageView phoneCall,
      @NonNull TextView phoneCallTag, @NonNull RoundTextView saveBtn, @NonNull ImageView smsNotice,
      @NonNull TextView smsNoticeTag) {
    this.rootView = rootView;
    this.appPush = appPush;
    this.appPushTag = appPushTag;
    this.closeIV = closeIV;
    this.noticeTime = noticeTime;
    this.noticeTimeTag = noticeTimeTag;
    this.phoneCall = phoneCall;
    this.phoneCallTag = phoneCallTag;
    this.saveBtn = saveBtn;
    this.smsNotice = smsNotice;
    this.smsNoticeTag = smsNoticeTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation takes parent only for layout params. Attaching is a separate step so it happens
    // once and only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fbc_activity_set_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPlanBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup share one failure path: a break skips to the throw, and
    // id still holds the ID that failed.
    missingId: {
      id = R.id.appPush;
      ImageView appPush = ViewBindings.findChildViewById(rootView, id);
      if (appPush == null) {
        break missingId;
      }

      id = R.id.appPushTag;
      TextView appPushTag = ViewBindings.findChildViewById(rootView, id);
      if (appPushTag == null) {
        break missingId;
      }

      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.noticeTime;
      TextView noticeTime = ViewBindings.findChildViewById(rootView, id);
      if (noticeTime == null) {
        break missingId;
      }

      id = R.id.noticeTimeTag;
      TextView noticeTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (noticeTimeTag == null) {
        break missingId;
      }

      id = R.id.phoneCall;
      ImageView phoneCall = ViewBindings.findChildViewById(rootView, id);
      if (phoneCall == null) {
        break missingId;
      }

      id = R.id.phoneCallTag;
      TextView phoneCallTag = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallTag == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      RoundTextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.smsNotice;
      ImageView smsNotice = ViewBindings.findChildViewById(rootView, id);
      if (smsNotice == null) {
        break missingId;
      }

      id = R.id.smsNoticeTag;
      TextView smsNoticeTag = ViewBindings.findChildViewById(rootView, id);
      if (smsNoticeTag == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout. The cast runs
      // last, after all ten children were found.
      return new SetPlanBinding((ConstraintLayout) rootView, appPush, appPushTag, closeIV,
          noticeTime, noticeTimeTag, phoneCall, phoneCallTag, saveBtn, smsNotice, smsNoticeTag);
    }
    // getResourceName converts the failing ID so the message shows the view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
