package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.view.BaseQuestionWidget;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.view.QuestionSingleChoiceWidget;

import java.util.ArrayList;
import java.util.List;

import html.HtmlUtils;

/**
 * The pages of a free-topic question pager: one scrolling page a question. A single-choice or
 * true/false question is shown by QuestionSingleChoiceWidget, any other by its stem
 * (BaseQuestionWidget); a material question shows its material above the part asked (sub). A slot
 * not loaded yet (id 0) stays an empty page until the screen fills it.
 */
public class QuestionPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<View> views = new ArrayList<>();

    public QuestionPagerAdapter(Context context, List<EllaRiaQuestionBean> questions) {
        this.context = context;
    }

    public void setQuestions(List<EllaRiaQuestionBean> questions) {
        views.clear();
        for (int i = 0; i < questions.size(); i++) {
            ScrollView page = new ScrollView(context);
            page.addView(createView(questions.get(i), i + 1, questions.size()));
            views.add(page);
        }
        notifyDataSetChanged();
    }

    public List<View> getViews() {
        return views;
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
        views.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = views.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
