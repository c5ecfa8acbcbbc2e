/*
 * Lists the question's options as rows built from the item layout, and lets only the first tap
 * count. That tap marks the row, hands the option to the listener and fills the result line:
 * right, or wrong with the correct key, followed by the analysis when there is one. The close view
 * dismisses the dialog.
 */
package interact.viewmodel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralronex.wujiaxinli.module.ai.bean.AiQuestion;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.VideoPoints;

/**
 * Asks the question of a video point: a pick hands the option to the listener and shows whether it
 * was right, with the explanation; "continue" closes the dialog.
 */
public class AiQuestionDialog extends Dialog {

    public interface OnOptionSelectedListener {
        void onOptionSelected(AiQuestion.Option option);
    }

    private final VideoPoints.Point point;
    private final OnOptionSelectedListener listener;
    /**
     * Null until the first pick; after that, taps on any option are ignored.
     */
    private AiQuestion.Option picked;

    public AiQuestionDialog(Context context, VideoPoints.Point point, OnOptionSelectedListener listener) {
        super(context);
        this.point = point;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_question);
        AiQuestion question = point.getQuestion();
        ((TextView) findViewById(R.id.tv_ai_question_title)).setText(question.getTitle());
        LinearLayout options = findViewById(R.id.ll_ai_question_options);
        // Without options, only the title and the close view work.
        if (question.getOptions() != null) {
            for (AiQuestion.Option option : question.getOptions()) {
                TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_ai_question_option, options, false);
                // Shows each row as "key. content", for example "B. text".
                item.setText(option.getKey() + ". " + option.getContent());
                item.setOnClickListener(v -> pick(option, item));
                options.addView(item);
            }
        }
        findViewById(R.id.tv_ai_question_close).setOnClickListener(v -> dismiss());
    }

    private void pick(AiQuestion.Option option, View item) {
        if (picked != null) {
            return;
        }
        picked = option;
        item.setSelected(true);
        listener.onOptionSelected(option);
        AiQuestion question = point.getQuestion();
        // TextUtils.equals also accepts null keys. A pick with key "B" against answer "B" shows
        // the right string; against answer "C", the wrong string with "C" in it.
        boolean right = TextUtils.equals(option.getKey(), question.getAnswer());
        String result = right ? getContext().getString(R.string.ai_question_right)
                : getContext().getString(R.string.ai_question_wrong, question.getAnswer());
        // The analysis is added on its own line only when it is not empty.
        if (!TextUtils.isEmpty(question.getAnalysis())) {
            result += "\n" + question.getAnalysis();
        }
        TextView resultView = findViewById(R.id.tv_ai_question_result);
        resultView.setText(result);
        resultView.setVisibility(View.VISIBLE);
    }
}
