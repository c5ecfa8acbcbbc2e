/*
 * Shows the chapters of a free-topic mode as groups, titled by getName, and each chapter's exams
 * as rows holding the exam's name and a status line. ChapterListAdapter handles counts, group rows
 * and the empty-chapter row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters of a free-topic practice mode, each opening onto its exams. A chapter without exams
 * shows an empty row (ll_empty), which the screen keeps from expanding.
 */
public class FreeTopicAdapter extends ChapterListAdapter<EllaRiaListBean, EllaRiaListBean> {

    public FreeTopicAdapter(Context context, ArrayList<EllaRiaListBean> modes) {
        super(context, modes, R.layout.item_ellaria_group, R.layout.item_ellaria_group_empty);
    }

    public void setData(ArrayList<EllaRiaListBean> modes) {
        setGroups(modes);
    }

    @Override
    protected List<EllaRiaListBean> lessonsOf(EllaRiaListBean mode) {
        // A mode whose exams are null counts as empty and shows the ellaria empty row.
        return mode.getExams();
    }

    @Override
    protected CharSequence titleOf(EllaRiaListBean mode) {
        return mode.getName();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused, and its title and status are always set again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_ellaria_exam, parent, false);
        EllaRiaListBean exam = lessons(groupPosition).get(childPosition);
        ((TextView) view.findViewById(R.id.tv_title)).setText(exam.getName());
        TextView status = view.findViewById(R.id.tv_status);
        // The status string is matched exactly. "none" and "finished" each get their own text, and
        // any other value, null included, shows the in-progress text.
        if ("none".equals(exam.getResultStatus())) {
            status.setText(R.string.ellaria_exam_none);
        } else if ("finished".equals(exam.getResultStatus())) {
            status.setText(R.string.ellaria_exam_finished);
        } else {
            status.setText(R.string.ellaria_exam_doing);
        }
        return view;
    }
}
