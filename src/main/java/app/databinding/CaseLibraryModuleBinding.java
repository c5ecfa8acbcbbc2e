/*
 * Binds the three children of a case-library module layout that is inflated straight into a
 * caller-supplied parent, so the parent itself becomes the binding's root. inflate adds the
 * layout's views to that parent and hands the parent to bind. bind resolves each child by id and
 * either builds the binding or throws with the name of the first id it could not find.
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

import com.ralronex.ktfamilybc.R;

public final class CaseLibraryModuleBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind; it is never a
   * separately inflated layout root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView caseLibraryIcon;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView moreLive;

  public CaseLibraryModuleBinding(@NonNull View rootView, @NonNull ImageView caseLibraryIcon,
      @NonNull TextView moduleName, @NonNull TextView moreLive) {
    this.rootView = rootView;
    this.caseLibraryIcon = caseLibraryIcon;
    this.moduleName = moduleName;
    this.moreLive = moreLive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseLibraryModuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check rejects a null parent with a named
    // exception before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument form attaches the inflated views to it; the
    // returned view is dropped because bind searches the parent anyway.
    inflater.inflate(R.layout.fbc_layout_learn_case_library_module, parent);
    return bind(parent);
  }

  @NonNull
  public static CaseLibraryModuleBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one ends the lookup.
    int id;
    missingId: {
      id = R.id.caseLibrary;
      // The field caseLibraryIcon is filled from id caseLibrary, so renaming one does not rename
      // the other.
      ImageView caseLibraryIcon = ViewBindings.findChildViewById(rootView, id);
      if (caseLibraryIcon == null) {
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

      return new CaseLibraryModuleBinding(rootView, caseLibraryIcon, moduleName, moreLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
