/*
 * Shows a classroom's chapters as groups and each chapter's tasks as plain title rows, relying on
 * ChapterListAdapter for counts, group rows and the selection. setSelected stores the position in
 * the base class and redraws the list; the matching row's title is then drawn in its selected
 * state.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;

import java.util.List;

/**
 * A classroom's file lessons: the chapters as groups, their lessons (tasks) as children. A chapter
 * without lessons shows an empty row (ll_empty); the selected lesson is highlighted.
 */
public class ClassroomLessonFileAdapter extends ChapterListAdapter<ClassroomLessonBean, ClassroomLessonBean> {

    public ClassroomLessonFileAdapter(Context context, List<ClassroomLessonBean> groups) {
        super(context, groups, R.layout.item_give_course_group, R.layout.item_give_course_group_empty);
    }

    public void setData(List<ClassroomLessonBean> groups) {
        setGroups(groups);
    }

    public void setSelected(int groupPosition, int childPosition) {
        select(groupPosition, childPosition);
    }

    @Override
    protected List<ClassroomLessonBean> lessonsOf(ClassroomLessonBean chapter) {
        // A null task list counts as no lessons, so the chapter shows the empty row.
        return chapter.getTasks();
    }

    @Override
    protected CharSequence titleOf(ClassroomLessonBean chapter) {
        return chapter.getTitle();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused, and both the title and its selected state are set again, so a
        // row that moves to another lesson drops any old highlight.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_give_course_child, parent, false);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(lessons(groupPosition).get(childPosition).getTitle());
        title.setSelected(isSelected(groupPosition, childPosition));
        return view;
    }
}
