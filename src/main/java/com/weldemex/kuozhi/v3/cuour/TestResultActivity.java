/*
 * Shows the answer explanation for one test question passed in the intent as a serialized
 * QuestionTypeSeq. initView reads and casts the extra, then builds a QuestionWidget from it into
 * the content layout. For material questions it also shows the parent material's stem, rendered
 * from HTML.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.model.bal.test.MaterialQuestionTypeSeq;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;
import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;
import com.weldemex.kuozhi.v3.util.html.EduImageGetterHandler;
import com.weldemex.kuozhi.v3.util.html.EduTagHandler;
import com.weldemex.kuozhi.v3.view.test.QuestionWidget;

import java.io.Serializable;

public class TestResultActivity extends ActionBarBaseActivity {

    private LinearLayout mContent;
    private TextView mMaterialStem;
    private QuestionTypeSeq questionTypeSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        setBackMode("返回","答案解析");
        initView();
    }

    private QuestionWidget mQuestionWidget ;
    private void initView() {
        // Any exception here, such as missing extras or a cast to the wrong type, is printed and
        // the activity is asked to finish.
        try {
            Serializable question = getIntent().getExtras().getSerializable("question");
            if (question!=null){
                questionTypeSeq = (QuestionTypeSeq) question;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        mContent = (LinearLayout) findViewById(R.id.ll_test_result);
        mMaterialStem = (TextView) findViewById(R.id.tv_material_stem);
        mQuestionWidget = new QuestionWidget(mContext,questionTypeSeq, 1);
        // The stem TextView is looked up before getMaterialStem runs because its image getter
        // draws into that view.
        if (questionTypeSeq instanceof MaterialQuestionTypeSeq){
            mMaterialStem.setVisibility(View.VISIBLE);
            mMaterialStem.setText(getMaterialStem());
        }
        mContent.addView(mQuestionWidget.getView());
    }

    /**
     * Renders the stem of the parent question of a material question; callers must check the type
     * first, since the cast fails otherwise.
     */
    private Spanned getMaterialStem(){
        return Html.fromHtml(((MaterialQuestionTypeSeq)questionTypeSeq).parent.question.stem,
                new EduImageGetterHandler(mContext,mMaterialStem),
                new EduTagHandler());
    }
}
