/*
 * Binds a merge layout whose children are inflated straight into a caller's parent, so the parent
 * itself becomes root. bind() looks up sixteen ids in a fixed order into an array, and the private
 * constructor reads the array by index. The last two found views are bound again as
 * LearnMorningTaskItemBinding cards. The order of the id array and the constructor's indices must
 * match; changing one without the other puts views into the wrong fields or fails a cast.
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

import com.google.android.material.tabs.TabLayout;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.ktfamilybc.R;


/**
 * Binding for fbc_layout_learn_morning_new_module (a merge layout) inflated into a parent: the
 * module name and notice time, the turn tabs, the day list, the three clock slots and the two task
 * cards. root is that parent.
 */
public final class LayoutMorningBinding implements ViewBinding {
	/**
	 * The parent the merge layout was inflated into, not a view from the layout itself.
	 */
	@NonNull
	public final View root;

	@NonNull
	public final TextView tvModuleName;

	@NonNull
	public final TextView tvNoticeTime;

	@NonNull
	public final ImageView noticeTimeIcon;

	@NonNull
	public final TabLayout tabLayout;

	@NonNull
	public final View tabDivider;

	@NonNull
	public final RecyclerView rvDays;

	@NonNull
	public final View layoutClock;

	@NonNull
	public final ImageView ivClockBg1;

	@NonNull
	public final ImageView ivClockBg2;

	@NonNull
	public final ImageView ivClockBg3;

	@NonNull
	public final RoundTextView tvClockState1;

	@NonNull
	public final RoundTextView tvClockState2;

	@NonNull
	public final RoundTextView tvClockState3;

	@NonNull
	public final View layoutDualTask;

	@NonNull
	public final LearnMorningTaskItemBinding taskCardFirst;

	@NonNull
	public final LearnMorningTaskItemBinding taskCardSecond;

	/**
	 * views must come from bind(): index 0 is moduleName through index 13 for
	 * clockTaskContainerNew. Indices 14 and 15 reach the constructor only as the two card
	 * bindings.
	 */
	private LayoutMorningBinding(@NonNull View root, @NonNull View[] views,
			@NonNull LearnMorningTaskItemBinding taskCardFirst,
			@NonNull LearnMorningTaskItemBinding taskCardSecond) {
		this.root = root;
		this.tvModuleName = (TextView) views[0];
		this.tvNoticeTime = (TextView) views[1];
		this.noticeTimeIcon = (ImageView) views[2];
		this.tabLayout = (TabLayout) views[3];
		this.tabDivider = views[4];
		this.rvDays = (RecyclerView) views[5];
		this.layoutClock = views[6];
		this.ivClockBg1 = (ImageView) views[7];
		this.ivClockBg2 = (ImageView) views[8];
		this.ivClockBg3 = (ImageView) views[9];
		this.tvClockState1 = (RoundTextView) views[10];
		this.tvClockState2 = (RoundTextView) views[11];
		this.tvClockState3 = (RoundTextView) views[12];
		this.layoutDualTask = views[13];
		this.taskCardFirst = taskCardFirst;
		this.taskCardSecond = taskCardSecond;
	}

	@NonNull
	@Override
	public View getRoot() {
		return root;
	}

	@NonNull
	public static LayoutMorningBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		// Kept in addition to the annotation, so a null parent fails here with the name "parent".
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// A merge layout has no root of its own, so it can only be inflated with a parent and
		// attached to it.
		inflater.inflate(R.layout.fbc_layout_learn_morning_new_module, parent);
		return bind(parent);
	}

	@NonNull
	public static LayoutMorningBinding bind(@NonNull View rootView) {
		// Position in this array is the index the constructor reads. For example, R.id.clock2State
		// at 11 becomes tvClockState2, and task1 and task2 at 14 and 15 become the cards.
		int[] ids = {R.id.moduleName, R.id.noticeTime, R.id.noticeTimeTag, R.id.tabLayout, R.id.dividerLine,
				R.id.daysRecyclerView, R.id.clockTaskContainerFull, R.id.clock1Bg, R.id.clock2Bg, R.id.clock3Bg,
				R.id.clock1State, R.id.clock2State, R.id.clock3State, R.id.clockTaskContainerNew,
				R.id.task1, R.id.task2};
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// The search runs inside rootView; the first id not found stops the loop and throws
			// with that id's resource name.
			views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
			if (views[i] == null) {
				String missingId = rootView.getResources().getResourceName(ids[i]);
				throw new NullPointerException("Missing required view with ID: ".concat(missingId));
			}
		}
		// Each card view must itself hold the task item's four views, or
		// LearnMorningTaskItemBinding.bind throws.
		return new LayoutMorningBinding(rootView, views, LearnMorningTaskItemBinding.bind(views[14]),
				LearnMorningTaskItemBinding.bind(views[15]));
	}
}
