/*
 * Binds the fbc_fragment_bc_home layout. It holds a header image, a profile card with an edit
 * button and an update-time label, two tag labels, a sort icon, a nested scroll view, a refresh
 * layout, an empty layout and three home modules. inflate turns the layout into a view tree and
 * bind walks it id by id. bind either returns a binding whose final fields point at those views or
 * throws on the first id it cannot resolve.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.commonlib.view.EmptyLayout;
import com.ralronex.baselib.widget.roundview.RoundConstraintLayout;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;
import com.ralronex.ktfamilybc.home.layout.MainHomeConsultModuleLayout2;
import com.ralronex.ktfamilybc.home.layout.MainHomeTestModuleLayout;
import com.ralronex.ktfamilybc.home.layout.MainHomeTodayLiveModuleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MainHomeConsultModuleLayout2 consultModule;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final ImageView icTxtSort;

  @NonNull
  public final RoundConstraintLayout profilesContainer;

  @NonNull
  public final RoundTextView profilesEditBtn;

  @NonNull
  public final TextView profilesUpdateTimeTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  /**
   * tag1 and tag2 share the TextView type and are told apart only by their ids.
   */
  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final MainHomeTestModuleLayout testModule;

  @NonNull
  public final MainHomeTodayLiveModuleLayout todayLiveModule;

  /**
   * Assigns each argument to its field with no checks; bind is the path that verifies the views
   * exist before calling it.
   */
  public HomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainHomeConsultModuleLayout2 consultModule, @NonNull EmptyLayout emptyLayout,
      @NonNull ImageView headerBg, @NonNull ImageView icTxtSort,
      @NonNull RoundConstraintLayout profilesContainer, @NonNull RoundTextView profilesEditBtn,
      @NonNull TextView profilesUpdateTimeTv, @NonNull NestedScrollView scrollView,
      @NonNull SmartRefreshLayout smartLayout, @NonNull TextView tag1, @NonNull TextView tag2,
      @NonNull MainHomeTestModuleLayout testModule,
      @NonNull MainHomeTodayLiveModuleLayout todayLiveModule) {
    this.rootView = rootView;
    this.consultModule = consultModule;
    this.emptyLayout = emptyLayout;
    this.headerBg = headerBg;
    this.icTxtSort = icTxtSort;
    this.profilesContainer = profilesContainer;
    this.profilesEditBtn = profilesEditBtn;
    this.profilesUpdateTimeTv = profilesUpdateTimeTv;
    this.scrollView = scrollView;
    this.smartLayout = smartLayout;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.testModule = testModule;
    this.todayLiveModule = todayLiveModule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params. Attaching is done explicitly
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fbc_fragment_bc_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view that already holds the home layout tree; thirteen child lookups follow, each by
   * id among the root's descendants.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Setting id first lets the shared throw below report whichever lookup failed; for a missing
      // consultModule the message ends with id/consultModule.
      id = R.id.consultModule;
      MainHomeConsultModuleLayout2 consultModule = ViewBindings.findChildViewById(rootView, id);
      if (consultModule == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.headerBg;
      ImageView headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.icTxtSort;
      ImageView icTxtSort = ViewBindings.findChildViewById(rootView, id);
      if (icTxtSort == null) {
        break missingId;
      }

      id = R.id.profilesContainer;
      RoundConstraintLayout profilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilesContainer == null) {
        break missingId;
      }

      id = R.id.profilesEditBtn;
      // The field is typed RoundTextView, so a plain TextView under this id would be found but
      // fail the typed assignment with ClassCastException.
      RoundTextView profilesEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (profilesEditBtn == null) {
        break missingId;
      }

      id = R.id.profilesUpdateTimeTv;
      TextView profilesUpdateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (profilesUpdateTimeTv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Any NestedScrollView under this id is accepted; nothing here checks where it sits relative
      // to the refresh layout.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.smartLayout;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.testModule;
      MainHomeTestModuleLayout testModule = ViewBindings.findChildViewById(rootView, id);
      if (testModule == null) {
        break missingId;
      }

      id = R.id.todayLiveModule;
      MainHomeTodayLiveModuleLayout todayLiveModule = ViewBindings.findChildViewById(rootView, id);
      // Getting past this check means all thirteen children are non-null, matching the @NonNull
      // fields.
      if (todayLiveModule == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast, so a root of another class throws
      // ClassCastException after all lookups succeed.
      return new HomeFragmentBinding((ConstraintLayout) rootView, consultModule, emptyLayout,
          headerBg, icTxtSort, profilesContainer, profilesEditBtn, profilesUpdateTimeTv, scrollView,
          smartLayout, tag1, tag2, testModule, todayLiveModule);
    }
    // Reached only by a break. id still holds the last id tried, which is the missing one, and
    // getResourceName resolves it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
