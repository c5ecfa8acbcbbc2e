/*
 * Holds typed references to each view of the fbc_fragment_bc_class layout that is bound here.
 * These are a tab layout, a refresh layout, an empty layout, an agreement row, a one-to-one
 * container with its spacer, and a series of learning modules. inflate creates the tree with the
 * given inflater and passes its root to bind, which resolves each id in a fixed order and either
 * builds the binding or throws. All fields are final and set once in the constructor, so a binding
 * stays tied to the view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.commonlib.view.EmptyLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralronex.ktfamilybc.R;
import com.ralronex.ktfamilybc.learn.layout.LearnAiSparringLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnCaseLibraryModuleLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnCourseModuleLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnExamPoolModuleLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnJumpTwoGradeLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnLiveModuleLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnLiveModuleLayout3;
import com.ralronex.ktfamilybc.learn.layout.LearnMorningNewModuleLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnOne2OneLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnOne2OneNewLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnQbBenefitLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnTestModuleLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnVideoModuleLayout;
import com.ralronex.ktfamilybc.learn.layout.LearnWeekReportLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ClassFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LearnAiSparringLayout aiModule;

  @NonNull
  public final LearnCaseLibraryModuleLayout caseLibraryModule;

  @NonNull
  public final LinearLayout classAgreement;

  @NonNull
  public final LearnCourseModuleLayout courseModule;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final LearnExamPoolModuleLayout examPoolModule;

  @NonNull
  public final LearnJumpTwoGradeLayout jumpTwoGradeModule;

  /**
   * Shares its type with liveModule3; the two are told apart only by their ids, liveAllModule and
   * liveModule3.
   */
  @NonNull
  public final LearnLiveModuleLayout3 liveAllModule;

  @NonNull
  public final LearnLiveModuleLayout liveModule;

  @NonNull
  public final LearnLiveModuleLayout3 liveModule3;

  @NonNull
  public final LearnMorningNewModuleLayout meditationModuleNew;

  /**
   * Typed as a plain View, so any widget under the one_2_one_space id satisfies the lookup.
   */
  @NonNull
  public final View one2OneSpace;

  @NonNull
  public final LinearLayoutCompat one2oneContainer;

  @NonNull
  public final LearnOne2OneLayout one2oneModule;

  @NonNull
  public final LearnOne2OneNewLayout one2oneModuleNew;

  @NonNull
  public final LearnQbBenefitLayout qbBenefit;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final LearnTestModuleLayout testModule;

  @NonNull
  public final TabLayout turnTabLayout;

  @NonNull
  public final LearnVideoModuleLayout videoModule;

  @NonNull
  public final LearnWeekReportLayout weekReportModule;

  /**
   * Stores the references without checking them. The null checks live in bind, so code that calls
   * this constructor directly must supply all twenty-two views itself.
   */
  public ClassFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LearnAiSparringLayout aiModule,
      @NonNull LearnCaseLibraryModuleLayout caseLibraryModule,
      @NonNull LinearLayout classAgreement, @NonNull LearnCourseModuleLayout courseModule,
      @NonNull EmptyLayout emptyLayout, @NonNull LearnExamPoolModuleLayout examPoolModule,
      @NonNull LearnJumpTwoGradeLayout jumpTwoGradeModule,
      @NonNull LearnLiveModuleLayout3 liveAllModule, @NonNull LearnLiveModuleLayout liveModule,
      @NonNull LearnLiveModuleLayout3 liveModule3,
      @NonNull LearnMorningNewModuleLayout meditationModuleNew, @NonNull View one2OneSpace,
      @NonNull LinearLayoutCompat one2oneContainer, @NonNull LearnOne2OneLayout one2oneModule,
      @NonNull LearnOne2OneNewLayout one2oneModuleNew, @NonNull LearnQbBenefitLayout qbBenefit,
      @NonNull SmartRefreshLayout smartLayout, @NonNull LearnTestModuleLayout testModule,
      @NonNull TabLayout turnTabLayout, @NonNull LearnVideoModuleLayout videoModule,
      @NonNull LearnWeekReportLayout weekReportModule) {
    this.rootView = rootView;
    this.aiModule = aiModule;
    this.caseLibraryModule = caseLibraryModule;
    this.classAgreement = classAgreement;
    this.courseModule = courseModule;
    this.emptyLayout = emptyLayout;
    this.examPoolModule = examPoolModule;
    this.jumpTwoGradeModule = jumpTwoGradeModule;
    this.liveAllModule = liveAllModule;
    this.liveModule = liveModule;
    this.liveModule3 = liveModule3;
    this.meditationModuleNew = meditationModuleNew;
    this.one2OneSpace = one2OneSpace;
    this.one2oneContainer = one2oneContainer;
    this.one2oneModule = one2oneModule;
    this.one2oneModuleNew = one2oneModuleNew;
    this.qbBenefit = qbBenefit;
    this.smartLayout = smartLayout;
    this.testModule = testModule;
    this.turnTabLayout = turnTabLayout;
    this.videoModule = videoModule;
    this.weekReportModule = weekReportModule;
  }

  /**
   * Returns the root passed to the constructor, the top of the tree that every other field sits
   * in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true it is added through
    // addView, which requires a non-null parent; with false the caller owns attaching it.
    View root = inflater.inflate(R.layout.fbc_fragment_bc_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the twenty-one child views of an already inflated tree. Each lookup searches the
   * root's descendants, not the root itself, and the first id not found ends the search.
   */
  @NonNull
  public static ClassFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. When several views are missing, the exception
      // names only the first in that order, e.g. aiModule before weekReportModule.
      id = R.id.aiModule;
      LearnAiSparringLayout aiModule = ViewBindings.findChildViewById(rootView, id);
      if (aiModule == null) {
        break missingId;
      }

      id = R.id.caseLibraryModule;
      // The lookup result is cast to the declared type on assignment. A view that exists under
      // this id but has another class throws ClassCastException here instead of taking the null
      // branch.
      LearnCaseLibraryModuleLayout caseLibraryModule = ViewBindings.findChildViewById(rootView, id);
      if (caseLibraryModule == null) {
        break missingId;
      }

      id = R.id.classAgreement;
      LinearLayout classAgreement = ViewBindings.findChildViewById(rootView, id);
      if (classAgreement == null) {
        break missingId;
      }

      id = R.id.courseModule;
      LearnCourseModuleLayout courseModule = ViewBindings.findChildViewById(rootView, id);
      if (courseModule == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.examPoolModule;
      LearnExamPoolModuleLayout examPoolModule = ViewBindings.findChildViewById(rootView, id);
      if (examPoolModule == null) {
        break missingId;
      }

      id = R.id.jumpTwoGradeModule;
      LearnJumpTwoGradeLayout jumpTwoGradeModule = ViewBindings.findChildViewById(rootView, id);
      if (jumpTwoGradeModule == null) {
        break missingId;
      }

      id = R.id.liveAllModule;
      // Both this lookup and the liveModule3 one expect LearnLiveModuleLayout3; they resolve to
      // different views only because their ids differ.
      LearnLiveModuleLayout3 liveAllModule = ViewBindings.findChildViewById(rootView, id);
      if (liveAllModule == null) {
        break missingId;
      }

      id = R.id.liveModule;
      LearnLiveModuleLayout liveModule = ViewBindings.findChildViewById(rootView, id);
      if (liveModule == null) {
        break missingId;
      }

      id = R.id.liveModule3;
      LearnLiveModuleLayout3 liveModule3 = ViewBindings.findChildViewById(rootView, id);
      if (liveModule3 == null) {
        break missingId;
      }

      id = R.id.meditationModuleNew;
      LearnMorningNewModuleLayout meditationModuleNew = ViewBindings.findChildViewById(rootView, id);
      if (meditationModuleNew == null) {
        break missingId;
      }

      // The resource id is one_2_one_space while the field is one2OneSpace, so a missing spacer is
      // reported under the resource name, not the field name.
      id = R.id.one_2_one_space;
      View one2OneSpace = ViewBindings.findChildViewById(rootView, id);
      if (one2OneSpace == null) {
        break missingId;
      }

      id = R.id.one2oneContainer;
      // Typed as the AppCompat LinearLayoutCompat, so a plain LinearLayout under this id would
      // fail the cast.
      LinearLayoutCompat one2oneContainer = ViewBindings.findChildViewById(rootView, id);
      if (one2oneContainer == null) {
        break missingId;
      }

      id = R.id.one2oneModule;
      LearnOne2OneLayout one2oneModule = ViewBindings.findChildViewById(rootView, id);
      if (one2oneModule == null) {
        break missingId;
      }

      id = R.id.one2oneModuleNew;
      LearnOne2OneNewLayout one2oneModuleNew = ViewBindings.findChildViewById(rootView, id);
      if (one2oneModuleNew == null) {
        break missingId;
      }

      id = R.id.qbBenefit;
      LearnQbBenefitLayout qbBenefit = ViewBindings.findChildViewById(rootView, id);
      if (qbBenefit == null) {
        break missingId;
      }

      id = R.id.smartLayout;
      // The refresh container is looked up like any other child and gets no special handling in
      // this binding.
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.testModule;
      LearnTestModuleLayout testModule = ViewBindings.findChildViewById(rootView, id);
      if (testModule == null) {
        break missingId;
      }

      id = R.id.turnTabLayout;
      TabLayout turnTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (turnTabLayout == null) {
        break missingId;
      }

      id = R.id.videoModule;
      LearnVideoModuleLayout videoModule = ViewBindings.findChildViewById(rootView, id);
      if (videoModule == null) {
        break missingId;
      }

      id = R.id.weekReportModule;
      // Getting past this check means all twenty-one lookups returned non-null views.
      LearnWeekReportLayout weekReportModule = ViewBindings.findChildViewById(rootView, id);
      if (weekReportModule == null) {
        break missingId;
      }

      // Only the root is cast here. If the layout's top element is not a ConstraintLayout, this
      // throws even though every child was found.
      return new ClassFragmentBinding((ConstraintLayout) rootView, aiModule, caseLibraryModule,
          classAgreement, courseModule, emptyLayout, examPoolModule, jumpTwoGradeModule,
          liveAllModule, liveModule, liveModule3, meditationModuleNew, one2OneSpace,
          one2oneContainer, one2oneModule, one2oneModuleNew, qbBenefit, smartLayout, testModule,
          turnTabLayout, videoModule, weekReportModule);
    }
    // getResourceName returns the package:type/entry form, so the message carries the full
    // resource name, for example ending in id/qbBenefit when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
