package adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * A video course's chapters as groups, their lessons (tasks) as children. A chapter without
 * lessons shows an empty row (ll_empty); the selected lesson is highlighted; a lesson's
 * courseware, homework and summary buttons are handed to the OnLessonChildClickListener.
 */
public class LessonListAdapter extends BaseExpandableListAdapter {

    /**
     * Told which button of which lesson was tapped.
     */
    public interface OnLessonChildClickListener {
        void onChildViewClick(View view, int groupPosition, int childPosition);
    }

    private final Context context;
    private List<ClassroomLessonBean> groups;
    private int selectedGroup = -1;
    private int selectedChild = -1;
    private OnLessonChildClickListener listener;

    public LessonListAdapter(Context context, List<ClassroomLessonBean> groups) {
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

    public void setOnLessonChildClickListener(OnLessonChildClickListener listener) {
        this.listener = listener;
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
                : LayoutInflater.from(context).inflate(R.layout.item_video_course_lesson, parent, false);
        ClassroomLessonBean lesson = tasks(groupPosition).get(childPosition);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(lesson.getTitle());
        title.setSelected(groupPosition == selectedGroup && childPosition == selectedChild);
        View courseware = view.findViewById(R.id.tv_courseware);
        View homework = view.findViewById(R.id.tv_homework);
        View introduction = view.findViewById(R.id.tv_introduction);
        courseware.setVisibility(lesson.isHasExtraClass() ? View.VISIBLE : View.GONE);
        homework.setVisibility(lesson.isHasHomework() ? View.VISIBLE : View.GONE);
        introduction.setVisibility(TextUtils.isEmpty(lesson.getSummary()) ? View.GONE : View.VISIBLE);
        for (View button : new View[]{courseware, homework, introduction}) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onChildViewClick(v, groupPosition, childPosition);
                }
            });
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
