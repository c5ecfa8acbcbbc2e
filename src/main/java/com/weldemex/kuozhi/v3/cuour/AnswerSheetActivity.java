/*
 * Shows an answer sheet with one labelled grid of question numbers per question type, built from
 * the question and answer maps in the launching intent. Tapping a number returns RESULT_SELECT
 * with the type and grid position, so the caller can jump to that question. When the submit button
 * is shown, pressing it posts each answered question's choices to the classroom result endpoint.
 * The returned map then redraws the sheet through refreshResult. After that, a tap opens
 * TestResultActivity for one question, and the button hands the result map back with RESULT_OK.
 * Material questions appear in every grid as their flattened sub-items.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.adapter.test.TestpaperCardAdapter;
import com.weldemex.kuozhi.v3.model.bal.Answer;
import com.weldemex.kuozhi.v3.model.bal.test.MaterialQuestionTypeSeq;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;
import com.weldemex.kuozhi.v3.model.sys.RequestUrl;
import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;
import com.weldemex.kuozhi.v3.util.CommonUtil;
import com.weldemex.kuozhi.v3.view.WeldeMexButton;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnswerSheetActivity extends ActionBarBaseActivity {
    public static final int RESULT_SELECT = 72;
    private LinearLayout mSheetLayout;
    private WeldeMexButton mSubmitButton;
    /**
     * Read from the "showsubmit" extra, defaulting to true; it picks the title and whether the
     * submit button is visible.
     */
    private boolean isFinish = false;
    /**
     * Read from the "type" extra; it picks the "favorite" or "incorrect" path segment of the
     * submit URL.
     */
    private boolean isFavorite = false;
    /**
     * Answers per type, in question order, with each material sub-question taking its own slot
     * rather than one per material.
     */
    private HashMap<QuestionType, ArrayList<Answer>> answerMap;
    private HashMap<QuestionType, ArrayList<QuestionTypeSeq>> mQuestions;
    /**
     * Stays null until a submit response parses to a non-null collection.
     */
    private HashMap<QuestionType, ArrayList<QuestionTypeSeq>> mResult;
    private int mClassroomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        // A missing extra gives a null map rather than an exception, and initData draws nothing
        // when mQuestions is null.
        try {
            Intent intent = getIntent();
            mClassroomId = intent.getIntExtra("classroomId", 0);
            isFinish = intent.getBooleanExtra("showsubmit", true);
            isFavorite = intent.getBooleanExtra("type", true);
            answerMap = (HashMap<QuestionType, ArrayList<Answer>>) intent.getSerializableExtra("answers");
            mQuestions = (HashMap<QuestionType, ArrayList<QuestionTypeSeq>>) intent.getSerializableExtra("questions");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        initView();
        initData();
    }

    private void initView() {
        mSheetLayout = (LinearLayout) findViewById(R.id.testpaper_card_layout);
        mSubmitButton = (WeldeMexButton) findViewById(R.id.answer_sheet_submit);
        setBackMode("返回", isFinish ? "考试结果" : "交卷预览");
        mSubmitButton.setVisibility((isFinish) ? View.VISIBLE : View.GONE);
        bindClickListener();
    }

    private void initData() {
        if (mQuestions != null) {
            // Sections follow the HashMap's iteration order, not any fixed order of question
            // types.
            for (final QuestionType type : mQuestions.keySet()) {
                View sheetChild = LayoutInflater.from(mContext).inflate(R.layout.testpaper_card_layout, null);
                TextView topicLabel = (TextView) sheetChild.findViewById(R.id.testpaper_card_label);
                GridView gridView = (GridView) sheetChild.findViewById(R.id.testpaper_card_gridview);

                ArrayList<QuestionTypeSeq> questionTypeSeqArrayList = mQuestions.get(type);
                // A material grid lists sub-questions, so grid positions count sub-questions, not
                // materials.
                if (type == QuestionType.material) {
                    questionTypeSeqArrayList = getMaterialItems(questionTypeSeqArrayList);
                }

                gridView.setAdapter(new TestpaperCardAdapter(mContext, questionTypeSeqArrayList,
                        answerMap.get(type), R.layout.testpaper_card_gridview_item));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        QuestionTypeSeq item = (QuestionTypeSeq) parent.getItemAtPosition(position);
                        Intent intent = new Intent();
                        // the grid's type: a material's part has its own type, but its page is the material's
                        intent.putExtra("JUMP_QUESTIONTYPE_INDEX", type);
                        // For material this is the flattened sub-question index: with materials of
                        // 3 and 2 parts, the second part of the second material is position 4.
                        intent.putExtra("JUMP_QUESTION_INDEX", position);
                        setResult(RESULT_SELECT, intent);
                        finish();
                    }
                });
                topicLabel.setText(type.title());
                mSheetLayout.addView(sheetChild);
            }
        }
    }

    private void bindClickListener() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LoadDialog loadDialog = LoadDialog.create(mContext);
                loadDialog.show();

                String action = isFavorite ? "favorite" : "incorrect";
                // For example, classroom 12 with isFavorite set gives
                // "/api/classroom/12/question/result/favorite".
                RequestUrl url = app.bindNewUrl(String.format("/api/classroom/%d/question/result/%s", mClassroomId, action), true);

                // Parameters are written straight into the map the RequestUrl holds, so they go
                // out with the post below.
                Map<String, String> extras = url.getParams();
                for (QuestionType type : mQuestions.keySet()) {
                    ArrayList<QuestionTypeSeq> questionTypeSeqArrayList = mQuestions.get(type);
                    ArrayList<Answer> answers = answerMap.get(type);
                    int qLen = questionTypeSeqArrayList.size();
                    // Running position in the flat answer list: with materials of 2 and 3 parts,
                    // answers 0–1 belong to the first and 2–4 to the second.
                    int index = 0;
                    for (int i = 0; i < qLen; i++) {
                        QuestionTypeSeq seq = questionTypeSeqArrayList.get(i);
                        if (type == QuestionType.material) {
                            for (QuestionTypeSeq questionTypeSeq : seq.items) {
                                Answer answer = answers.get(index);
                                // Unanswered sub-questions still advance index, so later answers
                                // stay aligned with their sub-questions.
                                if (!answer.isAnswer) {
                                    index++;
                                    continue;
                                }
                                int n = 0;
                                for (Object o : answer.data) {
                                    // Each chosen value gets its own key under the sub-question's
                                    // id: choices "0" and "2" on question 57 give data[57][0]=0
                                    // and data[57][1]=2.
                                    extras.put(String.format("data[%d][%d]", questionTypeSeq.question.id, n), o.toString());
                                    n++;
                                }
                                index++;
                            }
                        } else {
                            // Outside material, answers line up one-to-one with questions by the
                            // same index i.
                            Answer answer = answers.get(i);
                            if (!answer.isAnswer) {
                                continue;
                            }
                            int n = 0;
                            for (Object o : answer.data) {
                                extras.put(String.format("data[%d][%d]", seq.question.id, n), o.toString());
                                n++;
                            }
                        }
                    }
                }

                mActivity.ajaxPost(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed on success, on a parse failure and on a network
                        // error alike.
                        loadDialog.dismiss();
                        try {
                            ExamBankCollection result = mActivity.parseJsonValue(response, new TypeToken<ExamBankCollection>() {
                            });
                            // A null parse result leaves the sheet as it was, with no message
                            // shown.
                            if (result != null) {
                                mResult = result.getItems();
                                refreshResult();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.shortCenterToast(mContext, "提交试卷出错");
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadDialog.dismiss();
                        CommonUtil.shortCenterToast(mContext, "提交试卷出错");
                    }
                });

            }
        });
    }

    private void refreshResult() {
        // Removes the question grids from initData before the result grids are added.
        mSheetLayout.removeAllViews();
        for (final QuestionType type : mResult.keySet()) {
            View sheetChild = LayoutInflater.from(mContext).inflate(R.layout.testpaper_card_layout, null);
            TextView topicLabel = (TextView) sheetChild.findViewById(R.id.testpaper_card_label);
            GridView gridView = (GridView) sheetChild.findViewById(R.id.testpaper_card_gridview);

            ArrayList<QuestionTypeSeq> questionTypeSeqArrayList = mResult.get(type);
            if (type == QuestionType.material) {
                questionTypeSeqArrayList = getMaterialItems(questionTypeSeqArrayList);
            }
            // No answer list is given, since these grids show results.
            gridView.setAdapter(new TestpaperCardAdapter(mContext, questionTypeSeqArrayList, null,
                    R.layout.testpaper_card_gridview_item));
            // Copied into a final local so the anonymous listener below can read it.
            final ArrayList finalQuestionTypeSeqArrayList = questionTypeSeqArrayList;

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // coverQuestions flattens in the same order as getMaterialItems, so position
                    // selects the same sub-question, here paired with its parent material.
                    if (type == QuestionType.material) {
                        bundle.putSerializable("question", (Serializable) coverQuestions(mResult.get(type)).get(position));
                    } else {
                        bundle.putSerializable("question", (Serializable) finalQuestionTypeSeqArrayList.get(position));
                    }
                    intent.putExtras(bundle);
                    intent.setClass(AnswerSheetActivity.this, TestResultActivity.class);
                    startActivity(intent);
                }
            });
            topicLabel.setText(type.title());
            mSheetLayout.addView(sheetChild);
        }
        // The button's role changes: from now on it returns mResult to the caller instead of
        // submitting again.
        mSubmitButton.setText("点击题号 查看解析");
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("questions", mResult);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Concatenates every material's sub-items in order; an empty input gives an empty list.
     */
    private ArrayList<QuestionTypeSeq> getMaterialItems(ArrayList<QuestionTypeSeq> questionTypeSeqArrayList) {
        ArrayList<QuestionTypeSeq> materialItems = new ArrayList<>();
        for (QuestionTypeSeq questionTypeSeq : questionTypeSeqArrayList) {
            materialItems.addAll(questionTypeSeq.items);
        }
        return materialItems;
    }

    /**
     * Pairs each sub-question with its parent material, in the same order getMaterialItems
     * produces.
     */
    private ArrayList<MaterialQuestionTypeSeq> coverQuestions(ArrayList<QuestionTypeSeq> questionTypeSeqArrayList) {
        ArrayList<MaterialQuestionTypeSeq> materialQuestionTypeSeqs = new ArrayList<>();
        for (QuestionTypeSeq questionTypeSeq : questionTypeSeqArrayList) {
            for (QuestionTypeSeq typeSeq : questionTypeSeq.items) {
                materialQuestionTypeSeqs.add(new MaterialQuestionTypeSeq(typeSeq, questionTypeSeq));
            }
        }
        return materialQuestionTypeSeqs;
    }
}
