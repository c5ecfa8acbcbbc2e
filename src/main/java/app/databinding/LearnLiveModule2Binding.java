/*
 * Finds three required child views of the fbc_layout_learn_live_module2 layout, an MZBannerView
 * and two TextViews, and holds them with the root in final public fields. inflate adds the
 * layout's views into the given parent and then binds that parent, which becomes the root. bind
 * either returns an instance with all three views or throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.ktfamilybc.R;
import com.zhouwei.mzbanner.MZBannerView;


public final class LearnLiveModule2Binding implements ViewBinding {
  /**
   * When created through inflate, this is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MZBannerView bannerView;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView moreLive;

  public LearnLiveModule2Binding(@NonNull View rootView, @NonNull MZBannerView bannerView,
      @NonNull TextView moduleName, @NonNull TextView moreLive) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.moduleName = moduleName;
    this.moreLive = moreLive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnLiveModule2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are attached directly to it and it is the view bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fbc_layout_learn_live_module2, parent);
    return bind(parent);
  }

  @NonNull
  public static LearnLiveModule2Binding bind(@NonNull View rootView) {
    int id;
    // The order is bannerView, moduleName, moreLive. Because id is set before each search, a
    // failure on moduleName after bannerView succeeds reports moduleName.
    missingId: {
      id = R.id.bannerView;
      MZBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.moreLive;
      TextView moreLive = ViewBindings.findChildViewById(rootView, id);
      if (moreLive == null) {
        break missingId;
      }

      return new LearnLiveModule2Binding(rootView, bannerView, moduleName, moreLive);
    }
    // Reached only via break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
