/*
 * Finds seven required child views of the fbc_layout_learn_consult_module2 layout by id and keeps
 * them, with the root, in final public fields, so callers use these references instead of repeated
 * lookups. inflate adds the layout's views directly into the given parent and then passes that
 * parent to bind, so the parent becomes the root. bind looks the ids up one by one in a fixed
 * order. It either builds the object once every view has been found or throws an exception naming
 * the first id it could not find. An instance only holds references and never changes after
 * construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;
import com.zhouwei.mzbanner.MZBannerView;


public final class LearnConsultModule2Binding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent that was passed in, not a view created
   * from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MZBannerView bannerView;

  @NonNull
  public final CardView bannerViewContainer;

  @NonNull
  public final RoundTextView doReserve;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final ImageView moreMenu;

  @NonNull
  public final TextView reserveCount;

  @NonNull
  public final ImageView reserveIcon;

  /**
   * Stores the references as given and checks none of them; bind is the path that confirms each
   * view exists before this runs.
   */
  public LearnConsultModule2Binding(@NonNull View rootView, @NonNull MZBannerView bannerView,
      @NonNull CardView bannerViewContainer, @NonNull RoundTextView doReserve,
      @NonNull TextView moduleName, @NonNull ImageView moreMenu, @NonNull TextView reserveCount,
      @NonNull ImageView reserveIcon) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bannerViewContainer = bannerViewContainer;
    this.doReserve = doReserve;
    this.moduleName = moduleName;
    this.moreMenu = moreMenu;
    this.reserveCount = reserveCount;
    this.reserveIcon = reserveIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnConsultModule2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are attached straight into parent and bind then searches parent, so
    // without it there would be no root; it fails early with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fbc_layout_learn_consult_module2, parent);
    return bind(parent);
  }

  @NonNull
  public static LearnConsultModule2Binding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding the id that
    // failed. For example, if bannerView is found but bannerViewContainer is not, the exception
    // names bannerViewContainer.
    missingId: {
      id = R.id.bannerView;
      MZBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bannerViewContainer;
      CardView bannerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewContainer == null) {
        break missingId;
      }

      id = R.id.doReserve;
      RoundTextView doReserve = ViewBindings.findChildViewById(rootView, id);
      if (doReserve == null) {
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

      id = R.id.reserveCount;
      TextView reserveCount = ViewBindings.findChildViewById(rootView, id);
      if (reserveCount == null) {
        break missingId;
      }

      id = R.id.reserveIcon;
      ImageView reserveIcon = ViewBindings.findChildViewById(rootView, id);
      if (reserveIcon == null) {
        break missingId;
      }

      return new LearnConsultModule2Binding(rootView, bannerView, bannerViewContainer, doReserve,
          moduleName, moreMenu, reserveCount, reserveIcon);
    }
    // This point is reached only through a break; getResourceName turns the numeric id into its
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
