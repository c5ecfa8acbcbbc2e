/*
 * Lets the user report an error in one question. The caller supplies the lesson title, question
 * title and question id as arguments, and the dialog shows the two titles above a text box.
 * Submitting at least five characters shows a loading dialog and sends the id and text through
 * ErrorQuestionProvider. Success shows a toast and closes the dialog. Failure shows a toast and
 * leaves the dialog open, so the text can be sent again.
 */
package com.weldemex.kuozhi.v3.ui.fragment.test;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.model.provider.ErrorQuestionProvider;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.CommonUtil;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;

/**
 * 提交纠错dialog
 */
public class ErrorQuestionSubmitFragment extends DialogFragment {

    /**
     * These are the argument keys read in onCreate; a caller puts its values under these keys in
     * the Bundle before showing the dialog.
     */
    public static final String LESSON_TITLE="lessonTitle";
    public static final String QUESTION_TITLE="questionTitle";
    public static final String QUESTION_ID="questionId";

    private String lessonTitle;
    private String questionTitle;
    private int questionId;

    private EditText mContentEdt;
    private ImageView mCloseBtn;

    public static final String TAG="ErrorQuestionSubmit";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopDialogTheme);
        // Without arguments the titles stay null and questionId stays 0; a bundle lacking
        // QUESTION_ID also gives 0, since getInt defaults to 0.
        Bundle bundle=getArguments();

        if (bundle!=null){
            lessonTitle=bundle.getString(LESSON_TITLE);
            questionTitle=bundle.getString(QUESTION_TITLE);
            questionId=bundle.getInt(QUESTION_ID);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewEdit = inflater.inflate(R.layout.layout_error_question_dlg, container, false);
        return viewEdit;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView mLessonTitleText=(TextView) view.findViewById(R.id.tv_question_lessontitle);
        TextView mQuestionTitleText=(TextView) view.findViewById(R.id.tv_question_questiontitle);
        TextView mSubmitText=(TextView) view.findViewById(R.id.tv_question_submit);
        mContentEdt=(EditText) view.findViewById(R.id.et_question_content);
        // The close button is kept in a field, while the title and submit views are only local.
        mCloseBtn=(ImageView) view.findViewById(R.id.iv_question_close);

        mLessonTitleText.setText(lessonTitle);

        String questionTitle1= AppUtil.coverCourseAbout(questionTitle);

        // Titles longer than 100 characters are cut to their first 100, so a 150-character title
        // shows characters 0 to 99; empty or shorter titles are shown unchanged.
        mQuestionTitleText.setText(!TextUtils.isEmpty(questionTitle1)&&questionTitle1.length()>100?questionTitle1.substring(0,100):questionTitle1);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String content=mContentEdt.getText().toString();
                // Empty or short text is rejected before any request is made: "abcd" only triggers
                // the toast, while "abcde" is sent.
                if(TextUtils.isEmpty(content)||content.length()<5){
                    CommonUtil.longToast(getContext(),"写多点纠错内容吧!");
                    return;
                }
                final LoadDialog loadDialog=LoadDialog.create(getActivity());
                // The loading dialog is shown before the request starts and hidden by whichever
                // callback runs.
                loadDialog.show();
                new ErrorQuestionProvider(getContext())
                        .submit(questionId,mContentEdt.getText().toString())
                        .success(new NormalCallback() {
                            @Override
                            public void success(Object obj) {
                                loadDialog.hide();
                                CommonUtil.longToast(getContext(),"提交成功");
                                dismiss();
                            }
                        })
                        .fail(new NormalCallback<VolleyError>() {
                            @Override
                            public void success(VolleyError obj) {
                                loadDialog.hide();
                                CommonUtil.longToast(getContext(),"提交失败");
                            }
                        });
            }
        });
    }
}
