/*
 * Binds the fbc_activity_unread_msg_list layout: a close image, an EmptyLayout, a RecyclerView and
 * a SmartRefreshLayout under a ConstraintLayout root. inflate creates the tree and passes the root
 * to bind. bind resolves the four children by ID in that order and builds the holder only when all
 * are present. Otherwise it throws a NullPointerException naming the first ID not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.commonlib.view.EmptyLayout;
import com.ralronex.ktfamilybc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class UnreadMsgListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIV;

  /**
   * Comes from a shared library's view package. bind assigns the looked-up view to this type, so
   * the layout must use that class under this ID.
   */
  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A refresh container from a third-party library. Like the other fields, it is found by ID
   * inside rootView, not created here.
   */
  @NonNull
  public final SmartRefreshLayout smartLayout;

  public UnreadMsgListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIV,
      @NonNull EmptyLayout emptyLayout, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartLayout) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.smartLayout = smartLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnreadMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnreadMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point. Attaching is done below when asked for,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fbc_activity_unread_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnreadMsgListBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks to the shared throw below with id still set to that
    // lookup's ID, so the first missing child in this order is reported.
    missingId: {
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartLayout;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found.
      return new UnreadMsgListBinding((ConstraintLayout) rootView, closeIV, emptyLayout,
          recyclerView, smartLayout);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
