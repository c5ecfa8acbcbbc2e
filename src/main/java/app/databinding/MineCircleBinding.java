/*
 * Binds a screen layout rooted at a ConstraintLayout with a close icon, a tab strip and a paging
 * container. Inflation goes through the three-argument inflate, which builds the tree unattached,
 * adds it to parent only when asked, and hands the root to bind. bind finds the three children by
 * id, stopping at the first miss with a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralronex.ktfamilybc.R;

public final class MineCircleBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final ImageView closeImage;

	@NonNull
	public final TabLayout tabLayout;

	@NonNull
	public final ViewPager2 viewPager;

	public MineCircleBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeImage,
			@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
		this.root = root;
		this.closeImage = closeImage;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static MineCircleBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static MineCircleBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent, when given, only supplies layout params here; attaching happens below.
		View root = inflater.inflate(R.layout.fbc_activity_mine_circle, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static MineCircleBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// closeImage comes from the closeIV id, the same id the circle and publish bindings
			// look up.
			id = R.id.closeIV;
			ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
			if (closeImage == null) {
				break missingId;
			}

			id = R.id.tabLayout;
			TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
			if (tabLayout == null) {
				break missingId;
			}

			// The viewPager field is bound to the viewPager2 id.
			id = R.id.viewPager2;
			ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}

			// The cast requires the inflated root to be a ConstraintLayout; any other type throws
			// ClassCastException.
			return new MineCircleBinding((ConstraintLayout) rootView, closeImage, tabLayout,
					viewPager);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
