/*
 * Lists a round's live lessons as expandable groups, and each group has exactly one child row of
 * extra buttons for the same lesson. The group row shows the title and a time span from start to
 * end, and the child row shows only the buttons that apply to the lesson. Every tappable view is
 * wired through bindAction, which passes the tapped view and its lesson to whatever listener is
 * set at the moment of the tap. The listener can therefore be set after the rows are drawn, and it
 * tells the actions apart by the view it receives.
 */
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

import java.util.List;

import app.util.date.DateUtils;

/**
 * The live lessons of a round: each lesson is a group (its name, time and study button); expanded,
 * its one child row holds the lesson's courseware, homework and summary buttons. Each tap hands the
 * tapped view and its lesson to the OnItemActionListener.
 */
public class ClassroomLiveAdapter extends BaseExpandableListAdapter {

    /**
     * Told which view of which lesson was tapped.
     */
    public interface OnItemActionListener {
        void onItemAction(View view, ClassroomLessonBean lesson);
    }

    private final Context context;
    private List<ClassroomLessonBean> lessons;
    private OnItemActionListener listener;

    public ClassroomLiveAdapter(Context context, List<ClassroomLessonBean> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    public void setData(List<ClassroomLessonBean> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The click handler is replaced each time a row is bound, so a recycled view always reports
     * the lesson it currently shows. While no listener is set, a tap does nothing.
     */
    private void bindAction(View view, ClassroomLessonBean lesson) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(v, lesson);
            }
        });
    }

    @Override
    public int getGroupCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every lesson has one action row, even when all three of its buttons end up hidden.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lessons.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The single child stands for the group's own lesson.
        return lessons.get(groupPosition);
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_classroom_live_round, parent, false);
        ClassroomLessonBean lesson = lessons.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_live_name)).setText(lesson.getTitle());
        ((TextView) view.findViewById(R.id.tv_live_time)).setText(DateUtils.formatDateTime(true, lesson.getStartTime())
                + "~" + DateUtils.formatDate(lesson.getEndTime(), "HH:mm"));
        // Both the row background and the study button report taps, and the listener sees which
        // one was tapped from the view passed in.
        bindAction(view.findViewById(R.id.ll_bg), lesson);
        bindAction(view.findViewById(R.id.tv_study_type), lesson);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_classroom_live_round_actions, parent, false);
        ClassroomLessonBean lesson = lessons.get(groupPosition);
        View courseware = view.findViewById(R.id.tv_courseware);
        View homework = view.findViewById(R.id.tv_homework);
        View introduction = view.findViewById(R.id.tv_introduction);
        courseware.setVisibility(lesson.isHasExtraClass() ? View.VISIBLE : View.GONE);
        homework.setVisibility(lesson.isHasHomework() ? View.VISIBLE : View.GONE);
        // An empty or null summary hides the summary button.
        introduction.setVisibility(TextUtils.isEmpty(lesson.getSummary()) ? View.GONE : View.VISIBLE);
        bindAction(courseware, lesson);
        bindAction(homework, lesson);
        bindAction(introduction, lesson);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The action row itself takes no taps; only its buttons do.
        return false;
    }
}
