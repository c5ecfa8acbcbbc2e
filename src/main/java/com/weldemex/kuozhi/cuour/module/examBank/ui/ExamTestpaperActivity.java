/*
 * Loads one attempt of a paper, shows it one question a page, keeps the user's answers in memory
 * and sends them when the user leaves or hands the paper in. initData picks the request by
 * do_type, and the presenter's reply arrives in onExamResultLoaded. That method fills questions,
 * pages and answers in the same type order, so a page's pager position, its place in pages and its
 * card number minus one always agree. The page controls write into the shared Answer objects, and
 * getAnswerParams reads them both for saving (leave) and for handing in (the card's button); a
 * successful hand-in opens the report and closes this screen. Collection changes go through the
 * presenter and come back in onDataLoaded.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.weldemex.commonlib.view.ESExamViewPager;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.bean.Answer;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamTestpaperResultBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.Question;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionType;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionTypeSeq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adapter.QuestionCardAdapter;
import adapters.ExamMyQuestionAdapter;
import app.exam.contract.ExamInfoView;
import app.exam.contract.ExamSubmitView;
import html.HtmlUtils;
import presenter.ExamTestpaperPresenter;

/**
 * Answering a question bank paper (opened by the catalog, the exam lists, the report, a lesson of
 * the exam type and the MBA pre-study): do_type 4 starts an attempt of the paper mediaId (or goes
 * on with the one begun), 3 starts the attempt testpaperResultId again (without it, a new one), 6
 * shows the marked attempt testpaperResultId from question questionIndex, with each question's
 * right answer, the user's answer, the analysis and its video. One question (a material with its
 * parts) a page, in the order of the paper's types; the answer card jumps to a question and hands
 * the paper in, after which the report opens.
 */
