/*
 * Binds a layout inflated directly into a caller's parent, holding only the banner view found
 * inside it. inflate attaches the views, then binds the parent itself as the root. bind throws if
 * no bannerView ID is found under that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.ktfamilybc.R;
import com.zhouwei.mzbanner.MZBannerView;

public final class WeekReportModuleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MZBannerView bannerView;

  public WeekReportModuleBinding(@NonNull View rootView, @NonNull MZBannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekReportModuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, since the views are attached to parent and then looked up inside it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate call attaches to parent at once, so the parent is passed to bind instead of a
    // new root view.
    inflater.inflate(R.layout.fbc_layout_learn_week_report_module, parent);
    return bind(parent);
  }

  @NonNull
  public static WeekReportModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerView;
      MZBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast applies.
      return new WeekReportModuleBinding(rootView, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
