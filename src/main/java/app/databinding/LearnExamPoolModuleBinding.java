/*
 * Finds the seven required child views of the fbc_layout_learn_exam_pool_module layout by id. They
 * include a RoundConstraintLayout container, an ImageView, a RoundTextView and three TextViews,
 * and each is kept in a final public field next to the root. inflate attaches the layout's views
 * directly to the caller's parent and binds that same parent, so the parent is the root. bind
 * walks the ids in a fixed order and either returns a complete instance or throws for the first
 * view it cannot find, so an instance never exists with a field left unset.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.baselib.widget.roundview.RoundConstraintLayout;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;


public final class LearnExamPoolModuleBinding implements ViewBinding {
  /**
   * Under inflate this refers to the caller's parent, because the layout's views are added into it
   * rather than under a new root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RoundConstraintLayout examPoolContainer;

  @NonNull
  public final ImageView examPoolImg;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final ImageView moreMenu;

  @NonNull
  public final RoundTextView testActionBtn;

  @NonNull
  public final TextView testSubTitle;

  @NonNull
  public final TextView testTitle;

  /**
   * Assigns the arguments without validation; bind guarantees that each one was found before it
   * calls this.
   */
  public LearnExamPoolModuleBinding(@NonNull View rootView,
      @NonNull RoundConstraintLayout examPoolContainer, @NonNull ImageView examPoolImg,
      @NonNull TextView moduleName, @NonNull ImageView moreMenu,
      @NonNull RoundTextView testActionBtn, @NonNull TextView testSubTitle,
      @NonNull TextView testTitle) {
    this.rootView = rootView;
    this.examPoolContainer = examPoolContainer;
    this.examPoolImg = examPoolImg;
    this.moduleName = moduleName;
    this.moreMenu = moreMenu;
    this.testActionBtn = testActionBtn;
    this.testSubTitle = testSubTitle;
    this.testTitle = testTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnExamPoolModuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory here because the inflated views go straight into it and bind searches
    // it; a null parent fails with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fbc_layout_learn_exam_pool_module, parent);
    return bind(parent);
  }

  @NonNull
  public static LearnExamPoolModuleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a search returns null the break carries that id
    // out of the block. For example, if testActionBtn is missing after the first four views are
    // found, the message names testActionBtn rather than a later id.
    missingId: {
      id = R.id.examPoolContainer;
      RoundConstraintLayout examPoolContainer = ViewBindings.findChildViewById(rootView, id);
      if (examPoolContainer == null) {
        break missingId;
      }

      id = R.id.examPoolImg;
      ImageView examPoolImg = ViewBindings.findChildViewById(rootView, id);
      if (examPoolImg == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.moreMenu;
      ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.testActionBtn;
      RoundTextView testActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActionBtn == null) {
        break missingId;
      }

      id = R.id.testSubTitle;
      TextView testSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (testSubTitle == null) {
        break missingId;
      }

      id = R.id.testTitle;
      TextView testTitle = ViewBindings.findChildViewById(rootView, id);
      if (testTitle == null) {
        break missingId;
      }

      return new LearnExamPoolModuleBinding(rootView, examPoolContainer, examPoolImg, moduleName,
          moreMenu, testActionBtn, testSubTitle, testTitle);
    }
    // Only reachable after a break; the numeric id is turned into its resource name so the
    // exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
