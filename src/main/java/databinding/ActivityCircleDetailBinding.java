/*
 * Binds the circle detail layout's views to typed fields: inflate builds the layout and hands it
 * to bind, which looks up each required child by id, fails at once when one is absent, and passes
 * the cast results to the private constructor; the root stays reachable both as the public root
 * field and through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralronex.ktfamilybc.R;
import com.ralronex.ktfamilybc.moments.layout.CircleItemLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldemex.commonlib.view.EmptyLayout;

/**
 * Binding for fbc_activity_circle_detail (CircleDetailActivity): the post, its comments with their
 * page state, and the bar with the comment box and the like count.
 */
public final class ActivityCircleDetailBinding implements ViewBinding {
	@NonNull
	public final LinearLayout root;
	@NonNull
	public final ImageView backButton;
	@NonNull
	public final ImageView menuButton;
	@NonNull
	public final SmartRefreshLayout refreshLayout;
	@NonNull
	public final CircleItemLayout circleItemLayout;
	@NonNull
	public final TextView commentTitle;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final EmptyLayout pageState;
	@NonNull
	public final ImageView avatar;
	@NonNull
	public final TextView reportButton;
	@NonNull
	public final TextView likeView;

	private ActivityCircleDetailBinding(@NonNull LinearLayout root, @NonNull ImageView backButton,
			@NonNull ImageView menuButton, @NonNull SmartRefreshLayout refreshLayout,
			@NonNull CircleItemLayout circleItemLayout, @NonNull TextView commentTitle,
			@NonNull RecyclerView recyclerView, @NonNull EmptyLayout pageState, @NonNull ImageView avatar,
			@NonNull TextView reportButton, @NonNull TextView likeView) {
		this.root = root;
		this.backButton = backButton;
		this.menuButton = menuButton;
		this.refreshLayout = refreshLayout;
		this.circleItemLayout = circleItemLayout;
		this.commentTitle = commentTitle;
		this.recyclerView = recyclerView;
		this.pageState = pageState;
		this.avatar = avatar;
		this.reportButton = reportButton;
		this.likeView = likeView;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static ActivityCircleDetailBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as inflating with no parent and nothing attached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityCircleDetailBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated with attachToParent false so the parent's layout params still apply, then added
		// by hand when asked; bind always receives the layout's own root.
		View root = inflater.inflate(R.layout.fbc_activity_circle_detail, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityCircleDetailBinding bind(@NonNull View rootView) {
		// The order here must match the casts below: views[0] is cast to ImageView as backButton
		// and views[9] to TextView as likeView, so reordering one list without the other gives a
		// ClassCastException or the wrong field.
		int[] ids = {R.id.backButton, R.id.menuButton, R.id.refreshLayout, R.id.circleItemLayout,
				R.id.commentTitle, R.id.recyclerView, R.id.pageState, R.id.avatar, R.id.reportButton,
				R.id.likeView};
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
			if (views[i] == null) {
				// Names the first missing id by its resource name, so the message shows which view
				// the layout lacks.
				String missingId = rootView.getResources().getResourceName(ids[i]);
				throw new NullPointerException("Missing required view with ID: ".concat(missingId));
			}
		}
		// The root is cast to LinearLayout, so the layout's top view must be one.
		return new ActivityCircleDetailBinding((LinearLayout) rootView, (ImageView) views[0],
				(ImageView) views[1], (SmartRefreshLayout) views[2], (CircleItemLayout) views[3],
				(TextView) views[4], (RecyclerView) views[5], (EmptyLayout) views[6],
				(ImageView) views[7], (TextView) views[8], (TextView) views[9]);
	}
}
