package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

import java.util.List;

/**
 * The cells of one question type's answer card: each question's number across the whole paper
 * (the card's first number plus its place). Marked (review), a cell shows the question's result:
 * right, wrong or not answered; while doing the paper, whether it has been answered.
 */
public class QuestionCardAdapter extends BaseAdapter {

    /** A question on a card: its result status once marked. */
    public interface CardQuestion {
        String getStatus();
    }

    /** An answer on a card: whether the question has been answered. */
    public interface CardAnswer {
        boolean isAnswered();
    }

    private final Context context;
    private final int firstIndex;
    private final List<? extends CardQuestion> questions;
    private final List<? extends CardAnswer> answers;
    private final boolean review;

    public QuestionCardAdapter(Context context, int firstIndex, List<? extends CardQuestion> questions, List<? extends CardAnswer> answers, boolean review) {
        this.context = context;
        this.firstIndex = firstIndex;
        this.questions = questions;
        this.answers = answers;
        this.review = review;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_question_card_cell, parent, false));
        cell.setText(String.valueOf(firstIndex + position + 1));
        int background;
        if (review) {
            CardQuestion question = questions.get(position);
            String status = question == null ? null : question.getStatus();
            background = "right".equals(status) ? R.drawable.kuozhi_bg_card_right
                    : "wrong".equals(status) || "partRight".equals(status) ? R.drawable.kuozhi_bg_card_wrong
                    : R.drawable.kuozhi_bg_card_none;
        } else {
            boolean answered = answers != null && position < answers.size() && answers.get(position).isAnswered();
            background = answered ? R.drawable.kuozhi_bg_card_right : R.drawable.kuozhi_bg_card_none;
        }
        cell.setBackgroundResource(background);
        return cell;
    }
}
