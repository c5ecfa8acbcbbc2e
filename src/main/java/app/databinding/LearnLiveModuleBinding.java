/*
 * Finds three required child views of the fbc_layout_learn_live_module layout, an MZBannerView and
 * two TextViews, and holds them with the root in final public fields. inflate puts the layout's
 * views straight into the caller's parent and binds that parent as the root. bind yields a
 * complete instance or throws for the first id it cannot find.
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


public final class LearnLiveModuleBinding implements ViewBinding {
  /**
   * If the binding came from inflate, this is the parent passed to it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MZBannerView bannerView;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView moreLive;

  public LearnLiveModuleBinding(@NonNull View rootView, @NonNull MZBannerView bannerView,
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
  public static LearnLiveModuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are attached into parent and bind searches parent, so a null parent fails here
    // with "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fbc_layout_learn_live_module, parent);
    return bind(parent);
  }

  @NonNull
  public static LearnLiveModuleBinding bind(@NonNull View rootView) {
    int id;
    // The search runs bannerView, moduleName, moreLive, setting id before each one. A missing
    // moreLive after the other two succeed therefore reports moreLive.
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

      return new LearnLiveModuleBinding(rootView, bannerView, moduleName, moreLive);
    }
    // Reached only by break; the numeric id is turned into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
