/*
 * Binds the learning-circle screen layout, rooted in a ConstraintLayout, to 15 typed child views,
 * including a paging container, a refresh wrapper, an empty-state view and unread-message
 * controls. inflate always inflates the layout detached, optionally adds the root to the parent,
 * then calls bind. bind looks up each child by id, casts the root and builds the binding, or
 * throws naming the first id it cannot find. Several fields have names that differ from their
 * layout ids, so the lookup, not the field name, shows which view each field holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.commonlib.view.EmptyLayout;
import com.ralronex.baselib.widget.roundview.RoundImageView;
import com.ralronex.baselib.widget.roundview.RoundLinearLayout;
import com.ralronex.ktfamilybc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class LearningCircleBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from id classDialogContainer.
   */
  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Filled from id classTab, and tabIndicator below it from classTabIndicator; totalTab and
   * totalTabIndicator keep their id names.
   */
  @NonNull
  public final TextView tab;

  @NonNull
  public final View tabIndicator;

  /**
   * Filled from id curUserAvatar, a different view from unreadMsgAvatar further down.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final View dialogBackground;

  @NonNull
  public final EmptyLayout emptyLayout;

  /**
   * Filled from id fragmentViewPager2; title comes from learningCircleTitle and refreshLayout from
   * smartLayout.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView title;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView totalTab;

  @NonNull
  public final View totalTabIndicator;

  @NonNull
  public final TextView unreadMsgCount;

  @NonNull
  public final RoundLinearLayout unreadMsgNotice;

  /**
   * Filled from id unreadMsgUserAvatar.
   */
  @NonNull
  public final RoundImageView unreadMsgAvatar;

  /**
   * Parameters follow bind's lookup order, which is ordered by layout id. Because several fields
   * are renamed, that order does not read alphabetically by field name.
   */
  public LearningCircleBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dialogContainer, @NonNull RecyclerView recycleView,
      @NonNull TextView tab, @NonNull View tabIndicator, @NonNull RoundImageView avatar,
      @NonNull View dialogBackground, @NonNull EmptyLayout emptyLayout,
      @NonNull ViewPager2 viewPager, @NonNull TextView title,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView totalTab,
      @NonNull View totalTabIndicator, @NonNull TextView unreadMsgCount,
      @NonNull RoundLinearLayout unreadMsgNotice, @NonNull RoundImageView unreadMsgAvatar) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.recycleView = recycleView;
    this.tab = tab;
    this.tabIndicator = tabIndicator;
    this.avatar = avatar;
    this.dialogBackground = dialogBackground;
    this.emptyLayout = emptyLayout;
    this.viewPager = viewPager;
    this.title = title;
    this.refreshLayout = refreshLayout;
    this.totalTab = totalTab;
    this.totalTabIndicator = totalTabIndicator;
    this.unreadMsgCount = unreadMsgCount;
    this.unreadMsgNotice = unreadMsgNotice;
    this.unreadMsgAvatar = unreadMsgAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument overload exists, so every caller passes a parent, which may be null,
   * and an attach flag.
   */
  @NonNull
  public static LearningCircleBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. With attachToParent true
    // the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fbc_fragment_learning_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningCircleBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one ends the lookup.
    int id;
    missingId: {
      // A missing-view error reports the id name, not the field. For example, a layout without
      // classDialogContainer fails with that name, which matches no field in this class.
      id = R.id.classDialogContainer;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.classRecycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.classTab;
      TextView tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.classTabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.curUserAvatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.fragmentViewPager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.learningCircleTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.smartLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.totalTab;
      TextView totalTab = ViewBindings.findChildViewById(rootView, id);
      if (totalTab == null) {
        break missingId;
      }

      id = R.id.totalTabIndicator;
      View totalTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (totalTabIndicator == null) {
        break missingId;
      }

      id = R.id.unreadMsgCount;
      TextView unreadMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadMsgCount == null) {
        break missingId;
      }

      id = R.id.unreadMsgNotice;
      RoundLinearLayout unreadMsgNotice = ViewBindings.findChildViewById(rootView, id);
      if (unreadMsgNotice == null) {
        break missingId;
      }

      id = R.id.unreadMsgUserAvatar;
      RoundImageView unreadMsgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (unreadMsgAvatar == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all 15 lookups succeed; any other root
      // type throws ClassCastException rather than the missing-id error.
      return new LearningCircleBinding2((ConstraintLayout) rootView, dialogContainer, recycleView,
          tab, tabIndicator, avatar, dialogBackground, emptyLayout, viewPager, title, refreshLayout,
          totalTab, totalTabIndicator, unreadMsgCount, unreadMsgNotice, unreadMsgAvatar);
    }
    // id is the last value assigned before the break, that is, the failed lookup. getResourceName
    // throws Resources.NotFoundException for an id unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
