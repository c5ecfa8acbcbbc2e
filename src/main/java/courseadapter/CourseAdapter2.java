/*
 * Adapts the given courses to an expandable list by giving ChapterListAdapter each course's
 * lessons and title, and draws each lesson row itself; setData and setSelectedPosition only
 * forward to the base's setGroups and select.
 */
package courseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.course.bean.GiveCourseListBean;

import java.util.List;

import adapter.ChapterListAdapter;

/**
 * The given courses as groups, their lessons as children. A course without lessons shows an empty
 * row (ll_empty) instead of its lessons; the selected lesson is highlighted.
 */
public class CourseAdapter2 extends ChapterListAdapter<GiveCourseListBean, GiveCourseListBean> {

    public CourseAdapter2(Context context, List<GiveCourseListBean> groups) {
        super(context, groups, R.layout.item_give_course_group, R.layout.item_give_course_group_empty);
    }

    public void setData(List<GiveCourseListBean> groups) {
        setGroups(groups);
    }

    public void setSelectedPosition(int groupPosition, int childPosition) {
        select(groupPosition, childPosition);
    }

    @Override
    protected List<GiveCourseListBean> lessonsOf(GiveCourseListBean course) {
        return course.getCourseLesson();
    }

    @Override
    protected CharSequence titleOf(GiveCourseListBean course) {
        return course.getTitle();
    }

    /**
     * Reuses convertView when the list hands one back and inflates item_give_course_child only
     * otherwise, so every bind must reset each field of the row.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_give_course_child, parent, false);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(lessons(groupPosition).get(childPosition).getTitle());
        // The selected state is set on every bind, true or false, because a recycled row would
        // otherwise keep the highlight of the lesson it showed before.
        title.setSelected(isSelected(groupPosition, childPosition));
        return view;
    }
}
