package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A classroom's file lessons: the chapters as groups, their lessons (tasks) as children. A chapter
 * without lessons shows an empty row (ll_empty); the selected lesson is highlighted.
 */
public class ClassroomLessonFileAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private List<ClassroomLessonBean> groups;
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public ClassroomLessonFileAdapter(Context context, List<ClassroomLessonBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setData(List<ClassroomLessonBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setSelected(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
        notifyDataSetChanged();
    }

    private List<ClassroomLessonBean> tasks(int groupPosition) {
        List<ClassroomLessonBean> tasks = groups.get(groupPosition).getTasks();
        return tasks == null ? new ArrayList<>() : tasks;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return tasks(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tasks(groupPosition).get(childPosition);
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
        title.setText(tasks(groupPosition).get(childPosition).getTitle());
        title.setSelected(groupPosition == selectedGroup && childPosition == selectedChild);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
