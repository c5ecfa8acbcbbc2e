/*
 * Binds the fbc_fragment_bc_learn layout. It holds several frame containers for agreement and
 * class content, a class list and selector label, a dialog background view, images, an empty
 * layout and a today-live layout. inflate creates the tree and bind resolves the twelve child ids
 * in field order. bind builds the binding only when every id is found, and otherwise throws with
 * the first missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.commonlib.view.EmptyLayout;
import com.ralronex.ktfamilybc.R;
import com.ralronex.ktfamilybc.learn.layout.LearnTodayLiveLayout;

public final class LearnFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout agreementContainer;

  /**
   * agreementContainer, agreementDialogContainer, classDetailContainer and classDialogContainer
   * are all FrameLayouts, so swapping their ids in the layout would still bind without error.
   */
  @NonNull
  public final FrameLayout agreementDialogContainer;

  @NonNull
  public final ImageView circleEntrance;

  @NonNull
  public final FrameLayout classDetailContainer;

  @NonNull
  public final FrameLayout classDialogContainer;

  @NonNull
  public final RecyclerView classRecycleView;

  @NonNull
  public final TextView classSelectTv;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as a plain View, so this id can sit on any widget without failing the lookup's cast.
   */
  @NonNull
  public final View dialogBackground;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final ImageView learnBG;

  @NonNull
  public final LearnTodayLiveLayout todayLiveContainer;

  /**
   * Takes the root and the twelve children in the same order bind finds them; the arguments are
   * stored as given.
   */
  public LearnFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout agreementContainer,
      @NonNull FrameLayout agreementDialogContainer, @NonNull ImageView circleEntrance,
      @NonNull FrameLayout classDetailContainer, @NonNull FrameLayout classDialogContainer,
      @NonNull RecyclerView classRecycleView, @NonNull TextView classSelectTv,
      @NonNull LinearLayout container, @NonNull View dialogBackground,
      @NonNull EmptyLayout emptyLayout, @NonNull ImageView learnBG,
      @NonNull LearnTodayLiveLayout todayLiveContainer) {
    this.rootView = rootView;
    this.agreementContainer = agreementContainer;
    this.agreementDialogContainer = agreementDialogContainer;
    this.circleEntrance = circleEntrance;
    this.classDetailContainer = classDetailContainer;
    this.classDialogContainer = classDialogContainer;
    this.classRecycleView = classRecycleView;
    this.classSelectTv = classSelectTv;
    this.container = container;
    this.dialogBackground = dialogBackground;
    this.emptyLayout = emptyLayout;
    this.learnBG = learnBG;
    this.todayLiveContainer = todayLiveContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root. Attaching happens only through
    // addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fbc_fragment_bc_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree already inflated from the learn layout; passing any other tree fails at the
   * first id it lacks.
   */
  @NonNull
  public static LearnFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Every step records its id before searching so that the throw below can name the view. If
      // only emptyLayout were absent, the first nine lookups pass and the message names
      // id/emptyLayout.
      id = R.id.agreementContainer;
      FrameLayout agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = R.id.agreementDialogContainer;
      FrameLayout agreementDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementDialogContainer == null) {
        break missingId;
      }

      id = R.id.circleEntrance;
      ImageView circleEntrance = ViewBindings.findChildViewById(rootView, id);
      if (circleEntrance == null) {
        break missingId;
      }

      id = R.id.classDetailContainer;
      FrameLayout classDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (classDetailContainer == null) {
        break missingId;
      }

      id = R.id.classDialogContainer;
      FrameLayout classDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (classDialogContainer == null) {
        break missingId;
      }

      id = R.id.classRecycleView;
      RecyclerView classRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (classRecycleView == null) {
        break missingId;
      }

      id = R.id.classSelectTv;
      TextView classSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (classSelectTv == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dialogBackground;
      View dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.learnBG;
      ImageView learnBG = ViewBindings.findChildViewById(rootView, id);
      if (learnBG == null) {
        break missingId;
      }

      id = R.id.todayLiveContainer;
      // The last lookup; a null here still leaves id set to todayLiveContainer for the message.
      LearnTodayLiveLayout todayLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (todayLiveContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twelve children are found, so a root
      // of another class fails here with ClassCastException.
      return new LearnFragmentBinding((ConstraintLayout) rootView, agreementContainer,
          agreementDialogContainer, circleEntrance, classDetailContainer, classDialogContainer,
          classRecycleView, classSelectTv, container, dialogBackground, emptyLayout, learnBG,
          todayLiveContainer);
    }
    // The returned name uses the package:type/entry form, giving a full resource name rather than
    // the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
