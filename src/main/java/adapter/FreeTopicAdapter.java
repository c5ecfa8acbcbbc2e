package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaListBean;

import java.util.ArrayList;

/**
 * The chapters of a free-topic practice mode, each opening onto its exams. A chapter without exams
 * shows an empty row (ll_empty), which the screen keeps from expanding.
 */
public class FreeTopicAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private ArrayList<EllaRiaListBean> modes;

    public FreeTopicAdapter(Context context, ArrayList<EllaRiaListBean> modes) {
        this.context = context;
        this.modes = modes;
    }

    public void setData(ArrayList<EllaRiaListBean> modes) {
        this.modes = modes;
        notifyDataSetChanged();
    }

    private ArrayList<EllaRiaListBean> exams(int groupPosition) {
        ArrayList<EllaRiaListBean> exams = modes.get(groupPosition).getExams();
        return exams == null ? new ArrayList<>() : exams;
    }

    @Override
    public int getGroupCount() {
        return modes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return exams(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return modes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return exams(groupPosition).get(childPosition);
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
        boolean empty = exams(groupPosition).isEmpty();
        View view = LayoutInflater.from(context).inflate(
                empty ? R.layout.item_ellaria_group_empty : R.layout.item_ellaria_group, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(modes.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_ellaria_exam, parent, false);
        EllaRiaListBean exam = exams(groupPosition).get(childPosition);
        ((TextView) view.findViewById(R.id.tv_title)).setText(exam.getName());
        TextView status = view.findViewById(R.id.tv_status);
        if ("none".equals(exam.getResultStatus())) {
            status.setText(R.string.ellaria_exam_none);
        } else if ("finished".equals(exam.getResultStatus())) {
            status.setText(R.string.ellaria_exam_finished);
        } else {
            status.setText(R.string.ellaria_exam_doing);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
