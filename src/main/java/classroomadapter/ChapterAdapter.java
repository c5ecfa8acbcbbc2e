/*
 * Fits a classroom's chapter beans to the shared expandable chapter adapter. The base class holds
 * the groups and the selected position, and this subclass tells it where a chapter's lessons and
 * title are. Chapter and lesson are the same bean type, so a lesson row reads its title from the
 * same getter as a chapter.
 */
package classroomadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;

import java.util.List;

import adapter.ChapterListAdapter;

/**
 * A classroom's chapters with their lessons; the lesson playing is marked. A chapter without
 * lessons shows the empty row (ll_empty) under its title.
 */
public class ChapterAdapter extends ChapterListAdapter<ClassroomLessonBean, ClassroomLessonBean> {

    public ChapterAdapter(Context context, List<ClassroomLessonBean> chapters) {
        // Only the group and empty layouts go to the base class, because getChildView inflates the
        // lesson row itself.
        super(context, chapters, R.layout.item_classroom_chapter_group, R.layout.item_classroom_chapter_empty);
    }

    public void setData(List<ClassroomLessonBean> chapters) {
        setGroups(chapters);
    }

    public void setSelectedPosition(int groupPosition, int childPosition) {
        select(groupPosition, childPosition);
    }

    @Override
    protected List<ClassroomLessonBean> lessonsOf(ClassroomLessonBean chapter) {
        // A chapter's lessons are its tasks.
        return chapter.getTasks();
    }

    @Override
    protected CharSequence titleOf(ClassroomLessonBean chapter) {
        return chapter.getTitle();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against parent without being attached, and a recycled
            // convertView is reused as it is.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classroom_chapter_child, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_title);
        // childPosition indexes the list that lessons(groupPosition) returns.
        title.setText(lessons(groupPosition).get(childPosition).getTitle());
        // Every bound row gets its selected state set here, so a recycled view never keeps the
        // mark of the lesson it showed before.
        title.setSelected(isSelected(groupPosition, childPosition));
        return convertView;
    }
}
