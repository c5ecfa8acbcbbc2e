package adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.view.BaseQuestionWidget;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.view.QuestionSingleChoiceWidget;

import java.util.ArrayList;
import java.util.List;

import adapters.ExamMyQuestionAdapter;
import html.HtmlUtils;

/**
 * The pages of a free-topic question pager: one scrolling page a question. A single-choice or
 * true/false question is shown by QuestionSingleChoiceWidget, any other by its stem
 * (BaseQuestionWidget); a material question shows its material above the part asked (sub). A slot
 * not loaded yet (id 0) stays an empty page until the screen fills it.
 */
public class QuestionPagerAdapter extends ExamMyQuestionAdapter {

    public QuestionPagerAdapter(Context context, List<EllaRiaQuestionBean> questions) {
        super(context, (List) questions);
    }

    public List<View> getViews() {
        return pages;
    }

    @Override
    protected View createPage(Object question, int index, int total) {
        return createView((EllaRiaQuestionBean) question, index, total);
    }

    public View createView(EllaRiaQuestionBean question, int index, int total) {
        if (question.getId() == 0 || question.getType() == null) {
            return new View(context);
        }
        EllaRiaQuestionBean shown = question.getType() == EllaRiaQuestionTypeBean.material && question.getSub() != null
                ? question.getSub() : question;
        BaseQuestionWidget widget;
        if (shown.getType() == EllaRiaQuestionTypeBean.single_choice || shown.getType() == EllaRiaQuestionTypeBean.determine) {
            widget = new QuestionSingleChoiceWidget(context);
        } else {
            widget = new BaseQuestionWidget(context);
        }
        widget.setData(shown, index, total);
        if (shown == question) {
            return widget;
        }
        LinearLayout material = new LinearLayout(context);
        material.setOrientation(LinearLayout.VERTICAL);
        TextView stem = new TextView(context);
        stem.setText(HtmlUtils.fromHtml(stem, question.getStem() == null ? "" : question.getStem()));
        material.addView(stem);
        material.addView(widget);
        return material;
    }

    public void removeItem(int index) {
        removePage(index);
    }
}
