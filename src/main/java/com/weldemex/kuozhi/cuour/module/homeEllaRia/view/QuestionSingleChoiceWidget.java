/*
 * Renders one single-choice question as tappable rows inside a RadioGroup and reports the chosen
 * row index over EventBus. setData stores the question through the base widget, then calls
 * setupChoices. setupChoices rebuilds every row from the question's choice list. In the test-paper
 * activity's analysis mode it also locks the rows and shows the analysis and the result. Taps on a
 * row or on its content text end in onClick, which moves the selection to that row and calls
 * postAnswerEvent. restoreSelection marks rows that already exist, so setupChoices must run first.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.ui.EllaRiaTestpaperActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import eg.ChoiceLabelFormatter;
import event.EventMessage;
import html.HtmlUtils;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public class QuestionSingleChoiceWidget extends BaseQuestionWidget implements View.OnClickListener {
    /**
     * Child order matches the position in the choice list, and that position, as a string, is the
     * answer value sent and restored.
     */
    public RadioGroup choiceGroup;

    public QuestionSingleChoiceWidget(Context context) {
        super(context);
    }

    public QuestionSingleChoiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void setupChoices() {

        choiceGroup = (RadioGroup) findViewById(R.id.quetion_choice_group);
        // Clearing first keeps rows from piling up when setupChoices runs again for new data.
        choiceGroup.removeAllViews();

        // A deleted question or a null choice list leaves the group empty.
        if (!question.isDeleted()) {
            ArrayList<String> choices = question.getMetas().getChoices();
            if (choices != null){
                int count = choices.size();
                for (int i = 0; i < count; i++) {
                    View view = createChoiceView(choices.get(i), i);

                    LinearLayout.LayoutParams lp =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    view.setOnClickListener(this);
                    choiceGroup.addView(view, lp);
                }
            }
        }

        super.setupChoices();


        // Rows are locked and the analysis shown only when the widget sits in the test-paper
        // activity, that activity is in analysis mode and the question has a test result;
        // otherwise the rows stay open for answering.
        if (!question.isDeleted() && choiceGroup.getContext() instanceof EllaRiaTestpaperActivity) {

            if (((EllaRiaTestpaperActivity) this.getContext()).isAnalysisMode()) {
                if (question.getTestResult() != null) {
                    // 查看解析时禁止作答并显示解析
                    setChoicesEnabled(choiceGroup, false);
                    // The stub is inflated once and the result kept in analysisView; after its
                    // first inflate the stub is no longer in the layout, so a second lookup would
                    // return null.
                    if (analysisView == null) {
                        analysisView = ((ViewStub) findViewById(R.id.quetion_choice_analysis)).inflate();
                    }

                    showAnalysis(analysisView);
                    showAnswerResult(choiceGroup);
                }
            }
        }
    }

    @Override
    public void restoreSelection(ArrayList<String> data) {
        int childCount = choiceGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = choiceGroup.getChildAt(i);
            for (Object j : data) {
                if (j.equals(i + "")) {
                    TextView meta_num_view = (TextView) childAt.findViewById(R.id.tv_meta_num);
                    TextView content_view = (TextView) childAt.findViewById(R.id.tv_content);
                    childAt.setSelected(true);
                    meta_num_view.setSelected(true);
                    content_view.setSelected(true);
                    break;
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Disabled rows, as in analysis mode, do nothing beyond the click tracking.
        if (!v.isEnabled()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Every row is cleared first, which keeps at most one row selected.
        for (int i = 0; i < choiceGroup.getChildCount(); i++) {
            View childAt = choiceGroup.getChildAt(i);
            TextView meta_num_view = (TextView) childAt.findViewById(R.id.tv_meta_num);
            TextView content_view = (TextView) childAt.findViewById(R.id.tv_content);
            childAt.setSelected(false);
            meta_num_view.setSelected(false);
            content_view.setSelected(false);
        }

        TextView meta_num_view = (TextView) v.findViewById(R.id.tv_meta_num);
        TextView content_view = (TextView) v.findViewById(R.id.tv_content);
        if (v.isSelected()) {
            v.setSelected(false);
            meta_num_view.setSelected(false);
            content_view.setSelected(false);
        } else {
            v.setSelected(true);
            meta_num_view.setSelected(true);
            content_view.setSelected(true);
        }

        postAnswerEvent();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setData(EllaRiaQuestionBean questionBean, int questionIndex, int sumQuestionCount) {
        super.setData(questionBean, questionIndex, sumQuestionCount);
        setupChoices();
    }

    public final View createChoiceView(String text, int position) {
        // The row is inflated with no parent, and the group supplies layout params when it is
        // added.
        View root = LayoutInflater.from(context).inflate(R.layout.item_question_checkbox, null);
        TextView meta_num_view = (TextView) root.findViewById(R.id.tv_meta_num);
        TextView content_view = (TextView) root.findViewById(R.id.tv_content);
        content_view.setText(HtmlUtils.fromHtml(content_view, text));
        meta_num_view.setBackgroundResource(R.drawable.sel_ellaria_radiobutton_bg);
        meta_num_view.setText(ChoiceLabelFormatter.format(position+""));
        // The content text takes its own clicks, so it forwards them; without this, a tap on the
        // text would not select the row.
        content_view.setOnClickListener(v -> onChoiceClick(v));
        return root;
    }

    @SensorsDataInstrumented
    public final void onChoiceClick(View c){
        // Passes the view that holds the content text, so onClick changes selection on that view
        // rather than on the text alone.
        onClick((View) c.getParent());
        SensorsDataAutoTrackHelper.trackViewOnClick(c);
    }

    public void postAnswerEvent() {
        Bundle bundle = new Bundle();
        // questionIndex is shifted down by one, so for questionIndex 3 the bundle carries index 2.
        bundle.putInt("index", questionIndex - 1);
        bundle.putSerializable("QuestionType", question.getType());

        int childCount = choiceGroup.getChildCount();

        ArrayList<String> list = new ArrayList<>();
        // Collects the indices of selected rows as strings, the same form restoreSelection matches
        // against.
        for (int i = 0; i < childCount; i++) {
            if (choiceGroup.getChildAt(i).isSelected()) {
                list.add(i + "");//返回选择项的下标
            }
        }
        bundle.putStringArrayList("data", list);
        EventBus.getDefault().post(new EventMessage<>(
                bundle,
                33));
    }
}
