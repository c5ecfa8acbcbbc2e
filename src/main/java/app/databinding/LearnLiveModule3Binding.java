/*
 * Finds three required child views of the fbc_layout_learn_live_module3 layout, two TextViews and
 * a RecyclerView, and keeps them with the root in final public fields. inflate attaches the
 * layout's views to the supplied parent and binds that parent, so it serves as the root. bind
 * returns an instance only when all three ids are found and otherwise throws for the first missing
 * one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.ktfamilybc.R;


public final class LearnLiveModule3Binding implements ViewBinding {
  /**
   * Under inflate this is the parent the views were added into.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView moreLive;

  @NonNull
  public final RecyclerView recyclerView;

  public LearnLiveModule3Binding(@NonNull View rootView, @NonNull TextView moduleName,
      @NonNull TextView moreLive, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.moduleName = moduleName;
    this.moreLive = moreLive;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnLiveModule3Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent the views would have nowhere to attach and bind nothing to search, so the
    // method throws at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fbc_layout_learn_live_module3, parent);
    return bind(parent);
  }

  @NonNull
  public static LearnLiveModule3Binding bind(@NonNull View rootView) {
    int id;
    // The order is moduleName, moreLive, recyclerView. If only recyclerView is absent, id equals
    // R.id.recyclerView when the break exits.
    missingId: {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LearnLiveModule3Binding(rootView, moduleName, moreLive, recyclerView);
    }
    // Only a break reaches here; the failing id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