@Route(path = "/weldemex/exam/testpaper")
public class ExamTestpaperActivity extends BaseToolbarActivity<ExamTestpaperPresenter<ExamTestpaperActivity>>
        implements ExamSubmitView, ExamInfoView, View.OnClickListener {

    public String title;
    public int courseId;
    public int lessonId;
    public int mediaId;
    /**
     * 4 starts or resumes an attempt, 3 restarts one and 6 shows the marked attempt; 4 is the
     * default when the extra is missing.
     */
    public int doType;
    /**
     * Replaced by the id the server returns when a non-analysis attempt loads, so saving and
     * handing in name the attempt actually in progress.
     */
    public int testpaperResultId;
    public int isOpenBook;
    public boolean isRealQuestion;
    public boolean hideCollection;

    public ESExamViewPager questionPager;
    public EmptyLayout emptyLayout;
    public TextView collectView;
    public ExamMyQuestionAdapter adapter;
    public ExamTestpaperResultBean testpaper;
    /** The questions by type, in the order of the paper (the report numbers them the same way). */
    public LinkedHashMap<QuestionType, ArrayList<QuestionTypeSeq>> questions = new LinkedHashMap<>();
    /**
     * One entry a pager page, in paper order: a material question is one page however many parts
     * it has.
     */
    public ArrayList<QuestionTypeSeq> pages = new ArrayList<>();
    /** The user's answer to each question (a material's parts each have their own), by its id. */
    public HashMap<Integer, Answer> answers = new HashMap<>();
    /**
     * Ids of collected questions. It starts empty and changes only when a collection request
     * answers, so it reflects only toggles made on this screen.
     */
    public HashSet<Integer> collected = new HashSet<>();
    /** The question whose collection was last asked to change. */
    private QuestionTypeSeq collecting;
    /**
     * Taken when the view is built; getAnswerParams counts the time used from here, so time spent
     * in an earlier session of the same attempt is not added.
     */
    public long openedAt;

    @Override
    public ExamTestpaperPresenter<ExamTestpaperActivity> createPresenter() {
        return new ExamTestpaperPresenter<>(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_testpaper;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        courseId = getIntent().getIntExtra("course_id", 0);
        lessonId = getIntent().getIntExtra("lesson_id", 0);
        mediaId = getIntent().getIntExtra("mediaId", 0);
        // A missing do_type behaves like 4, which starts or resumes an attempt.
        doType = getIntent().getIntExtra("do_type", 4);
        testpaperResultId = getIntent().getIntExtra("testpaperResultId", 0);
        isOpenBook = getIntent().getIntExtra("isOpenBook", 0);
        isRealQuestion = getIntent().getBooleanExtra("is_real_question", false);
        hideCollection = getIntent().getBooleanExtra("hide_collection", false);

        ((TextView) findViewById(R.id.title)).setText(isAnalysisMode() ? getString(R.string.ellaria_analysis)
                : TextUtils.isEmpty(title) ? getString(R.string.ellaria_answering) : title);
        questionPager = findViewById(R.id.question_pager);
        emptyLayout = findViewById(R.id.empty_layout);
        collectView = findViewById(R.id.tv_collect);
        collectView.setVisibility(hideCollection ? View.GONE : View.VISIBLE);
        // Loading stays visible until onExamResultLoaded or showError replaces it.
        emptyLayout.showLoading();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_card).setOnClickListener(this);
        collectView.setOnClickListener(this);
        questionPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the collect button's selected state in step with the question now shown.
                showCollected();
            }
        });
        openedAt = System.currentTimeMillis();
    }

    @Override
    public void initData() {
        // Do_type 3 restarts only with a known attempt id; with id 0 it falls through and starts a
        // fresh attempt like do_type 4.
        if (isAnalysisMode()) {
            presenter.getTestpaperResult(testpaperResultId);
        } else if (doType == 3 && testpaperResultId != 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("resultId", testpaperResultId);
            params.put("testId", mediaId);
            presenter.restartTestpaper(params);
        } else {
            presenter.startTestpaper(getStartParams());
        }
    }

    /** What starting an attempt sends: the paper, its lesson and whether the book is open. */
    public Map<String, Object> getStartParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("testId", mediaId);
        params.put("lessonId", lessonId);
        params.put("isOpenBook", isOpenBook);
        return params;
    }

    /** The report that opens once the paper is handed in. */
    public String getReportPath() {
        return "/weldemex/exam/report";
    }

    public boolean isAnalysisMode() {
        return doType == 6;
    }

    @Override
    public void onExamResultLoaded(ExamTestpaperResultBean data) {
        testpaper = data;
        // A null reply, or one with no question types, shows the no-data state; no adapter is set,
        // so pages stays empty and the card and collect buttons do nothing.
        if (data == null || data.getItems() == null || data.getItems().isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        if (!isAnalysisMode() && data.getTestpaperResult() != null && data.getTestpaperResult().getId() != 0) {
            testpaperResultId = data.getTestpaperResult().getId();
        }
        // Clearing first lets a second reply rebuild the three collections without keeping entries
        // from the first.
        questions.clear();
        pages.clear();
        answers.clear();
        for (QuestionType type : data.getItems().keySet()) {
            ArrayList<QuestionTypeSeq> typeQuestions = data.getItems().get(type);
            // Empty types are skipped in both questions and pages, so the card's running numbers
            // still match the pager positions.
            if (typeQuestions == null || typeQuestions.isEmpty()) continue;
            questions.put(type, typeQuestions);
            for (QuestionTypeSeq seq : typeQuestions) {
                pages.add(seq);
                // Every answerable part, meaning each material part or the question itself, gets
                // an Answer before any page is built; addQuestion and showCard rely on the entry
                // existing for each part id.
                for (QuestionTypeSeq part : parts(seq)) {
                    // Going on with an attempt, or its analysis, keeps what was answered before.
                    Answer answer = new Answer();
                    if (part.getAnswer() != null) answer.data.addAll(part.getAnswer());
                    answer.isAnswer = !answer.data.isEmpty();
                    answers.put(part.getId(), answer);
                }
            }
        }
        emptyLayout.showContent();
        // The adapter is given an empty list first and then the pages, and it builds each page
        // view through createQuestionPage.
        adapter = new ExamMyQuestionAdapter(activity, new ArrayList<>()) {
            @Override
            protected View createPage(Object question, int number, int total) {
                return createQuestionPage((QuestionTypeSeq) question, number, total);
            }
        };
        adapter.setQuestions(pages);
        questionPager.setAdapter(adapter);
        int questionIndex = getIntent().getIntExtra("questionIndex", 0);
        // Position 0 is already current, and an index at or past the page count is ignored. For
        // example, with 10 pages, questionIndex 9 jumps to the last page and 10 stays on the
        // first.
        if (questionIndex > 0 && questionIndex < pages.size()) questionPager.setCurrentItem(questionIndex, false);
        showCollected();
    }

    /** The questions asked on a page: a material's parts, or the question itself. */
    private static List<QuestionTypeSeq> parts(QuestionTypeSeq seq) {
        List<QuestionTypeSeq> parts = new ArrayList<>();
        // getItems never returns null, so a material with no parts yields an empty list: nothing
        // to answer, and the card shows it as unanswered.
        if (seq.getQuestionType() == QuestionType.material) {
            parts.addAll(seq.getItems());
        } else {
            parts.add(seq);
        }
        return parts;
    }

    public View createQuestionPage(QuestionTypeSeq seq, int number, int total) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        // Sixteen density-independent pixels. For example, at density 2.0 each side gets 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        String kind = seq.getQuestionType() == null ? "" : seq.getQuestionType().title();
        // Number and total are the page's 1-based place in the paper as passed by the adapter, for
        // example "3/20".
        addText(page, kind + "  " + number + "/" + total).setId(R.id.tv_type);
        if (seq.getQuestionType() == QuestionType.material) {
            // Only a material question shows its own stem above its parts; other questions show
            // their stem inside addQuestion.
            addHtml(page, seq.getQuestion() == null ? "" : seq.getQuestion().getStem());
        }
        for (QuestionTypeSeq part : parts(seq)) {
            addQuestion(page, part);
        }
        return page;
    }

    /** A question's stem, the controls of its type and, in the analysis, its marking. */
    private void addQuestion(LinearLayout page, QuestionTypeSeq seq) {
        Question question = seq.getQuestion();
        if (question == null) return;
        // The type from the paper's order takes precedence, and the question's own type is used
        // only when that is missing.
        QuestionType type = seq.getQuestionType() != null ? seq.getQuestionType() : question.getType();
        final Answer answer = answers.get(seq.getId());
        addHtml(page, question.getStem());
        List<String> metas = question.getMetas() == null ? new ArrayList<>() : question.getMetas();
        if (type == QuestionType.single_choice || type == QuestionType.determine) {
            RadioGroup group = new RadioGroup(activity);
            // A true/false question always has two buttons whatever its metas hold, while a single
            // choice gets one button an option.
            int count = type == QuestionType.determine ? 2 : metas.size();
            for (int i = 0; i < count; i++) {
                RadioButton button = new RadioButton(activity);
                // determine answers 1 for true and 0 for false, a choice its option's index
                String value = type == QuestionType.determine ? (i == 0 ? "1" : "0") : String.valueOf(i);
                button.setText(type == QuestionType.determine ? (i == 0 ? "正确" : "错误") : (char) ('A' + i) + ". " + metas.get(i));
                // The stored answer is ticked before the listener is attached, so restoring it
                // does not rewrite the answer.
                button.setChecked(answer.data.contains(value));
                button.setEnabled(!isAnalysisMode());
                button.setOnCheckedChangeListener((view, checked) -> {
                    // The RadioGroup unchecks the previous button, and that call is ignored here;
                    // only the newly checked value replaces the answer.
                    if (!checked) return;
                    answer.data.clear();
                    answer.data.add(value);
                    answer.isAnswer = true;
                });
                group.addView(button);
            }
            page.addView(group);
        } else if (type == QuestionType.choice || type == QuestionType.uncertain_choice) {
            for (int i = 0; i < metas.size(); i++) {
                CheckBox box = new CheckBox(activity);
                String value = String.valueOf(i);
                box.setText((char) ('A' + i) + ". " + metas.get(i));
                box.setChecked(answer.data.contains(value));
                box.setEnabled(!isAnalysisMode());
                box.setOnCheckedChangeListener((CompoundButton view, boolean checked) -> {
                    // Removing first keeps each index at most once, and the values stay in the
                    // order they were ticked. For example, ticking C then A gives ["2", "0"].
                    answer.data.remove(value);
                    if (checked) answer.data.add(value);
                    answer.isAnswer = !answer.data.isEmpty();
                });
                page.addView(box);
            }
        } else {
            EditText text = new EditText(activity);
            // The text is filled before the watcher is added, so restoring a saved answer does not
            // fire it.
            if (!answer.data.isEmpty()) text.setText(String.valueOf(answer.data.get(0)));
            text.setEnabled(!isAnalysisMode());
            text.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    answer.data.clear();
                    // Answers are stored trimmed, and an all-blank entry counts as not answered.
                    if (!TextUtils.isEmpty(s.toString().trim())) answer.data.add(s.toString().trim());
                    answer.isAnswer = !answer.data.isEmpty();
                }
            });
            page.addView(text);
        }
        // Everything below is shown only in the analysis: the right answer, the user's answer, the
        // analysis text and, when the question has a media id, a link to its video.
        if (!isAnalysisMode()) return;
        addText(page, getString(R.string.kuozhi_question_answer, answerText(type, question.getAnswer())));
        addText(page, answer.isAnswer ? getString(R.string.ellaria_my_answer, answerText(type, answer.data))
                : getString(R.string.ellaria_no_answer));
        addHtml(page, getString(R.string.kuozhi_question_analysis, question.getAnalysis() == null ? "" : question.getAnalysis()));
        if (!TextUtils.isEmpty(question.getMediaId())) {
            TextView video = addText(page, getString(R.string.exam_parse_video));
            video.setTextColor(getResources().getColor(R.color.color_0DD280));
            video.setOnClickListener(v -> ARouter.getInstance().build("/weldemex/exam/parsevideo")
                    .withString("video_id", question.getMediaId())
                    .withString("video_url", question.getVideoUrl())
                    .navigation(activity));
        }
    }

    /** Choice answers (option indexes) as letters, determine as 正确/错误, others as written. */
    private static String answerText(QuestionType type, List<?> values) {
        StringBuilder text = new StringBuilder();
        if (values == null) return "";
        for (Object value : values) {
            // Values may be of any type and are compared as text.
            String v = String.valueOf(value);
            if (type == QuestionType.determine) {
                text.append("1".equals(v) ? "正确" : "错误");
            } else if ((type == QuestionType.single_choice || type == QuestionType.choice
                    || type == QuestionType.uncertain_choice) && TextUtils.isDigitsOnly(v) && !v.isEmpty()) {
                // Each index maps to one letter with no separator. For example, ["0", "2"] becomes
                // "AC".
                text.append((char) ('A' + Integer.parseInt(v)));
            } else {
                // Written answers are joined with a full-width semicolon, with none before the
                // first.
                text.append(text.length() == 0 ? "" : "；").append(v);
            }
        }
        return text.toString();
    }

    private TextView addText(LinearLayout parent, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(getResources().getColor(R.color.color_323C32));
        view.setPadding(0, 0, 0, (int) (12 * getResources().getDisplayMetrics().density));
        parent.addView(view);
        return view;
    }

    private void addHtml(LinearLayout parent, String html) {
        TextView view = addText(parent, "");
        // The html is rendered into the same view that addText created and added, replacing its
        // empty text.
        view.setText(HtmlUtils.fromHtml(view, html == null ? "" : html));
    }

    /**
     * The answer card: one grid a question type, numbered across the paper; a number shows its
     * question. While answering, its button hands the paper in.
     */
    public AlertDialog showCard() {
        LinearLayout cards = new LinearLayout(activity);
        cards.setOrientation(LinearLayout.VERTICAL);
        // The card is a vertical stack of one grid a question type, added below as the loop runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.kuozhi_card).setView(cards);
        if (!isAnalysisMode()) {
            builder.setPositiveButton(R.string.ellaria_submit, (dialog, which) -> submitTestpaper());
        }
        // The dialog is created before the grids so that their click listeners can dismiss it.
        AlertDialog dialog = builder.create();
        // Running count of questions in earlier types, and so the pager position of each type's
        // first question.
        int counter = 0;
        for (QuestionType type : questions.keySet()) {
            View card = LayoutInflater.from(activity).inflate(R.layout.item_question_card, cards, false);
            ((TextView) card.findViewById(R.id.tv_type)).setText(type.title());
            GridView grid = card.findViewById(R.id.grid_view);
            ArrayList<Answer> typeAnswers = new ArrayList<>();
            for (QuestionTypeSeq seq : questions.get(type)) {
                Answer shown = new Answer();
                // A material counts as answered when any of its parts is answered.
                for (QuestionTypeSeq part : parts(seq)) shown.isAnswer |= answers.get(part.getId()).isAnswer;
                typeAnswers.add(shown);
            }
            grid.setAdapter(new QuestionCardAdapter(activity, counter, questions.get(type), typeAnswers, isAnalysisMode()));
            final int first = counter;
            grid.setOnItemClickListener((parent, view, position, id) -> {
                // The grid position is relative to its type. For example, with 5 questions in the
                // first type, the second type's position 2 opens page 7.
                questionPager.setCurrentItem(first + position, true);
                dialog.dismiss();
            });
            counter += questions.get(type).size();
            cards.addView(card);
        }
        dialog.show();
        return dialog;
    }

    /** Hands in the attempt. */
    public void submitTestpaper() {
        presenter.submitTestpaper(getAnswerParams());
    }

    /** Leaving an attempt saves its answers first, so that going on with it shows them. */
    public void leave() {
        // With nothing to save, the screen simply closes; otherwise finish is passed to the save
        // call as its callback instead of closing at once.
        if (isAnalysisMode() || pages.isEmpty()) finish();
        else presenter.saveTestpaper(getAnswerParams(), this::finish);
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /**
     * What saving or handing in sends: the attempt's id, the seconds used on this screen and each
     * answered question's answer, one value a key (data[question id][n]).
     */
    public Map<String, Object> getAnswerParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("resultId", testpaperResultId);
        // Whole seconds, rounded down. For example, 125 400 ms gives 125.
        params.put("usedTime", (System.currentTimeMillis() - openedAt) / 1000);
        for (Map.Entry<Integer, Answer> entry : answers.entrySet()) {
            // Unanswered questions send no keys at all.
            if (!entry.getValue().isAnswer) continue;
            for (int n = 0; n < entry.getValue().data.size(); n++) {
                // Each value gets its own indexed key. For example, question 12 answered ["0",
                // "2"] sends data[12][0]=0 and data[12][1]=2.
                params.put("data[" + entry.getKey() + "][" + n + "]", entry.getValue().data.get(n));
            }
        }
        return params;
    }

    @Override
    public void onSubmitSuccess() {
        // The report gets the same context extras this screen received, together with the attempt
        // id in use.
        ARouter.getInstance().build(getReportPath())
                .withString("title", title)
                .withInt("course_id", courseId)
                .withInt("lesson_id", lessonId)
                .withInt("mediaId", mediaId)
                .withInt("testpaperResultId", testpaperResultId)
                .withBoolean("is_real_question", isRealQuestion)
                .withBoolean("hide_collection", hideCollection)
                .navigation(activity);
        // Closing after navigating means going back from the report does not return to the
        // handed-in paper.
        finish();
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Errors that come after the paper has loaded, such as from saving or collecting, leave
        // the pages on screen.
        if (testpaper == null) emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    private QuestionTypeSeq currentQuestion() {
        return pages.isEmpty() ? null : pages.get(questionPager.getCurrentItem());
    }

    private void showCollected() {
        QuestionTypeSeq seq = currentQuestion();
        collectView.setSelected(seq != null && collected.contains(seq.getId()));
    }

    /** The question tapped was added to or removed from the collection. */
    @Override
    public void onDataLoaded(JsonObject data) {
        // The pending question is taken and cleared first, so a reply with nothing pending does
        // nothing.
        QuestionTypeSeq seq = collecting;
        collecting = null;
        if (seq == null) return;
        // Toggles the id: if removing it finds nothing, the question was just collected, so it is
        // added.
        if (!collected.remove(seq.getId())) collected.add(seq.getId());
        showCollected();
    }

    @Override
    public void onNoData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            leave();
        } else if (v.getId() == R.id.tv_card) {
            if (!pages.isEmpty()) showCard();
        } else if (v.getId() == R.id.tv_collect) {
            QuestionTypeSeq seq = currentQuestion();
            // Does nothing before any pages are loaded.
            if (seq == null) return;
            // The page's own id is used, which for a material is the material's id and not a
            // part's.
            collecting = seq;
            if (collected.contains(seq.getId())) {
                presenter.removeCollection(seq.getId());
            } else {
                presenter.collectQuestion(mediaId, seq.getId());
            }
        }
    }
}
