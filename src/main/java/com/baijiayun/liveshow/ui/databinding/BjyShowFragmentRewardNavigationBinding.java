/*
 * Gives typed access to the tab strip, view pager, close button and balance text of the
 * bjy_show_fragment_reward_navigation layout. The inflate overloads build the layout and pass its
 * root to bind. bind finds all four views or throws, naming the first one it could not find.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.liveshow.ui.R;
import com.google.android.material.tabs.TabLayout;

public final class BjyShowFragmentRewardNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout rewardTab;

  @NonNull
  public final ViewPager rewardViewPager;

  @NonNull
  public final AppCompatImageView rewardWindowClose;

  @NonNull
  public final TextView tvBalance;

  /**
   * Private; bind calls it only after all four lookups have returned non-null views.
   */
  private BjyShowFragmentRewardNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout rewardTab, @NonNull ViewPager rewardViewPager,
      @NonNull AppCompatImageView rewardWindowClose, @NonNull TextView tvBalance) {
    this.rootView = rootView;
    this.rewardTab = rewardTab;
    this.rewardViewPager = rewardViewPager;
    this.rewardWindowClose = rewardWindowClose;
    this.tvBalance = tvBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentRewardNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not matched to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentRewardNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent only shapes the LayoutParams. Attachment
    // happens through addView, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_show_fragment_reward_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentRewardNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order reward_tab, reward_view_pager, reward_window_close, tv_balance. The
    // first null result breaks out with id still naming that view.
    missingId: {
      id = R.id.reward_tab;
      TabLayout rewardTab = ViewBindings.findChildViewById(rootView, id);
      if (rewardTab == null) {
        break missingId;
      }

      id = R.id.reward_view_pager;
      ViewPager rewardViewPager = ViewBindings.findChildViewById(rootView, id);
      if (rewardViewPager == null) {
        break missingId;
      }

      id = R.id.reward_window_close;
      AppCompatImageView rewardWindowClose = ViewBindings.findChildViewById(rootView, id);
      if (rewardWindowClose == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another class throws ClassCastException
      // here even when every child was found.
      return new BjyShowFragmentRewardNavigationBinding((ConstraintLayout) rootView, rewardTab,
          rewardViewPager, rewardWindowClose, tvBalance);
    }
    // The message carries the full resource name of the missing ID, such as one ending in
    // id/tv_balance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
