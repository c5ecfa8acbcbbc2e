/*
 * Wraps the meeting-time selection dialog: its close and count texts, loading view, time list and
 * title, all held in final fields next to a rounded root layout. The one-argument inflate builds
 * the layout with no parent, and the three-argument form may add it to a parent. Both end in bind,
 * which resolves the five children in a fixed order and throws on the first one that is absent.
 * Callers keep the returned binding and reach each view through its field rather than looking it
 * up again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;
import com.weldemex.live.widgets.LayoutLoadingView;
import com.ralronex.baselib.widget.roundview.RoundConstraintLayout;

public final class BjyDialogSelectMeetingTimeBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView count;

  @NonNull
  public final LayoutLoadingView loadingView;

  @NonNull
  public final RecyclerView timeRecyclerView;

  @NonNull
  public final TextView title;

  public BjyDialogSelectMeetingTimeBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull TextView close, @NonNull TextView count, @NonNull LayoutLoadingView loadingView,
      @NonNull RecyclerView timeRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.count = count;
    this.loadingView = loadingView;
    this.timeRecyclerView = timeRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogSelectMeetingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere, so the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogSelectMeetingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching lets the root size itself from the parent's
    // layout parameters, and a true flag then adds it exactly once.
    View root = inflater.inflate(R.layout.bjy_dialog_select_meeting_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogSelectMeetingTimeBinding bind(@NonNull View rootView) {
    // Lookups run close, count, loadingView, timeRecyclerView, title; if several are absent, only
    // the first in this order is reported.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The result is typed by the variable, so a view that has this id but is of another class
      // fails with ClassCastException rather than the missing-view error.
      LayoutLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.timeRecyclerView;
      RecyclerView timeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RoundConstraintLayout; this cast is checked only after every child was
      // found.
      return new BjyDialogSelectMeetingTimeBinding((RoundConstraintLayout) rootView, close, count,
          loadingView, timeRecyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
