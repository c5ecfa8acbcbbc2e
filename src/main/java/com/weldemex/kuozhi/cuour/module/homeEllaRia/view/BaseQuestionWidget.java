package com.weldemex.kuozhi.cuour.module.homeEllaRia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionAnswerBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.ui.EllaRiaTestpaperActivity;

import java.util.ArrayList;

import eg.ChoiceLabelFormatter;
import html.HtmlUtils;

/**
 * A free-topic question on a page: its number, type and stem (view_ellaria_question), the choice
 * group that a choice widget fills, and the analysis that a marked paper shows: the right answer,
 * the user's answer and the explanation, with each choice marked right or wrongly chosen. On the
 * answering screen the user's answer so far is chosen again when the page is built.
 */
public class BaseQuestionWidget extends LinearLayout {
    public Context context;
    public EllaRiaQuestionBean question;
    /** The question's 1-based number in the paper. */
    public int questionIndex;
    public View analysisView;

    public BaseQuestionWidget(Context context) {
        this(context, null);
    }

    public BaseQuestionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_ellaria_question, this, true);
        initAttributes(attrs);
    }

    public void initAttributes(AttributeSet attrs) {
    }

    public void setData(EllaRiaQuestionBean questionBean, int questionIndex, int sumQuestionCount) {
        this.question = questionBean;
        this.questionIndex = questionIndex;
        TextView stemView = findViewById(R.id.tv_stem);
        String type = questionBean.getType() == null ? "" : questionBean.getType().title();
        stemView.setText(HtmlUtils.fromHtml(stemView, questionIndex + "/" + sumQuestionCount + " [" + type + "] "
                + (questionBean.getStem() == null ? "" : questionBean.getStem())));
    }

    /**
     * Chooses again what the user has answered: the marked answer when the paper is analysed,
     * else the answer given on this answering screen.
     */
    public void setupChoices() {
        if (!(context instanceof EllaRiaTestpaperActivity)) return;
        EllaRiaTestpaperActivity testpaper = (EllaRiaTestpaperActivity) context;
        if (testpaper.isAnalysisMode()) {
            if (question.getTestResult() != null && question.getTestResult().getAnswer() != null) {
                restoreSelection(question.getTestResult().getAnswer());
            }
            return;
        }
        EllaRiaQuestionAnswerBean answer = testpaper.getAnswer(questionIndex - 1);
        if (answer != null && answer.isAnswer) {
            ArrayList<String> data = new ArrayList<>();
            for (Object o : answer.data) data.add(String.valueOf(o));
            restoreSelection(data);
        }
    }

    public void restoreSelection(ArrayList<String> data) {
    }

    public void setChoicesEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }

    public void showAnalysis(View view) {
        ((TextView) view.findViewById(R.id.tv_right_answer)).setText(
                context.getString(R.string.ellaria_right_answer, labels(question.getAnswer())));
        ArrayList<String> mine = question.getTestResult().getAnswer();
        ((TextView) view.findViewById(R.id.tv_my_answer)).setText(mine == null || mine.isEmpty()
                ? context.getString(R.string.ellaria_no_answer) : context.getString(R.string.ellaria_my_answer, labels(mine)));
        TextView analysis = view.findViewById(R.id.tv_analysis);
        analysis.setText(HtmlUtils.fromHtml(analysis, question.getAnalysis() == null ? "" : question.getAnalysis()));
    }

    /**
     * Marks each choice of the group: a right choice as right, a choice the user took that is not
     * right as wrong; the others stay as they are.
     */
    public void showAnswerResult(ViewGroup group) {
        ArrayList<String> right = question.getAnswer() == null ? new ArrayList<>() : question.getAnswer();
        ArrayList<String> mine = question.getTestResult().getAnswer() == null ? new ArrayList<>() : question.getTestResult().getAnswer();
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView label = group.getChildAt(i).findViewById(R.id.tv_meta_num);
            if (right.contains(i + "")) {
                label.setBackgroundResource(R.drawable.kuozhi_bg_card_right);
            } else if (mine.contains(i + "")) {
                label.setBackgroundResource(R.drawable.kuozhi_bg_card_wrong);
            }
        }
    }

    private String labels(ArrayList<String> indexes) {
        StringBuilder sb = new StringBuilder();
        if (indexes != null) {
            for (String index : indexes) sb.append(ChoiceLabelFormatter.format(index));
        }
        return sb.toString();
    }
}
