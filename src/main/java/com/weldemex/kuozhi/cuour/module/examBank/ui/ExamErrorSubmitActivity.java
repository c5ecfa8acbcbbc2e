/*
 * Lets the user report a problem with one question. The screen shows the question's type and
 * numbered title, a picker for the kind of problem and a text box with a live character counter.
 * Submitting sends the question id and the text "kind，details" to the presenter. onDataLoaded
 * confirms and closes the screen, and onNoData shows a failure toast. initView must run before
 * initData, because initData writes into the views that initView finds.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.util.pickerView.OptionPickerView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionType;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.exam.contract.ExamInfoView;
import html.HtmlUtils;
import model.ErrorTypeItem;
import presenter.ExamErrorSubmitPresenter;
import app.util.ToastUtils;
import ui.loading.LoadingDialog;

@Route(path = "/weldemex/exam/error_submit")
public class ExamErrorSubmitActivity extends BaseToolbarActivity<ExamErrorSubmitPresenter> implements ExamInfoView, View.OnClickListener {


    /**
     * Zero-based position from the "index" extra; only the displayed number adds one.
     */
    public int questionIndex;
    public int questionId;
    public QuestionType questionType;
    public String questionTitle;

    public TextView typeText;
    public TextView titleText;
    public TextView errorTitleText;
    public EditText contentEdit;
    public TextView countText;
    public TextView submitText;
    public LoadingDialog loadingDialog;
    // Matches fill-in blanks written as [[...]]
    public Pattern bracketPattern = Pattern.compile("(\\[\\[[^\\[\\]]+]])", Pattern.DOTALL);

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_errorsubmit;
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.i_want_to_correct));
        typeText = findViewById(R.id.tv_type);
        titleText = findViewById(R.id.tv_title);
        errorTitleText = findViewById(R.id.tv_error_title);
        contentEdit = findViewById(R.id.et_error_content);
        countText = findViewById(R.id.tv_num);
        submitText = findViewById(R.id.tv_submit);

        loadingDialog = LoadingDialog.create(activity);
        errorTitleText.setOnClickListener(this);
        submitText.setOnClickListener(this);

        // Sets the counter to "0/200" before any typing.
        updateCountText();

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts after every edit, including pastes and deletions.
                updateCountText();
            }
        });

    }

    @Override
    public void initData() {
        questionIndex = getIntent().getIntExtra("index", 0);
        questionId = getIntent().getIntExtra("id", 0);
        // The "type" extra must be present, because title() is called on it directly.
        questionType = (QuestionType) getIntent().getSerializableExtra("type");

        questionTitle = getIntent().getStringExtra("title");
        typeText.setText(questionType.title());
        Spanned titleStr = buildTitleText();
        titleText.setText(titleStr);

        // Pulls focus onto the type label so that the edit box does not hold focus when the screen
        // opens.
        typeText.setFocusable(true);
        typeText.setFocusableInTouchMode(true);
        typeText.requestFocus();
    }

    @Override
    public ExamErrorSubmitPresenter createPresenter() {
        return new ExamErrorSubmitPresenter(this);
    }

    /**
     * Prefixes the display number, so index 2 with title T gives "3、T". For fill questions, blanks
     * are turned into markers before HTML rendering.
     */
    public Spanned buildTitleText() {
        String titleResult = "";
        if (questionType == QuestionType.fill) {
            titleResult = String.format("%d、%s", questionIndex + 1, formatBlanks(questionTitle));
        } else {
            titleResult = String.format("%d、%s", questionIndex + 1, questionTitle);
        }
        return HtmlUtils.fromHtml(titleText, titleResult);
    }


    public final StringBuffer formatBlanks(String content) {
        Matcher matcher = bracketPattern.matcher(content);

        final StringBuffer stringBuffer = new StringBuffer();
        int counter = 0;
        while (matcher.find()) {
            counter++;
            // Each blank becomes a grey, underlined, full-width "（n）" in HTML, numbered from 1 in
            // order of appearance.
            matcher.appendReplacement(stringBuffer, String.format("<font color='#CCCCCC'> <u>（%d）</u></font>", counter));
        }

        matcher.appendTail(stringBuffer);

        return stringBuffer;
    }


    public final void updateCountText() {
        // The counter reads "current length/200", so 37 typed characters give "37/200".
        String countStr = String.format("%d/200", contentEdit.getText().toString().length());
        SpannableString string = new SpannableString(countStr);
        int color = getResources().getColor(R.color.yellow);

        // Colours only the leading digits: for "37/200", countDigits(37) is 2, so the span covers
        // "37".
        int end = countDigits(contentEdit.getText().toString().length());
        string.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        countText.setText(string);
    }

    // Number of decimal digits, so only the typed count gets coloured
    public final int countDigits(int num) {
        int length = 1;
        while (num >= 10) {
            length++;
            num = num / 10;
        }
        return length;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_error_title) {
            showErrorTypePicker();
        } else if (v.getId() == R.id.tv_submit) {
            // The label still holds the picker title text, so no kind was chosen; the click is
            // tracked before the early return, so each path tracks it exactly once.
            if (getResources().getString(R.string.question_description).equals(errorTitleText.getText().toString())) {
                ToastUtils.show(context, getResources().getString(R.string.please_select_question_description));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            submitReport();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void submitReport() {
        Map<String, String> params = new HashMap<>();
        params.put("questionId", "" + questionId);
        // Joins the chosen kind and the typed details with a full-width comma, for example "K，D".
        params.put("report", errorTitleText.getText().toString() + "，" + contentEdit.getText().toString());
        presenter.reportError(params);
    }

    @Override
    public void showToast(String toast) {
        super.showToast(toast);
        loadingDialog.show();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        loadingDialog.dismiss();
    }

    @Override
    public void onDataLoaded(JsonObject data) {
        ToastUtils.show(activity, getResources().getString(R.string.submit_success));
        finish();
    }

    @Override
    public void onNoData() {
        ToastUtils.show(activity, getResources().getString(R.string.submit_error));
    }

    /**
     * Offers five fixed kinds with ids 0 to 4; only the selected name is kept, written into the
     * label that onClick and submitReport later read.
     */
    public final void showErrorTypePicker() {
        ArrayList<ErrorTypeItem> errors = new ArrayList<>();
        errors.add(new ErrorTypeItem(0, getResources().getString(R.string.have_typos)));
        errors.add(new ErrorTypeItem(1, getResources().getString(R.string.incomplete_title)));
        errors.add(new ErrorTypeItem(2, getResources().getString(R.string.answer_error)));
        errors.add(new ErrorTypeItem(3, getResources().getString(R.string.analysis_error)));
        errors.add(new ErrorTypeItem(4, getResources().getString(R.string.other_error)));
        final OptionPickerView picker = new OptionPickerView(activity, errors, new OptionPickerView.OnOptionSelectListener() {

            @Override
            public void onOptionSelected(ErrorTypeItem item) {
                errorTitleText.setText(item.getName());
            }
        });
        picker.setTitle(getResources().getString(R.string.question_description));
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOutsideCancelable(false);
        picker.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides notify the monitor manager before and after each super call.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
