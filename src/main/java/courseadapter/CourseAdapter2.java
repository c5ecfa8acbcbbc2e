package courseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.course.bean.GiveCourseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The given courses as groups, their lessons as children. A course without lessons shows an empty
 * row (ll_empty) instead of its lessons; the selected lesson is highlighted.
 */
public class CourseAdapter2 extends BaseExpandableListAdapter {

    private final Context context;
    private List<GiveCourseListBean> groups;
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public CourseAdapter2(Context context, List<GiveCourseListBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setData(List<GiveCourseListBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
        notifyDataSetChanged();
    }

    private List<GiveCourseListBean> lessons(int groupPosition) {
        List<GiveCourseListBean> lessons = groups.get(groupPosition).getCourseLesson();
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
        boolean empty = getChildrenCount(groupPosition) == 0;
        View view = LayoutInflater.from(context).inflate(
                empty ? R.layout.item_give_course_group_empty : R.layout.item_give_course_group, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(groups.get(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_give_course_child, parent, false);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(lessons(groupPosition).get(childPosition).getTitle());
        title.setSelected(groupPosition == selectedGroup && childPosition == selectedChild);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
