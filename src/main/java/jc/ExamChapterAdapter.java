/*
 * Feeds the question-bank chapters to the shared expandable-list base, which reads each chapter's
 * papers and title through lessonsOf and titleOf. Each paper's row shows its title and one of
 * three action labels picked from its test paper result. setData swaps in a new chapter list
 * through the base's setGroups.
 */
package jc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.TestpaperResult;

import java.util.ArrayList;
import java.util.List;

import adapter.ChapterListAdapter;

/**
 * The chapters of a question-bank course, each opening onto its papers with their state (to start,
 * to continue, or done: its report). A chapter without papers shows an empty row (ll_empty), which
 * the screen keeps from expanding.
 */
public class ExamChapterAdapter extends ChapterListAdapter<ExamListBean, ExamListBean> {

    public ExamChapterAdapter(Context context, List<ExamListBean> chapters) {
        // The base adapter gets one layout for chapter rows and another for chapters that have no
        // papers.
        super(context, chapters, R.layout.item_ellaria_group, R.layout.item_ellaria_group_empty);
    }

    public void setData(ArrayList<ExamListBean> chapters) {
        setGroups(chapters);
    }

    @Override
    protected List<ExamListBean> lessonsOf(ExamListBean chapter) {
        return chapter.getLessons();
    }

    @Override
    protected CharSequence titleOf(ExamListBean chapter) {
        return chapter.getTitle();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses any recycled row; this adapter has only one child row type, so a recycled view
        // always has tv_title and tv_status.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_ellaria_exam, parent, false);
        // The paper comes from the chapter's list as the base adapter supplies it, by the
        // positions the list view passes.
        ExamListBean lesson = lessons(groupPosition).get(childPosition);
        ((TextView) view.findViewById(R.id.tv_title)).setText(lesson.getTitle());
        TextView status = view.findViewById(R.id.tv_status);
        TestpaperResult result = lesson.getTestpaperResult();
        // With no result yet the paper was never opened, so the label asks to start it.
        if (result == null) {
            status.setText(R.string.start_exam1);
        } else if ("finished".equals(result.getStatus()) || "reviewing".equals(result.getStatus())) {
            status.setText(R.string.view_report);
        } else {
            status.setText(R.string.continue_exam1);
        }
        return view;
    }
}
