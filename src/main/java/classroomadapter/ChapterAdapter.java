package classroomadapter;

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
 * A classroom's chapters with their lessons; the lesson playing is marked. A chapter without
 * lessons shows the empty row (ll_empty) under its title.
 */
public class ChapterAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private List<ClassroomLessonBean> chapters;
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public ChapterAdapter(Context context, List<ClassroomLessonBean> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    public void setData(List<ClassroomLessonBean> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
        notifyDataSetChanged();
    }

    private List<ClassroomLessonBean> lessons(int groupPosition) {
        ArrayList<ClassroomLessonBean> tasks = chapters.get(groupPosition).getTasks();
        return tasks == null ? new ArrayList<>() : tasks;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return lessons(groupPosition).size();
    }

    @Override
    public ClassroomLessonBean getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public ClassroomLessonBean getChild(int groupPosition, int childPosition) {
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
        boolean empty = lessons(groupPosition).isEmpty();
        View view = LayoutInflater.from(context).inflate(empty ? R.layout.item_classroom_chapter_empty
                : R.layout.item_classroom_chapter_group, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getGroup(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classroom_chapter_child, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_title);
        title.setText(getChild(groupPosition, childPosition).getTitle());
        title.setSelected(groupPosition == selectedGroup && childPosition == selectedChild);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
