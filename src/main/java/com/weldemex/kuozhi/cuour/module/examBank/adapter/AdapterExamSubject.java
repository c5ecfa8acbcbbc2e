/*
 * Binds the subjects of one exam class to a list, one row per subject built from
 * item_exam_subject. BaseQuickAdapter keeps the list and calls convert for each row it shows.
 */
package com.weldemex.kuozhi.cuour.module.examBank.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamClassResultBean;

import java.util.List;

/**
 * The subjects of one exam class (ExamSubjectActivity), one row each with its title.
 */
public class AdapterExamSubject extends BaseQuickAdapter<ExamClassResultBean.PracticeBean, BaseViewHolder> {

    public AdapterExamSubject(@Nullable List<ExamClassResultBean.PracticeBean> data) {
        super(R.layout.item_exam_subject, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ExamClassResultBean.PracticeBean item) {
        // Only the title is shown. The subject's id stays on the item for the click that opens its
        // questions.
        helper.setText(R.id.tv_subject_title, item.getTitle());
    }
}
