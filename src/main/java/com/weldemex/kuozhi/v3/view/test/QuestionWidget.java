/*
 * Builds one question's view lazily and caches it, inside a ScrollView. The question's type picks
 * the controls: radio buttons for single choice and true/false, check boxes for the multi-choice
 * types, and a text box otherwise. Every change rebuilds the whole answer and passes it to
 * sendAnswer, which bundles the index, the answer list and the type name. The answer is posted
 * through the app's message bus under the simple class name of the context.
 */
package com.weldemex.kuozhi.v3.view.test;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.bal.test.MaterialQuestionTypeSeq;
import com.weldemex.kuozhi.v3.model.bal.test.Question;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;
import com.weldemex.kuozhi.v3.util.html.EduImageGetterHandler;
import com.weldemex.kuozhi.v3.util.html.EduTagHandler;

import java.util.ArrayList;

/**
 * The view of one question: its stem and the controls of its type (options to pick, true/false,
 * a text to write). Each change of the answer is sent to the screen that shows it (the message
 * named after its class: index, data, QuestionType). A question that carries its right answer is
 * shown marked: the controls are locked and the right answer and the analysis follow.
 */
public class QuestionWidget {
    private final Context mContext;
    private final QuestionTypeSeq mQuestionSeq;
    private final int mIndex;
    /**
     * Null until getView first builds it; later calls return the same view, so listeners and
     * entered answers survive.
     */
    private View mView;

    public QuestionWidget(Context context, QuestionTypeSeq questionSeq, int index) {
        mContext = context;
        mQuestionSeq = questionSeq;
        mIndex = index;
    }

    public View getView() {
        if (mView == null) {
            mView = build();
        }
        return mView;
    }

    private View build() {
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        // A missing seq or question yields an empty page, and no control exists to call
        // sendAnswer, which reads mQuestionSeq.question.
        if (mQuestionSeq == null || mQuestionSeq.question == null) {
            return scrollView;
        }
        final Question question = mQuestionSeq.question;
        TextView stem = new TextView(mContext);
        stem.setText(Html.fromHtml(question.stem == null ? "" : question.stem,
                new EduImageGetterHandler(mContext, stem), new EduTagHandler()));
        content.addView(stem);
        // question.answer must be non-null. An empty list gives editable controls; any entry locks
        // them and adds the answer and analysis lines below.
        boolean marked = !question.answer.isEmpty();
        switch (question.type) {
            case single_choice:
            case determine:
                RadioGroup group = new RadioGroup(mContext);
                final String[] labels = question.type == QuestionType.determine
                        ? new String[]{"正确", "错误"} : optionLabels(question);
                for (int i = 0; i < labels.length; i++) {
                    RadioButton button = new RadioButton(mContext);
                    // Ids start at 1: true/false sends id 1 as "1" and id 2 as "0", while the
                    // third option, id 3, is sent as "2".
                    button.setId(i + 1);
                    button.setText(labels[i]);
                    button.setEnabled(!marked);
                    group.addView(button);
                }
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        ArrayList<String> data = new ArrayList<>();
                        // determine sends 1 for true and 0 for false, the choices their index
                        data.add(question.type == QuestionType.determine
                                ? (checkedId == 1 ? "1" : "0") : String.valueOf(checkedId - 1));
                        sendAnswer(data);
                    }
                });
                content.addView(group);
                break;
            case choice:
            case uncertain_choice:
                // The listeners are created before all boxes are added, but they only run on later
                // taps, when the list is complete.
                final ArrayList<CheckBox> boxes = new ArrayList<>();
                String[] options = optionLabels(question);
                for (String option : options) {
                    CheckBox box = new CheckBox(mContext);
                    box.setText(option);
                    box.setEnabled(!marked);
                    box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        ArrayList<String> data = new ArrayList<>();
                        // All boxes are scanned, so the full set of checked indexes is sent in
                        // option order: with A and C checked, ["0","2"] is sent, not just the box
                        // that changed.
                        for (int i = 0; i < boxes.size(); i++) {
                            if (boxes.get(i).isChecked()) {
                                data.add(String.valueOf(i));
                            }
                        }
                        sendAnswer(data);
                    });
                    boxes.add(box);
                    content.addView(box);
                }
                break;
            default:
                EditText editText = new EditText(mContext);
                editText.setEnabled(!marked);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ArrayList<String> data = new ArrayList<>();
                        // The text is trimmed, and blank or whitespace-only input sends an empty
                        // list rather than "".
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            data.add(s.toString().trim());
                        }
                        sendAnswer(data);
                    }
                });
                content.addView(editText);
                break;
        }
        if (marked) {
            TextView answer = new TextView(mContext);
            answer.setText("正确答案：" + answerText(question));
            content.addView(answer);
            TextView analysis = new TextView(mContext);
            // A null or empty analysis shows "暂无".
            analysis.setText("解析：" + (TextUtils.isEmpty(question.analysis) ? "暂无" : question.analysis));
            content.addView(analysis);
        }
        return scrollView;
    }

    private static String[] optionLabels(Question question) {
        String[] labels = new String[question.metas.size()];
        for (int i = 0; i < labels.length; i++) {
            // Letters follow position from 'A': metas ["x","y"] give "A. x" and "B. y".
            labels[i] = (char) ('A' + i) + ". " + question.metas.get(i);
        }
        return labels;
    }

    /** The right answer as the user reads it: option letters, 正确/错误, or the texts. */
    static String answerText(Question question) {
        StringBuilder text = new StringBuilder();
        for (String value : question.answer) {
            if (text.length() > 0) {
                // Only fill and essay answers get "；" between them: ["a","b"] gives "a；b", while
                // choice indexes ["0","2"] run together as "AC".
                text.append(question.type == QuestionType.fill || question.type == QuestionType.essay ? "；" : "");
            }
            switch (question.type) {
                case single_choice:
                case choice:
                case uncertain_choice:
                    // The value must be a numeric index string; anything else throws
                    // NumberFormatException.
                    text.append((char) ('A' + Integer.parseInt(value)));
                    break;
                case determine:
                    text.append("1".equals(value) ? "正确" : "错误");
                    break;
                default:
                    text.append(value);
                    break;
            }
        }
        return text.toString();
    }

    private void sendAnswer(ArrayList<String> data) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", mIndex);
        bundle.putStringArrayList("data", data);
        // a material's part is answered among the material's answers
        bundle.putString("QuestionType", (mQuestionSeq instanceof MaterialQuestionTypeSeq
                ? QuestionType.material : mQuestionSeq.question.type).name());
        // The receiver is found by the context's simple class name, so the context must be the
        // screen that listens under that name.
        WeldemexApp.app.sendMessage(mContext.getClass().getSimpleName(), bundle);
    }
}
