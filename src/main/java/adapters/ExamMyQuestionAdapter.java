package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.Question;

import java.util.ArrayList;
import java.util.List;

import html.HtmlUtils;

/**
 * The pages of the wrong/collected question detail: one scrolling page a question, showing its
 * kind and number, stem, options, right answer and analysis. A question not loaded yet (id 0) has
 * an empty page, which the screen fills once its batch arrives (getPageView, createQuestionView).
 */
public class ExamMyQuestionAdapter extends PagerAdapter {

    protected final Context context;
    protected final List<View> pages = new ArrayList<>();

    public ExamMyQuestionAdapter(Context context, List<Question> questions) {
        this.context = context;
        setQuestions(questions);
    }

    /** Builds one page per question (createPage). */
    public void setQuestions(List<?> questions) {
        pages.clear();
        for (int i = 0; i < questions.size(); i++) {
            ScrollView page = new ScrollView(context);
            page.addView(createPage(questions.get(i), i + 1, questions.size()));
            pages.add(page);
        }
        notifyDataSetChanged();
    }

    /** The view of one question on its page; a pager of another kind of question shows its own. */
    protected View createPage(Object question, int number, int total) {
        return createQuestionView((Question) question, number, total);
    }

    public View getPageView(int index) {
        return pages.get(index);
    }

    /** Drops a page whose question the screen has already removed from its list. */
    public void removePage(int index) {
        pages.remove(index);
        notifyDataSetChanged();
    }

    public View createQuestionView(Question question, int number, int total) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (question.getId() == 0) {
            return view;
        }
        String kind = question.getType() == null ? "" : question.getType().title();
        addText(view, kind + "  " + number + "/" + total, R.color.color_898D89).setId(R.id.tv_type);
        TextView stem = addText(view, "", R.color.color_323C32);
        stem.setId(R.id.tv_title);
        stem.setText(HtmlUtils.fromHtml(stem, question.getMaterial() != null
                ? question.getMaterial().getStem() + "<br/>" + question.getStem() : question.getStem()));
        List<String> metas = question.getMetas();
        if (metas != null) {
            for (int i = 0; i < metas.size(); i++) {
                TextView option = addText(view, "", R.color.color_323C32);
                option.setText(HtmlUtils.fromHtml(option, (char) ('A' + i) + ". " + metas.get(i)));
            }
        }
        if (question.getAnswer() != null && !question.getAnswer().isEmpty()) {
            addText(view, context.getString(R.string.kuozhi_question_answer, answerText(question)), R.color.color_0DD280);
        }
        if (!TextUtils.isEmpty(question.getAnalysis())) {
            TextView analysis = addText(view, "", R.color.color_898D89);
            analysis.setText(HtmlUtils.fromHtml(analysis, context.getString(R.string.kuozhi_question_analysis, question.getAnalysis())));
        }
        return view;
    }

    /** Choice answers are option indexes ("0", "2"), shown as letters; other answers as given. */
    private static String answerText(Question question) {
        StringBuilder text = new StringBuilder();
        for (String answer : question.getAnswer()) {
            boolean choice = question.getMetas() != null && !question.getMetas().isEmpty() && TextUtils.isDigitsOnly(answer) && !answer.isEmpty();
            text.append(choice ? String.valueOf((char) ('A' + Integer.parseInt(answer))) : answer);
        }
        return text.toString();
    }

    private TextView addText(LinearLayout parent, String text, int colorRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(context.getResources().getColor(colorRes));
        view.setPadding(0, 0, 0, (int) (12 * context.getResources().getDisplayMetrics().density));
        parent.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Pages that were removed are dropped from the pager rather than kept in place. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
