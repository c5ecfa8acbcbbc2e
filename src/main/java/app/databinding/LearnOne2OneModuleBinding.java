/*
 * Binds views that are inflated straight into a caller's parent, and that parent becomes the
 * binding's root. inflate adds the layout's views to parent and then binds against parent. bind
 * finds the banner and two text views by id and throws a NullPointerException naming the first id
 * it cannot find.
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

public final class LearnOne2OneModuleBinding implements ViewBinding {
	@NonNull
	public final View root;

	@NonNull
	public final MZBannerView bannerView;

	@NonNull
	public final TextView moduleName;

	@NonNull
	public final TextView moreLive;

	public LearnOne2OneModuleBinding(@NonNull View root, @NonNull MZBannerView bannerView,
			@NonNull TextView moduleName, @NonNull TextView moreLive) {
		this.root = root;
		this.bannerView = bannerView;
		this.moduleName = moduleName;
		this.moreLive = moreLive;
	}

	@NonNull
	@Override
	public View getRoot() {
		return root;
	}

	@NonNull
	public static LearnOne2OneModuleBinding inflate(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		if (parent == null) {
			// Fails fast with the parameter name, since a null parent would leave the inflated
			// views nowhere to go.
			throw new NullPointerException("parent");
		}
		// The two-argument inflate attaches to parent and returns parent, which is why bind runs
		// on parent.
		inflater.inflate(R.layout.fbc_layout_learn_one2one_module, parent);
		return bind(parent);
	}

	@NonNull
	public static LearnOne2OneModuleBinding bind(@NonNull View rootView) {
		int id;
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

			// No cast is made, so root stays a plain View and any parent type works.
			return new LearnOne2OneModuleBinding(rootView, bannerView, moduleName, moreLive);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
