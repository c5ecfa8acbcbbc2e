/*
 * Base class for expandable chapter lists. Subclasses supply a chapter's lesson list and title and
 * draw the lesson rows. This class answers counts, items and ids, draws the group rows and holds
 * which lesson is selected. Changing the chapters (setGroups) or the selection (select) calls
 * notifyDataSetChanged so the list redraws, and subclasses call isSelected while binding a row. A
 * null chapter list counts as no groups, and a null lesson list counts as no lessons.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapters as groups, their lessons as children. A chapter without lessons shows its empty row
 * (ll_empty) instead; a group row shows the chapter's title in tv_title. Subclasses say where a
 * chapter keeps its lessons and draw the lesson rows; the selected lesson is theirs to highlight.
 */
public abstract class ChapterListAdapter<G, C> extends BaseExpandableListAdapter {

    protected final Context context;
    protected List<G> groups;
    private final int groupLayout;
    private final int emptyGroupLayout;
    private int selectedGroup = -1;
    private int selectedChild = -1;

    protected ChapterListAdapter(Context context, List<G> groups, int groupLayout, int emptyGroupLayout) {
        this.context = context;
        this.groups = groups;
        this.groupLayout = groupLayout;
        this.emptyGroupLayout = emptyGroupLayout;
    }

    protected abstract List<C> lessonsOf(G group);

    protected abstract CharSequence titleOf(G group);

    protected void setGroups(List<G> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    protected void select(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
        notifyDataSetChanged();
    }

    protected boolean isSelected(int groupPosition, int childPosition) {
        return groupPosition == selectedGroup && childPosition == selectedChild;
    }

    /**
     * Every count, every child lookup and the empty-row choice go through here, so a chapter whose
     * lessons are null behaves like a chapter with zero lessons.
     */
    protected List<C> lessons(int groupPosition) {
        List<C> lessons = lessonsOf(groups.get(groupPosition));
        return lessons == null ? new ArrayList<>() : lessons;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return lessons(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lessons(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so rows are rebound by position after
        // each change. Child ids repeat from one group to the next.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call. The layout depends on whether the chapter has
        // lessons, so reusing a recycled row could show the other layout; both layouts must
        // contain a tv_title.
        boolean empty = getChildrenCount(groupPosition) == 0;
        View view = LayoutInflater.from(context).inflate(empty ? emptyGroupLayout : groupLayout, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(titleOf(groups.get(groupPosition)));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
