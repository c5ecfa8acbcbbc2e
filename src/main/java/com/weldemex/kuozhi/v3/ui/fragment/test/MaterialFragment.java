/*
 * Flattens the paper's material questions into one pager of parts: a page position indexes mParts,
 * giving the part's question for the collect, wrong-book and answer events and, through its
 * parent, the material stem shown above. refreshViewData rebuilds that list and is first run from
 * initView, after the parent class has set up its views.
 */
package com.weldemex.kuozhi.v3.ui.fragment.test;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.adapter.test.QuestionAdapter;
import com.weldemex.kuozhi.v3.cuour.ExamPaperActivity;
import com.weldemex.kuozhi.v3.cuour.custom.MessageEvent;
import com.weldemex.kuozhi.v3.model.bal.test.MaterialQuestionTypeSeq;
import com.weldemex.kuozhi.v3.model.bal.test.Question;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;
import com.weldemex.kuozhi.v3.util.html.EduImageGetterHandler;
import com.weldemex.kuozhi.v3.util.html.EduTagHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 材料题: one page a part of the material questions, all materials' parts in a row (as the answers
 * and the answer sheet count them), with the part's material above.
 */
public class MaterialFragment extends SelectQuestionFragment {

    private QuestionType type=QuestionType.material;
    private ArrayList<QuestionTypeSeq> mParts=new ArrayList<>();
    private TextView mMaterialStem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.material_fragment_layout);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mMaterialStem=view.findViewById(R.id.tv_material_stem);
        refreshViewData();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        showMaterial(position);
        // Each page change also posts the new page's question with -1 on the event bus, as
        // checkButton does for the current page.
        EventBus.getDefault().post(new MessageEvent(getCurrentQuestion(position), -1));
    }

    @Override
    protected void unCollectQuestion() {
        ExamPaperActivity activity=ExamPaperActivity.getInstance();
        // With no exam paper screen open, the request is dropped.
        if(activity==null){
            return;
        }
        activity.unCollectQuestion(getCurrentQuestion(mQuestionPager.getCurrentItem()));
    }

    @Override
    protected void deleteWrongQuestion() {
        ExamPaperActivity activity=ExamPaperActivity.getInstance();
        if(activity==null){
            return;
        }
        activity.deleteWrongQuestion(getCurrentQuestion(mQuestionPager.getCurrentItem()));
    }

    @Override
    protected void checkButton() {
        EventBus.getDefault().post(new MessageEvent(getCurrentQuestion(mQuestionPager.getCurrentItem()), -1));
    }

    private Question getCurrentQuestion(int position){
        // mParts holds wrappers; question here is the part's own question, not its material's.
        return mParts.get(position).question;
    }

    private void showMaterial(int position){
        // Every entry of mParts is made as a MaterialQuestionTypeSeq in refreshViewData, so this
        // cast holds; parent is the material the part was taken from.
        QuestionTypeSeq material=((MaterialQuestionTypeSeq) mParts.get(position)).parent;
        // A material without a question or stem shows empty text rather than failing.
        String stem=material.question==null||material.question.stem==null?"":material.question.stem;
        mMaterialStem.setText(Html.fromHtml(stem,new EduImageGetterHandler(mContext,mMaterialStem),new EduTagHandler()));
    }

    @Override
    protected void refreshViewData() {
        ArrayList<QuestionTypeSeq> questions=getQuestion(this.type);
        // With no material questions, the old list and pager stay as they were.
        if (questions==null){
            return;
        }
        mParts=new ArrayList<>();
        for (QuestionTypeSeq material : questions) {
            for (QuestionTypeSeq part : material.items) {
                mParts.add(new MaterialQuestionTypeSeq(part, material));
            }
        }
        // The count is of parts, not materials: two materials of 3 and 2 parts give 5 pages.
        mQuestionCount=mParts.size();
        setQuestionTitle(type.title(),questions);
        setQuestionNumber(mCurrentIndex);
        mQuestionPager.setAdapter(new QuestionAdapter(mContext, mParts));
        if (!mParts.isEmpty()){
            // mCurrentIndex is clamped to the last part: with 5 parts and an index of 7, the
            // material of page 4 is shown; with no parts the stem is left unchanged.
            showMaterial(Math.min(mCurrentIndex, mParts.size()-1));
        }
    }

    @Override
    public String getTitle() {
        return "材料题";
    }
}
