/*
 * Shows a video course's chapters as groups and their tasks as lesson rows, with
 * ChapterListAdapter handling counts, group rows and the selection. Each lesson row shows its
 * title, highlighted when it matches the position given to setSelected, plus up to three buttons
 * for courseware, homework and summary. A tap on any of these buttons passes the tapped view and
 * the lesson's group and child positions to the listener, which tells the buttons apart by the
 * view.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;

import java.util.List;

/**
 * A video course's chapters as groups, their lessons (tasks) as children. A chapter without
 * lessons shows an empty row (ll_empty); the selected lesson is highlighted; a lesson's
 * courseware, homework and summary buttons are handed to the OnLessonChildClickListener.
 */
public class LessonListAdapter extends ChapterListAdapter<ClassroomLessonBean, ClassroomLessonBean> {

    /**
     * Told which button of which lesson was tapped.
     */
    public interface OnLessonChildClickListener {
        void onChildViewClick(View view, int groupPosition, int childPosition);
    }

    /**
     * Read at tap time, so it can be set or changed after the rows are drawn; while it is null,
     * taps are ignored.
     */
    private OnLessonChildClickListener listener;

    public LessonListAdapter(Context context, List<ClassroomLessonBean> groups) {
        super(context, groups, R.layout.item_give_course_group, R.layout.item_give_course_group_empty);
    }

    public void setData(List<ClassroomLessonBean> groups) {
        setGroups(groups);
    }

    public void setSelected(int groupPosition, int childPosition) {
        select(groupPosition, childPosition);
    }

    public void setOnLessonChildClickListener(OnLessonChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<ClassroomLessonBean> lessonsOf(ClassroomLessonBean chapter) {
        return chapter.getTasks();
    }

    @Override
    protected CharSequence titleOf(ClassroomLessonBean chapter) {
        return chapter.getTitle();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused, and its title, highlight, button visibility and handlers are
        // all reset below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_video_course_lesson, parent, false);
        ClassroomLessonBean lesson = lessons(groupPosition).get(childPosition);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(lesson.getTitle());
        title.setSelected(isSelected(groupPosition, childPosition));
        View courseware = view.findViewById(R.id.tv_courseware);
        View homework = view.findViewById(R.id.tv_homework);
        View introduction = view.findViewById(R.id.tv_introduction);
        // Each button is shown only when the lesson has that content: the extra-class flag, the
        // homework flag, or a non-empty summary.
        courseware.setVisibility(lesson.isHasExtraClass() ? View.VISIBLE : View.GONE);
        homework.setVisibility(lesson.isHasHomework() ? View.VISIBLE : View.GONE);
        introduction.setVisibility(TextUtils.isEmpty(lesson.getSummary()) ? View.GONE : View.VISIBLE);
        // The handlers are replaced on every bind and capture this call's positions, so a recycled
        // row always reports the lesson it currently shows.
        for (View button : new View[]{courseware, homework, introduction}) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onChildViewClick(v, groupPosition, childPosition);
                }
            });
        }
        return view;
    }
}
