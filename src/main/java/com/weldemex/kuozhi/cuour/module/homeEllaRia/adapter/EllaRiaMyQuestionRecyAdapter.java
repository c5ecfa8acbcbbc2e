/*
 * Renders the user's saved questions as rows, each with a date, a mode-and-exam label and an HTML
 * stem, plus an optional selection checkbox. For material questions, convert takes the label and
 * stem from the sub-question when there is one. Fill-in stems first go through numberBlanks, and
 * every stem is then turned into HTML by formatStem. The first row can show a one-time guide
 * overlay that hides itself after three seconds, with a preference flag recording that it was
 * shown. setSelectMode changes the shared selectMode flag and rebinds every row so all checkboxes
 * appear or disappear together.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.adapter;

import android.os.CountDownTimer;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import html.HtmlUtils;
import app.util.date.DateUtils;
import pa.PrefKeys;
import pa.PreferenceHelper;

public class EllaRiaMyQuestionRecyAdapter extends BaseQuickAdapter<EllaRiaQuestionBean, BaseViewHolder> {

    /**
     * Read by convert for every row. Change it through setSelectMode so that rows already on
     * screen are rebound.
     */
    public boolean selectMode;
    /**
     * Matches a blank written as [[...]] with at least one character inside and no brackets nested
     * within. DOTALL lets the inside span line breaks.
     */
    public Pattern blankPattern = Pattern.compile("(\\[\\[[^\\[\\]]+]])", Pattern.DOTALL);

    public EllaRiaMyQuestionRecyAdapter(int layoutResId, @Nullable List<EllaRiaQuestionBean> data) {
        super(layoutResId, data);
    }

    private Spanned formatStem(String content, TextView textView) {
        return HtmlUtils.fromHtml(textView,content);
    }

    /**
     * Replaces each blank, in order, with its number in parentheses; for example "a [[x]] b [[y]]"
     * becomes "a (1) b (2)". A stem with no blanks comes back unchanged. The replacement "(n)"
     * holds no $ or backslash, so appendReplacement inserts it literally.
     */
    private StringBuffer numberBlanks(String stem) {
        Matcher matcher = blankPattern.matcher(stem);
        int index = 0;
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            index++;
            matcher.appendReplacement(sb, "(" + index + ")");
        }
        matcher.appendTail(sb);
        return sb;
    }

    @Override
    public void convert(final BaseViewHolder helper, EllaRiaQuestionBean item) {
        CheckBox checkBox = helper.getView(R.id.check);
        helper.addOnClickListener(R.id.item_child);
        TextView titleText = helper.getView(R.id.tv_title);
        TextView dateText = helper.getView(R.id.tv_date);
        TextView modeText = helper.getView(R.id.tv_mode);
        final LinearLayout guideLayout = helper.getView(R.id.ll_guide);
        // The flag is stored before the guide is shown, so rebinding row 0 later finds it set and
        // hides the guide. The guide appears only while the stored flag is still false.
        boolean hasGuided = PreferenceHelper.getInstance(mContext).getPreferences(PreferenceHelper.PREFS_NAME).getBoolean(PrefKeys.MY_QUESTION_GUIDE,false);
        if (!hasGuided && helper.getLayoutPosition()==0) {
            PreferenceHelper.getInstance(mContext).getPreferences(PreferenceHelper.PREFS_NAME).put(PrefKeys.MY_QUESTION_GUIDE,true);
            guideLayout.setVisibility(View.VISIBLE);
            // Hides the guide after 3000 ms. onTick is left empty because only the end of the
            // countdown matters.
            CountDownTimer timer = new CountDownTimer(3000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {
                    if (guideLayout != null) {
                        guideLayout.setVisibility(View.GONE);
                    }
                }
            };
            timer.start();
        }else{
            // Hides the guide explicitly on every other bind, since a recycled row may still be
            // showing it.
            guideLayout.setVisibility(View.GONE);
        }
        dateText.setText(DateUtils.formatDate(item.getCreatedTime(), "yyyy-MM-dd"));
        // Material questions take their label from the sub-question. When the sub is null or
        // deleted the label stays empty.
        modeText.setText("");
        if (item.getType() == EllaRiaQuestionTypeBean.material) {
            if (item.getSub() != null && !item.getSub().isDeleted()) {
                modeText.setText("《" + item.getSub().getMode().getName() + "-" + item.getSub().getExam().getName() + "》");
            }
        } else {
            if (!item.isDeleted()) {
                modeText.setText("《" + item.getMode().getName() + "-" + item.getExam().getName() + "》");
            }
        }

        // Chooses the stem to show. A material question with a sub uses the sub's stem, numbered
        // if the sub is a fill question. A material question without a sub falls back to its own
        // stem. Any other question numbers its blanks only when it is a fill question.
        if (item.getType() == EllaRiaQuestionTypeBean.material) {
            if (item.getSub() != null) {
                if (item.getSub().getType() == EllaRiaQuestionTypeBean.fill) {
                    StringBuffer sb = numberBlanks(item.getSub().getStem());
                    titleText.setText(formatStem(sb.toString(), titleText));
                } else {
                    titleText.setText(formatStem(item.getSub().getStem(), titleText));
                }
            } else {
                titleText.setText(formatStem(item.getStem(), titleText));
            }
        } else {
            if (item.getType() == EllaRiaQuestionTypeBean.fill) {
                StringBuffer sb = numberBlanks(item.getStem());
                titleText.setText(formatStem(sb.toString(), titleText));
            } else {
                titleText.setText(formatStem(item.getStem(), titleText));
            }
        }
        if (selectMode) {
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        // The checked state always comes from the item, so a recycled checkbox never keeps another
        // row's tick.
        boolean select = item.isSelect();
        checkBox.setChecked(select);
    }

    /**
     * notifyDataSetChanged rebinds every row, which is how the new flag reaches checkboxes that
     * are already visible.
     */
    public void setSelectMode(boolean selectMode){
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
}
