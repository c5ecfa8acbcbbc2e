/*
 * Shows a learner's saved question collection, either favourites or wrong answers depending on the
 * launch intent, as pages of questions grouped by question type. After the layout is bound, the
 * collection is loaded from the server, an empty Answer slot is built per question, and the pager
 * and button listeners are set up only once that data has arrived. Answers come back through the
 * app message channel (getMsgTypes and invoke) and are recorded in answerMap. Navigation and
 * marking are forwarded to the question pages as EventBus events. Results from AnswerSheetActivity
 * either switch to analysis mode or jump to a chosen question.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.custom.MessageEvent;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.model.bal.Answer;
import com.weldemex.kuozhi.v3.model.bal.test.Question;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;
import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;
import com.weldemex.kuozhi.v3.ui.test.TestpaperBaseActivity;
import com.weldemex.kuozhi.v3.util.CommonUtil;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamPaperActivity extends TestpaperBaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no such screen
     * is alive.
     */
    public static ExamPaperActivity instance;
    /**
     * Message code that getMsgTypes registers for and invoke reacts to.
     */
    public static final int CHANGE_ANSWER = 1;
    private Button mMarkInCorrect;
    private Button mMarkCollect;
    private Button mShowCard;
    private Button mFinishExam;
    private ImageButton mPreviousButton;
    private ImageButton mNextButton;
    private RelativeLayout mBottomView;
    private int mClassroomId;
    private boolean mIsFavorite;
    /**
     * Questions removed from the collection during this session; checkButtonInfo reads it to grey
     * out the mark button when such a question is shown again.
     */
    private ArrayList<Question> mRemoveQuestions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity so that messages matching getMsgTypes are delivered to invoke.
        app.registMsgSource(this);
        // Created here, empty, and filled only when getPaperData succeeds.
        answerMap = new HashMap<>();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void initView() {
        mBottomView = (RelativeLayout) findViewById(R.id.rl_exam_paper_bottom);
        mPreviousButton = (ImageButton) findViewById(R.id.btn_previous);
        mNextButton = (ImageButton) findViewById(R.id.btn_next);
        mMarkInCorrect = (Button) findViewById(R.id.btn_exam_incorrect);
        mMarkCollect = (Button) findViewById(R.id.btn_exam_collect);
        mShowCard = (Button) findViewById(R.id.btn_exam_card);
        mFinishExam = (Button) findViewById(R.id.btn_exam_finish);
        mBottomView.setVisibility(View.VISIBLE);
        // Must run before the lines below, which all depend on mIsFavorite.
        initIntentData();
        setBackMode("返回", mIsFavorite ? "我的收藏" : "我的错题");
        // Only one mark button is visible: "collect" in favourites mode and "incorrect" otherwise.
        mMarkInCorrect.setVisibility(mIsFavorite ? View.GONE : View.VISIBLE);
        mMarkCollect.setVisibility(mIsFavorite ?
                View.VISIBLE : View.GONE);
        mMarkCollect.setBackgroundResource(R.drawable.exam_bank_selected_bg);
        mMarkCollect.setTextColor(Color.parseColor("#ffffff"));
        mMarkInCorrect.setBackgroundResource(R.drawable.exam_bank_selected_bg);
        mMarkInCorrect.setTextColor(Color.parseColor("#ffffff"));
        // The load is asynchronous, so the pager and click listeners do not exist until its
        // callback runs.
        getPaperData();
    }

    @Override
    protected void initFragmentPaper() {
        super.initFragmentPaper();
        // Each page change posts event code 7, so the pages hear about every selection, including
        // a jump made through setCurrentItem.
        mFragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new MessageEvent<>(7));
            }
        });
    }

    @Override
    protected void initIntentData() {
        Intent intent = getIntent();
        mClassroomId = intent.getIntExtra("classroomId", 0);
        mIsFavorite = intent.getBooleanExtra("isFavorite", false);
        // Attaches an empty bundle under "fragment_data" to the launch intent.
        intent.putExtra("fragment_data", new Bundle());
    }

    private void getPaperData() {
        final LoadDialog loadDialog = LoadDialog.create(mActivity);
        loadDialog.show();
        // The mode string sent with the request is "favorite" or "incorrect", chosen by
        // mIsFavorite.
        new CustomCommonProvider(mContext).getExamBankCollection(mClassroomId, mIsFavorite ? "favorite" : "incorrect")
                .success(new NormalCallback<ExamBankCollection>() {
                    @Override
                    public void success(ExamBankCollection examBankCollection) {
                        loadDialog.dismiss();
                        // A null reply only closes the dialog, leaving the screen without pages;
                        // an empty list instead shows a toast and closes the screen.
                        if (examBankCollection == null || examBankCollection.getItems() == null) {
                            return;
                        }
                        if (examBankCollection.getItems().size() == 0) {
                            CommonUtil.shortToast(mContext, "暂时没有试题");
                            finish();
                            return;
                        }
                        mQuestions = examBankCollection.getItems();
                        // Builds one Answer per question, in the same order as the questions of
                        // each type. For example, a material entry with 3 sub-questions and
                        // another with 2 give 5 Answers, while null entries get no slot.
                        Iterator<QuestionType> stringIterator = mQuestions.keySet().iterator();
                        while (stringIterator.hasNext()) {
                            QuestionType qt = stringIterator.next();
                            ArrayList<QuestionTypeSeq> questions = mQuestions.get(qt);
                            ArrayList<Answer> answerList = new ArrayList<>();
                            for (QuestionTypeSeq questionSeq : questions) {
                                if (questionSeq == null) {
                                    continue;
                                }
                                if (qt == QuestionType.material) {
                                    for (QuestionTypeSeq materialQuestion : questionSeq.items) {
                                        answerList.add(new Answer());
                                    }
                                } else {
                                    answerList.add(new Answer());
                                }

                            }
                            answerMap.put(qt, answerList);
                        }
                        // Titles and fragment names are built from the same keySet, so index i of
                        // each refers to the same question type.
                        titles = getTestpaperQSeq();
                        fragmentArrayList = getFragments();
                        initFragmentPaper();
                        // Listeners are bound only after a successful load, so the buttons do
                        // nothing before then.
                        bindClickListener();
                    }
                }).fail(new NormalCallback<VolleyError>() {
            @Override
            public void success(VolleyError volleyError) {
                loadDialog.dismiss();
                CommonUtil.shortToast(mContext, "加载试卷出错！");
            }
        });
    }

    /**
     * Both sheet buttons open AnswerSheetActivity with request code 0, passing the questions and
     * the live answers. They differ only in the "showsubmit" flag. The other buttons post EventBus
     * codes 1, 2, 5 and 6.
     */
    protected void bindClickListener() {
        mShowCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("questions", mQuestions);
                it.putExtra("answers", answerMap);
                it.putExtra("classroomId", mClassroomId);
                it.putExtra("showsubmit", false);
                it.putExtra("type", mIsFavorite);
                it.setClass(ExamPaperActivity.this, AnswerSheetActivity.class);
                startActivityForResult(it, 0);
            }
        });
        mFinishExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("questions", mQuestions);
                it.putExtra("answers", answerMap);
                it.putExtra("classroomId", mClassroomId);
                it.putExtra("showsubmit", true);
                it.putExtra("type", mIsFavorite);
                it.setClass(ExamPaperActivity.this, AnswerSheetActivity.class);
                startActivityForResult(it, 0);
            }
        });
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent<>(1));
            }
        });
        mPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent<>(2));
            }
        });
        mMarkCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent<>(5));
            }
        });
        mMarkInCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent<>(6));
            }
        });
    }

    /**
     * Returns the question type titles in keySet iteration order, for use as the page titles.
     */
    private String[] getTestpaperQSeq() {
        ArrayList<QuestionType> types = new ArrayList<>();
        String[] qseqs = null;
        types.addAll(mQuestions.keySet());
        qseqs = new String[types.size()];
        for (int i = 0; i < qseqs.length; i++) {
            qseqs[i] = types.get(i).title();
        }
        return qseqs;
    }

    /**
     * Maps each question type to its page fragment name in keySet order. A type not listed leaves
     * a null entry.
     */
    private String[] getFragments() {
        ArrayList<QuestionType> t = new ArrayList<>();
        t.addAll(mQuestions.keySet());
        String[] fragmentes = new String[t.size()];
        for (int i = 0; i < t.size(); i++) {
            switch (t.get(i)) {
                case choice:
                    fragmentes[i] = "ChoiceFragment";
                    break;
                case single_choice:
                    fragmentes[i] = "SingleChoiceFragment";
                    break;
                case essay:
                    fragmentes[i] = "EssayFragment";
                    break;
                case uncertain_choice:
                    fragmentes[i] = "UncertainChoiceFragment";
                    break;
                case fill:
                    fragmentes[i] = "FillFragment";
                    break;
                case determine:
                    fragmentes[i] = "DetermineFragment";
                    break;
                case material:
                    fragmentes[i] = "MaterialFragment";
                    break;
                default:
                    break;
            }
        }
        return fragmentes;
    }

    /**
     * normalQuestionSeq must be a valid index into that type's answer list, as built in
     * getPaperData. An answer counts as given only if result is non-null and non-empty.
     */
    private void changeAnswer(QuestionType qt, int normalQuestionSeq, ArrayList<String> result) {
        ArrayList<Answer> answerList = answerMap.get(qt);
        if (answerList == null) {
            return;
        }
        Answer answer = answerList.get(normalQuestionSeq);
        answer.data = result;
        if (result != null && !result.isEmpty()) {
            answer.isAnswer = true;
        } else {
            answer.isAnswer = false;
        }
        // For single-choice questions the pager moves on by itself 400 ms later, posting the same
        // event code 1 as the Next button.
        if (qt == QuestionType.single_choice) {
            mNextButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent<>(1));
                }
            }, 400);
        }
    }

    /**
     * Returns the live map, not a copy; changes made by callers show up in what the answer sheet
     * receives.
     */
    public HashMap<QuestionType, ArrayList<Answer>> getAnswer() {
        return answerMap;
    }

    @Override
    public MessageType[] getMsgTypes() {
        // The action is the simple class name, so only messages addressed to "ExamPaperActivity"
        // with CHANGE_ANSWER reach invoke.
        String ACTION = getClass().getSimpleName();
        return new MessageType[]{new MessageType(CHANGE_ANSWER, ACTION)};
    }

    @Override
    public void invoke(WidgetMessage message) {
        if (message.type.code == CHANGE_ANSWER) {
            Bundle data = message.data;
            // A missing index defaults to 0. The type travels as a string and is turned back into
            // a QuestionType.
            int index = data.getInt("index", 0);
            ArrayList<String> result = data.getStringArrayList("data");
            changeAnswer(QuestionType.value(data.getString("QuestionType")), index, result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                // A successful return from the answer sheet with a questions extra replaces the
                // data, hides the bottom bar, retitles the screen for answer analysis and
                // broadcasts "testpaper_refresh_data". Without that extra, control breaks out to
                // the jump logic below.
                if (requestCode == 0) {
                    HashMap<QuestionType, ArrayList<QuestionTypeSeq>> test = (HashMap<QuestionType, ArrayList<QuestionTypeSeq>>) data.getExtras().getSerializable("questions");
                    if (test == null) {
                        break;
                    }
                    mQuestions = test;
                    mBottomView.setVisibility(View.GONE);
                    setBackMode("返回", "答案解析");
                    app.sendMessage("testpaper_refresh_data", null);
                    return;
                }
                break;
            // jump to a question chosen on the answer sheet
            case 72:
                break;
            default:
                // Result codes other than RESULT_OK and 72 are ignored.
                return;
        }
        int questionPos = data.getIntExtra("JUMP_QUESTION_INDEX", 0);
        QuestionType type = (QuestionType) data.getSerializableExtra("JUMP_QUESTIONTYPE_INDEX");
        String result = getFragmentByQuestionType(type);
        // Finds the page whose fragment name matches the target type. For example, with pages
        // ["SingleChoiceFragment", "FillFragment"] and type fill, j ends at 1. If nothing matches,
        // j equals the array length and the check below returns.
        int j = 0;
        for (String str : fragmentArrayList) {
            if (str.equals(result)) {
                break;
            }
            j++;
        }
        if (j < 0 || j > fragmentArrayList.length - 1) {
            return;
        }
        mFragmentPager.setCurrentItem(j);
        // After the page switch, posts the target question's position with event code 11 so that
        // the page can scroll to it.
        EventBus.getDefault().post(new MessageEvent<>(questionPos, 11));
    }

    public static ExamPaperActivity getInstance() {
        return instance;
    }

    /**
     * Walks the removed list: a match greys out and disables the active mark button and stops,
     * while each earlier non-match re-enables it. With removed [A, B] and current B, the button is
     * enabled at A and then disabled at B. An empty list leaves the button unchanged.
     */
    private void checkButtonInfo(int currentQuestionId) {
        for (Question question : mRemoveQuestions) {
            if (currentQuestionId == question.id) {
                if (mIsFavorite) {
                    mMarkCollect.setTextColor(Color.parseColor("#999999"));
                    mMarkCollect.setBackgroundResource(R.drawable.exam_bank_vs);
                    mMarkCollect.setClickable(false);
                } else {
                    mMarkInCorrect.setTextColor(Color.parseColor("#999999"));
                    mMarkInCorrect.setBackgroundResource(R.drawable.exam_bank_vs);
                    mMarkInCorrect.setClickable(false);
                }
                break;
            } else {
                if (mIsFavorite) {
                    mMarkCollect.setTextColor(Color.parseColor("#ffffff"));
                    mMarkCollect.setBackgroundResource(R.drawable.exam_bank_selected_bg);
                    mMarkCollect.setClickable(true);
                } else {
                    mMarkInCorrect.setTextColor(Color.parseColor("#ffffff"));
                    mMarkInCorrect.setBackgroundResource(R.drawable.exam_bank_selected_bg);
                    mMarkInCorrect.setClickable(true);
                }
            }
        }
    }

    public void unCollectQuestion(final Question question) {
        new CustomCommonProvider(mContext).unCollectQuestion(question.id).success(new NormalCallback<String>() {
            @Override
            public void success(String s) {
                // Only a reply of exactly "1" counts as success. Anything else is silently
                // ignored, and the button stays active.
                if (s == null || !s.equals("1")) {
                    return;
                }
                mRemoveQuestions.add(question);
                mMarkCollect.setTextColor(Color.parseColor("#999999"));
                mMarkCollect.setBackgroundResource(R.drawable.exam_bank_vs);
                mMarkCollect.setClickable(false);
                CommonUtil.shortToast(mContext, "取消收藏成功");
            }
        }).fail(new NormalCallback<VolleyError>() {
            @Override
            public void success(VolleyError volleyError) {
                CommonUtil.shortToast(mContext, "取消收藏失败");
            }
        });
    }

    public void deleteWrongQuestion(final Question question) {
        new CustomCommonProvider(mContext).deleteWrongQuestion(mClassroomId, question.id).success(new NormalCallback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                // Any non-null JSON reply is treated as success, whatever its content.
                if (jsonObject == null) {
                    return;
                }
                mRemoveQuestions.add(question);
                mMarkInCorrect.setTextColor(Color.parseColor("#999999"));
                mMarkInCorrect.setBackgroundResource(R.drawable.exam_bank_vs);
                mMarkInCorrect.setClickable(false);
                CommonUtil.shortToast(mContext, "取消错题成功");
            }
        }).fail(new NormalCallback<VolleyError>() {
            @Override
            public void success(VolleyError volleyError) {
                CommonUtil.shortToast(mContext, "取消错题失败");
            }
        });
    }

    /**
     * Must return the same names as getFragments so that the lookup in onActivityResult can match.
     * Unlisted types fall back to "ChoiceFragment".
     */
    private String getFragmentByQuestionType(QuestionType qt) {
        switch (qt) {
            case single_choice:
                return "SingleChoiceFragment";
            case choice:
                return "ChoiceFragment";
            case uncertain_choice:
                return "UncertainChoiceFragment";
            case fill:
                return "FillFragment";
            case determine:
                return "DetermineFragment";
            case essay:
                return "EssayFragment";
            case material:
                return "MaterialFragment";
        }
        return "ChoiceFragment";
    }

    /**
     * Priority 101 together with MAIN thread mode means this runs on the UI thread, ahead of
     * lower-priority subscribers of the same event.
     */
    @Subscribe(priority = 101, threadMode = ThreadMode.MAIN)
    @Override
    public void onReceiveMessage(MessageEvent messageEvent) {
        // The base handling runs first. Events of type -1 carrying a Question then refresh the
        // mark button for that question's id.
        super.onReceiveMessage(messageEvent);
        if (messageEvent.getType() == -1 && messageEvent.getMessageBody() != null && messageEvent.getMessageBody() instanceof Question) {
            checkButtonInfo(((Question) messageEvent.getMessageBody()).id);
        }
    }
}
