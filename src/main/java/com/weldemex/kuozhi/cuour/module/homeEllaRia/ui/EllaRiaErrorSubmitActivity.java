/*
 * Lets the user report an error in one question. It shows the question's type and numbered stem,
 * takes an error category from a picker and a free-text description with a live character counter,
 * and sends both to the presenter. initView finds the views, creates the loading dialog and starts
 * the counter. initData reads the question's index, id, exam id, title and type from the intent
 * and builds the title, turning fill-in blanks into grey underlined numbers. Submitting is refused
 * while the category label still shows its placeholder. onSaved confirms and closes the screen,
 * while onSaveFailed and showError close the dialog and keep the screen open.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.util.pickerView.OptionPickerView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ellaria.view.EllaRiaSaveView;
import model.ErrorTypeItem;
import presenter.FreeTopicErrorSubmitPresenter;
import html.HtmlUtils;
import app.util.ToastUtils;
import ui.loading.LoadingDialog;

@Route(path = "/weldemex/free_topic/error_submit")
public class EllaRiaErrorSubmitActivity extends BaseToolbarActivity<FreeTopicErrorSubmitPresenter> implements EllaRiaSaveView, View.OnClickListener {

    public TextView typeText;
    public TextView titleText;
    public TextView errorTypeText;
    public EditText errorContent;
    public TextView countText;
    public TextView submitButton;

    /**
     * Matches a [[...]] blank with at least one character inside and no nested brackets, across
     * line breaks.
     */
    public Pattern blankPattern = Pattern.compile("(\\[\\[[^\\[\\]]+]])", Pattern.DOTALL);

    /**
     * Zero-based position of the question in its paper; the title shows it as index + 1.
     */
    public int index;
    public int examId;
    public int questionId;
    public String title;
    /**
     * Required: initData calls title() on it right after the cast, so an intent without a "type"
     * extra cannot open this screen.
     */
    public EllaRiaQuestionTypeBean questionType;

    public LoadingDialog loadingDialog;

    /**
     * Prefixes the stem with its one-based number, so index 2 and title "X" give "3、X". Fill
     * questions first pass through highlightBlanks. The result is parsed as HTML for titleText.
     */
    public Spanned buildTitle() {
        String text;
        if (questionType == EllaRiaQuestionTypeBean.fill) {
            text = String.format("%d、%s", index + 1, highlightBlanks(title));
        } else {
            text = String.format("%d、%s", index + 1, title);
        }
        return HtmlUtils.fromHtml(titleText,text);
    }

    /**
     * Replaces each blank with a space and a grey, underlined, full-width parenthesised number, so
     * "A[[x]]B" becomes "A<font color='#CCCCCC'> <u>（1）</u></font>B". The local index hides the
     * field of the same name and restarts at 1 for each call.
     */
    private StringBuffer highlightBlanks(String stem) {
        Matcher matcher = blankPattern.matcher(stem);
        int index = 0;
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            index++;
            matcher.appendReplacement(sb, String.format("<font color='#CCCCCC'> <u>（%d）</u></font>", index));
        }
        matcher.appendTail(sb);
        return sb;
    }


    @Override
    public FreeTopicErrorSubmitPresenter createPresenter() {
        return new FreeTopicErrorSubmitPresenter(this);
    }

    @Override
    public void onSaved(BaseEntity<LinkedHashMap> linkedHashMaps) {
        ToastUtils.show(activity, getResources().getString(R.string.submit_success));
        loadingDialog.dismiss();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_errorsubmit;
    }

    @Override
    public void initData() {
        index = getIntent().getIntExtra("index", 0);
        questionId = getIntent().getIntExtra("id", 0);
        examId = getIntent().getIntExtra("examId", 0);
        title = getIntent().getStringExtra("title");
        // The extra is expected to be an EllaRiaQuestionTypeBean, and its title() labels typeText.
        questionType = (EllaRiaQuestionTypeBean) getIntent().getSerializableExtra("type");

        typeText.setText(questionType.title());
        titleText.setText(buildTitle());

        // Gives focus to the type label, so the description field does not start focused when the
        // screen opens.
        typeText.setFocusable(true);
        typeText.setFocusableInTouchMode(true);
        typeText.requestFocus();
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.i_want_to_correct));
        typeText = findViewById(R.id.tv_type);
        titleText = findViewById(R.id.tv_title);
        errorTypeText = findViewById(R.id.tv_error_title);
        errorContent = findViewById(R.id.et_error_content);
        countText = findViewById(R.id.tv_num);
        submitButton = findViewById(R.id.tv_submit);
        loadingDialog = LoadingDialog.create(activity);
        errorTypeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Sets the counter to "0/200" before any typing. From then on the watcher refreshes it
        // after every change.
        updateCount();
        errorContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
    }

    @Override
    public void onSaveFailed() {
        ToastUtils.show(activity, getResources().getString(R.string.submit_error));
        loadingDialog.dismiss();
    }

    /**
     * Shows "n/200", where n is the description's current length, with only the digits of n
     * coloured yellow. countDigits gives the span's end, so for 57 characters the text is "57/200"
     * and characters 0 to 2 are coloured.
     */
    private void updateCount() {
        String text = String.format("%d/200", errorContent.getText().toString().length());
        SpannableString spannableString = new SpannableString(text);
        int color = getResources().getColor(R.color.yellow);
        int length = countDigits(errorContent.getText().toString().length());
        spannableString.setSpan(new ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        countText.setText(spannableString);
    }

    /**
     * Counts the decimal digits of a non-negative number by dividing by 10 until it drops below
     * 10: 0 and 9 give 1, 10 gives 2 and 200 gives 3.
     */
    private int countDigits(int num) {
        int digits = 1;
        while (num >= 10) {
            digits++;
            num = num / 10;
        }
        return digits;
    }

    /**
     * The report joins the picked category and the description with a full-width comma, and sends
     * both ids as decimal strings with target "specialExam". The dialog shown here is closed by
     * onSaved, onSaveFailed or showError.
     */
    private void submitReport() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("questionId", questionId + "");
        params.put("report", errorTypeText.getText().toString() + "，" + errorContent.getText().toString());
        params.put("target", "specialExam");
        params.put("targetId", examId + "");
        presenter.saveReport(params);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_error_title) {
            showTypePicker();
        } else if (v.getId() == R.id.tv_submit) {
            // The label keeps the picker's title text until a category is chosen, so matching that
            // string means nothing has been picked yet. Tracking is called before the early return
            // so the click is still recorded.
            if (getResources().getString(R.string.question_description).equals(errorTypeText.getText().toString())) {
                ToastUtils.show(context, getResources().getString(R.string.please_select_question_description));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            submitReport();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        loadingDialog.dismiss();
    }

    /**
     * Offers five fixed categories with ids 0 to 4. Picking one writes only its name into
     * errorTypeText, and that text is what submitReport sends. The wheel does not wrap, back
     * cancels the picker, and a tap outside does not.
     */
    private void showTypePicker() {
        ArrayList<ErrorTypeItem> options1Items = new ArrayList<>();
        options1Items.add(new ErrorTypeItem(0, getResources().getString(R.string.have_typos)));
        options1Items.add(new ErrorTypeItem(1, getResources().getString(R.string.incomplete_title)));
        options1Items.add(new ErrorTypeItem(2, getResources().getString(R.string.answer_error)));
        options1Items.add(new ErrorTypeItem(3, getResources().getString(R.string.analysis_error)));
        options1Items.add(new ErrorTypeItem(4, getResources().getString(R.string.other_error)));

        OptionPickerView pickerView = new OptionPickerView(activity, options1Items, new OptionPickerView.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(ErrorTypeItem item) {
                errorTypeText.setText(item.getName());
            }
        });
        pickerView.setTitle(getResources().getString(R.string.question_description));
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOutsideCancelable(false);
        pickerView.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pre hook precedes super and the post hook follows it, so the manager's trace
        // brackets the base class's work for each event. The same pattern holds in every lifecycle
        // override below.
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
