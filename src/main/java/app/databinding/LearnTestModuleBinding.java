/*
 * Binds a title text, a menu icon and a list view that are inflated directly into a caller's
 * parent, which then serves as root. inflate rejects a null parent, adds the layout's views to it
 * and binds against it. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first missing id.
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

import com.ralronex.ktfamilybc.R;

public final class LearnTestModuleBinding implements ViewBinding {
	@NonNull
	public final View root;

	@NonNull
	public final TextView moduleName;

	@NonNull
	public final ImageView moreMenu;

	@NonNull
	public final RecyclerView testRecyclerView;

	public LearnTestModuleBinding(@NonNull View root, @NonNull TextView moduleName,
			@NonNull ImageView moreMenu, @NonNull RecyclerView testRecyclerView) {
		this.root = root;
		this.moduleName = moduleName;
		this.moreMenu = moreMenu;
		this.testRecyclerView = testRecyclerView;
	}

	@NonNull
	@Override
	public View getRoot() {
		return root;
	}

	@NonNull
	public static LearnTestModuleBinding inflate(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		inflater.inflate(R.layout.fbc_layout_learn_test_module, parent);
		return bind(parent);
	}

	@NonNull
	public static LearnTestModuleBinding bind(@NonNull View rootView) {
		int id;
		// id holds the lookup in progress, so after two hits and a missing testRecyclerView the
		// message reports testRecyclerView.
		missingId: {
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

			id = R.id.testRecyclerView;
			RecyclerView testRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (testRecyclerView == null) {
				break missingId;
			}

			// root receives the view passed to bind, typed as View, so no cast can fail here.
			return new LearnTestModuleBinding(rootView, moduleName, moreMenu, testRecyclerView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
