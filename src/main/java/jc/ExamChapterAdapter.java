package jc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.TestpaperResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters of a question-bank course, each opening onto its papers with their state (to start,
 * to continue, or done: its report). A chapter without papers shows an empty row (ll_empty), which
 * the screen keeps from expanding.
 */
public class ExamChapterAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private List<ExamListBean> chapters;

    public ExamChapterAdapter(Context context, List<ExamListBean> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    public void setData(ArrayList<ExamListBean> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    private List<ExamListBean> lessons(int groupPosition) {
        List<ExamListBean> lessons = chapters.get(groupPosition).getLessons();
        return lessons == null ? new ArrayList<>() : lessons;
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
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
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
        boolean empty = lessons(groupPosition).isEmpty();
        View view = LayoutInflater.from(context).inflate(
                empty ? R.layout.item_ellaria_group_empty : R.layout.item_ellaria_group, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(chapters.get(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_ellaria_exam, parent, false);
        ExamListBean lesson = lessons(groupPosition).get(childPosition);
        ((TextView) view.findViewById(R.id.tv_title)).setText(lesson.getTitle());
        TextView status = view.findViewById(R.id.tv_status);
        TestpaperResult result = lesson.getTestpaperResult();
        if (result == null) {
            status.setText(R.string.start_exam1);
        } else if ("finished".equals(result.getStatus()) || "reviewing".equals(result.getStatus())) {
            status.setText(R.string.view_report);
        } else {
            status.setText(R.string.continue_exam1);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
