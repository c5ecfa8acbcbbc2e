/*
 * Wraps the views of one meeting-time list item so callers reach its action button, divider line,
 * people text and time text through typed fields instead of repeated lookups. A binding comes
 * either from inflate, which builds the item's layout and hands its root to bind, or from bind on
 * a view that already exists. bind checks the children one by one and stops at the first absent
 * one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.live.R;
import com.ralronex.baselib.widget.roundview.RoundTextView;

public final class BjyDialogItemMeetingTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView actionButton;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView peoples;

  @NonNull
  public final TextView time;

  public BjyDialogItemMeetingTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView actionButton, @NonNull View bottomLine, @NonNull TextView peoples,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomLine = bottomLine;
    this.peoples = peoples;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogItemMeetingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout parameters
    // from the parent without adding it, so any adding happens only once, in the next step.
    View root = inflater.inflate(R.layout.bjy_dialog_item_meeting_time, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogItemMeetingTimeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.actionBtn;
      RoundTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.peoples;
      TextView peoples = ViewBindings.findChildViewById(rootView, id);
      if (peoples == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException, after all four children were found.
      return new BjyDialogItemMeetingTimeBinding((ConstraintLayout) rootView, actionButton,
          bottomLine, peoples, time);
    }
    // Example: if actionBtn is found but bottomLine is not, id still holds R.id.bottomLine here,
    // and the message ends with its full resource name of the form package:id/bottomLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
