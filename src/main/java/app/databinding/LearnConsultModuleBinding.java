/*
 * Finds six required child views of the fbc_layout_learn_consult_module layout, among them a
 * RecyclerView, and exposes them with the root through final public fields. inflate puts the
 * layout's views straight into the supplied parent and binds against that parent, which then
 * serves as the root. bind searches for each id in turn and returns an instance only when all of
 * them are present; otherwise it throws for the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;


public final class LearnConsultModuleBinding implements ViewBinding {
  /**
   * When built through inflate, this is the same object as the parent handed to inflate.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RoundTextView doReserve;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final ImageView moreMenu;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reserveCount;

  @NonNull
  public final ImageView reserveIcon;

  /**
   * Nothing is null-checked here, so call bind to make sure every argument was actually found
   * first.
   */
  public LearnConsultModuleBinding(@NonNull View rootView, @NonNull RoundTextView doReserve,
      @NonNull TextView moduleName, @NonNull ImageView moreMenu,
      @NonNull RecyclerView recyclerView, @NonNull TextView reserveCount,
      @NonNull ImageView reserveIcon) {
    this.rootView = rootView;
    this.doReserve = doReserve;
    this.moduleName = moduleName;
    this.moreMenu = moreMenu;
    this.recyclerView = recyclerView;
    this.reserveCount = reserveCount;
    this.reserveIcon = reserveIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnConsultModuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave the inflated views nowhere to attach and give bind nothing to
    // search, so the method throws before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fbc_layout_learn_consult_module, parent);
    return bind(parent);
  }

  @NonNull
  public static LearnConsultModuleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order doReserve, moduleName, moreMenu, recyclerView, reserveCount,
    // reserveIcon. If the first three are found and recyclerView is not, id still equals
    // R.id.recyclerView when the break leaves the block.
    missingId: {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      return new LearnConsultModuleBinding(rootView, doReserve, moduleName, moreMenu, recyclerView,
          reserveCount, reserveIcon);
    }
    // Reached only through a break; the failing id is turned into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
