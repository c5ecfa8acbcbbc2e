/*
 * Lists a free course's chapters as expandable groups and their lessons as rows, building on
 * ChapterListAdapter, which supplies counts, group rows and the selection check. selectItem
 * records the chosen position both here and in the base class, and the base class then redraws the
 * list. scrollToSelected uses the positions kept here to open that chapter and scroll to the
 * lesson. Each lesson row reads the seconds learned for this course and task from the
 * learn-progress preferences and shows them as minutes:seconds when the value is above zero.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlChapterBean;
import com.weldemex.kuozhi.cuour.util.biz.TaskRecordHelper;

import java.util.List;
import java.util.Locale;

import pa.PreferenceHelper;

/**
 * A free course's chapters as groups, their lessons as children: the selected lesson is
 * highlighted, and a lesson learned before shows where it was left.
 */
public class ChapterExpandAdapter extends ChapterListAdapter<FreeCourseDtlChapterBean, FreeCourseDtlChapterBean> {

    private final int courseId;
    /**
     * A copy of the selection kept for scrollToSelected. The initial -1 counts as out of range
     * there, so nothing is scrolled before selectItem is called.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public ChapterExpandAdapter(Context context, List<FreeCourseDtlChapterBean> chapters, int courseId) {
        super(context, chapters, R.layout.item_give_course_group, R.layout.item_give_course_group_empty);
        this.courseId = courseId;
    }

    public void setChapters(List<FreeCourseDtlChapterBean> chapters) {
        setGroups(chapters);
    }

    public void selectItem(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
        select(groupPosition, childPosition);
    }

    /**
     * Opens the selected lesson's chapter and scrolls to the lesson.
     */
    public void scrollToSelected(ExpandableListView listView) {
        if (selectedGroup < 0 || selectedGroup >= getGroupCount()) {
            return;
        }
        listView.expandGroup(selectedGroup);
        listView.setSelectedChild(selectedGroup, selectedChild, true);
    }

    @Override
    protected List<FreeCourseDtlChapterBean> lessonsOf(FreeCourseDtlChapterBean chapter) {
        return chapter.getLessons();
    }

    @Override
    protected CharSequence titleOf(FreeCourseDtlChapterBean chapter) {
        return chapter.getTitle();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the title, the highlight and the progress line are
        // all set again below; otherwise a row could keep another lesson's state.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_free_course_lesson, parent, false);
        FreeCourseDtlChapterBean lesson = lessons(groupPosition).get(childPosition);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(lesson.getTitle());
        title.setSelected(isSelected(groupPosition, childPosition));
        // Zero, which is also the default when nothing is stored for this lesson, hides the
        // progress line below.
        int seconds = PreferenceHelper.getInstance(context).getPreferences(PreferenceHelper.LEARN_PROGRESS)
                .getInt(TaskRecordHelper.getProgressKey(courseId, lesson.getTaskId()), 0);
        TextView progress = view.findViewById(R.id.tv_progress);
        progress.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        // Minutes are not wrapped into hours: 125 seconds shows as 02:05, and 3725 seconds shows
        // as 62:05.
        progress.setText(context.getString(R.string.free_course_learned_to,
                String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)));
        return view;
    }
}
