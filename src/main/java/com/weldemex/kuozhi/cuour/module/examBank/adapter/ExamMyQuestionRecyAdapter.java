/*
 * Binds each saved question to a list row with its creation date as yyyy-MM-dd and a title
 * rendered from HTML. The title is the attached material's stem when there is one. Otherwise it is
 * the question's own stem, with fill-in blanks first renumbered as (1), (2) and so on. A guide
 * view shows on row 0 only while a preference flag is unset, and hides again after three seconds.
 */
package com.weldemex.kuozhi.cuour.module.examBank.adapter;

import android.os.CountDownTimer;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.Question;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import html.HtmlUtils;
import app.util.date.DateUtils;
import pa.PrefKeys;
import pa.PreferenceHelper;

public class ExamMyQuestionRecyAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {
    // Matches fill-in blanks written as [[...]]
    public Pattern bracketPattern = Pattern.compile("(\\[\\[[^\\[\\]]+]])", Pattern.DOTALL);

    public ExamMyQuestionRecyAdapter(int layoutResId, @Nullable List<Question> data) {
        super(layoutResId, data);
    }


    /**
     * Replaces each [[...]] blank, in order, with its 1-based index in parentheses and keeps the
     * rest of the text. For example, "A [[x]] B [[y]]" becomes "A (1) B (2)". Text with no blank
     * comes back unchanged.
     */
    private StringBuffer numberPlaceholders(String content) {
        Matcher matcher = bracketPattern.matcher(content);

        final StringBuffer stringBuffer = new StringBuffer();
        int counter = 0;

        while (matcher.find()) {
            counter++;
            matcher.appendReplacement(stringBuffer, "(" + counter + ")");
        }

        // Copies the text after the last blank; without this the ending of the stem would be
        // dropped.
        matcher.appendTail(stringBuffer);

        return stringBuffer;
    }


    @Override
    public void convert(BaseViewHolder helper, final Question item) {
        helper.addOnClickListener(R.id.item_child);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDate = helper.getView(R.id.tv_date);
        final LinearLayout llGuide = helper.getView(R.id.ll_guide);

        boolean isGuide = PreferenceHelper.getInstance(mContext).open(PreferenceHelper.DEFAULT_FILE).getBoolean(PrefKeys.MY_QUESTION_GUIDE, false);
        // The flag is written before the timer starts, so later binds of row 0 take the else
        // branch and keep the guide hidden.
        if (!isGuide && helper.getLayoutPosition() == 0) {
            PreferenceHelper.getInstance(mContext).open(PreferenceHelper.DEFAULT_FILE).putBoolean(PrefKeys.MY_QUESTION_GUIDE, true);
            // Runs 3000 ms in total with 1000 ms ticks; the ticks do nothing, and only onFinish
            // hides the guide.
            new CountDownTimer(3000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (llGuide != null)
                        llGuide.setVisibility(View.GONE);
                }
            }.start();
            llGuide.setVisibility(View.VISIBLE);
        } else {
            // Rows are recycled, so a reused view must have the guide hidden explicitly.
            llGuide.setVisibility(View.GONE);
        }
        tvDate.setText(DateUtils.formatDate(item.getCreatedTime(), "yyyy-MM-dd"));

        // A material stem takes precedence, and blank renumbering applies only to fill questions
        // that have no material.
        if (item.getMaterial() != null) {
            tvTitle.setText(renderStem(item.getMaterial().getStem(), tvTitle));
        } else {
            if (item.getType() == QuestionType.fill) {
                tvTitle.setText(renderStem(numberPlaceholders(item.getStem()).toString(), tvTitle));

            } else {
                tvTitle.setText(renderStem(item.getStem(), tvTitle));
            }
        }

    }


    public final Spanned renderStem(String stem, TextView view) {
        return HtmlUtils.fromHtml(view, stem);
    }
}
