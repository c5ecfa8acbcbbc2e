package com.weldemex.kuozhi.cuour.module.examBank.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Map;

/**
 * The MBA pre-study's paper (opened by its web page and its report): the question bank paper,
 * whose attempt also names the pre-study's type and class (type, classRoomId), and whose hand-in
 * opens the MBA report.
 */
@Route(path = "/weldemex/exam/testpaper/mba")
public class MbaExamTestpaperActivity extends ExamTestpaperActivity {

    @Override
    public Map<String, Object> getStartParams() {
        Map<String, Object> params = super.getStartParams();
        if (getIntent().hasExtra("type")) params.put("type", getIntent().getStringExtra("type"));
        if (getIntent().hasExtra("classRoomId")) params.put("classRoomId", getIntent().getIntExtra("classRoomId", 0));
        return params;
    }

    @Override
    public String getReportPath() {
        return "/weldemex/exam/report/mba";
    }
}
