// Stand-in for the group-class UI library's report list (not served): a dialog listing the students
// whose study reports were made, the one shown marked; picking one tells the screen and closes.
package com.baijiayun.groupclassui.studyreport;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiayun.livecore.models.LPStudyReportModel;

import java.util.ArrayList;
import java.util.List;

public class StudyReportListDialog extends Dialog {
    public interface ReportItemClickListener {
        void onItemClick(LPStudyReportModel model);
    }

    private final ReportItemClickListener listener;
    private final LinearLayout items;
    private LPStudyReportModel current;
    private List<LPStudyReportModel> reports = new ArrayList<>();

    public StudyReportListDialog(Context context, ReportItemClickListener listener) {
        super(context);
        this.listener = listener;
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);
        setContentView(scroll);
    }

    public void setLayout(int width, int height) {
        if (getWindow() != null) getWindow().setLayout(width, height);
    }

    public StudyReportListDialog setCurrReportItem(LPStudyReportModel report) {
        current = report;
        return this;
    }

    public StudyReportListDialog setAllReport(List<LPStudyReportModel> all) {
        reports = all;
        return this;
    }

    @Override
    public void show() {
        items.removeAllViews();
        for (LPStudyReportModel report : reports) {
            TextView item = new TextView(getContext());
            item.setText(report.userName);
            item.setPadding(32, 24, 32, 24);
            item.setSelected(report == current);
            item.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(report);
                dismiss();
            });
            items.addView(item);
        }
        super.show();
    }
}
