/*
 * Tests the test paper activity in two modes. do_type 1 is answering, opened by "examId". do_type
 * 3 is reviewing a marked result, opened by "examResultId". Both sign in first and reach question
 * widgets through the activity's adapter views. The helper backgroundOf compares cells by the
 * drawable resource they were created from. The helper card taps the card button and returns the
 * fragment tagged "card". The answer test records a choice, checks getAnswer, submits from the
 * card, and then builds the report activity from the intent it started. The review test checks the
 * marks and the analysis, and checks that taps no longer change a choice.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.view.ESExamViewPager;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.view.QuestionSingleChoiceWidget;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Answering a free-topic paper (/weldemex/free_topic/testpaper, do_type 1 as the catalog opens
 * it): one choice kept per single-choice question, the card's answered cells, handing in and the
 * report; reviewing a marked paper (do_type 3, as the report opens it): the user's answer chosen
 * again, the right and the wrongly chosen choices marked, the analysis, and the card's results.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class EllaRiaTestpaperActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * getCreatedFromResId gives the resource id a drawable was loaded from. This lets a cell's
     * state be checked as a drawable resource instead of as colours.
     */
    private static int backgroundOf(View cell) {
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    /**
     * The card fragment appears only after the tap is handled, so the helper waits for the tag
     * before returning the fragment. Callers then take its view.
     */
    private static Fragment card(EllaRiaTestpaperActivity paper) throws Exception {
        paper.findViewById(R.id.tv_card).performClick();
        waitFor(() -> paper.getSupportFragmentManager().findFragmentByTag("card") != null);
        return paper.getSupportFragmentManager().findFragmentByTag("card");
    }

    @Test
    public void anAnswerIsKeptShownOnTheCardAndHandedIn() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // "isOpenBook" 1 and "do_type" 1 open the paper for answering.
        EllaRiaTestpaperActivity paper = Robolectric.buildActivity(EllaRiaTestpaperActivity.class,
                new Intent(server.app, EllaRiaTestpaperActivity.class).putExtra("examId", 1)
                        .putExtra("isOpenBook", 1).putExtra("do_type", 1)).setup().get();
        ESExamViewPager pager = paper.findViewById(R.id.question_pager);
        // The adapter is null until the paper loads. The wait needs all three questions.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        // Each page's root view holds the question widget as its first child. Index 0 is the first
        // question.
        QuestionSingleChoiceWidget first = (QuestionSingleChoiceWidget) ((ViewGroup) paper.adapter.getViews().get(0)).getChildAt(0);
        assertEquals(4, first.choiceGroup.getChildCount());
        // The test first taps the whole choice at index 1, then the text inside choice 0. That
        // shows a tap on the text also picks its choice, and that it replaces the first pick.
        first.choiceGroup.getChildAt(1).performClick();
        first.choiceGroup.getChildAt(0).findViewById(R.id.tv_content).performClick();
        // The answer state is set after the tap, so the test waits for it before reading.
        waitFor(() -> paper.getAnswer(0).isAnswer);
        // One choice only: the later one.
        assertFalse(first.choiceGroup.getChildAt(1).isSelected());
        assertTrue(first.choiceGroup.getChildAt(0).isSelected());
        // The answer stores choice indexes as strings, so the first choice is "0".
        assertEquals(Arrays.asList("0"), paper.getAnswer(0).data);
        assertFalse(paper.getAnswer(1).isAnswer);

        View card = card(paper).getView();
        LinearLayout types = card.findViewById(R.id.ll_card);
        // One section per question type present. The first section is the single-choice one.
        assertEquals(2, types.getChildCount());
        assertEquals("单选题", ((TextView) types.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        GridView singles = types.getChildAt(0).findViewById(R.id.grid_view);
        // In answer mode, the answered first cell takes the right background and the unanswered
        // second cell takes the none background.
        assertEquals(R.drawable.kuozhi_bg_card_right, backgroundOf(singles.getAdapter().getView(0, null, singles)));
        assertEquals(R.drawable.kuozhi_bg_card_none, backgroundOf(singles.getAdapter().getView(1, null, singles)));

        // Submitting from the card hands the paper in.
        card.findViewById(R.id.tv_card_submit).performClick();
        waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent report = shadowOf(server.app).getNextStartedActivity();
        assertEquals(EllaRiaReportActivity.class.getName(), report.getComponent().getClassName());
        // The hand-in gets result id 2, not the 1 that the review test opens.
        assertEquals(2, report.getIntExtra("examResultId", 0));
        // The paper closes itself once the report is started.
        assertTrue(paper.isFinishing());
        // The server marked the hand-in: one right of three.
        EllaRiaReportActivity marked = Robolectric.buildActivity(EllaRiaReportActivity.class, report).setup().get();
        // The score text is empty until the report loads.
        waitFor(() -> marked.tvScore.getText().length() > 0);
        assertEquals("33", marked.tvScore.getText().toString());
    }

    @Test
    public void aReviewMarksTheChoicesAndTheCard() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // "questionIndex" 1 opens the review on the second question.
        EllaRiaTestpaperActivity paper = Robolectric.buildActivity(EllaRiaTestpaperActivity.class,
                new Intent(server.app, EllaRiaTestpaperActivity.class).putExtra("examResultId", 1)
                        .putExtra("do_type", 3).putExtra("questionIndex", 1)).setup().get();
        ESExamViewPager pager = paper.findViewById(R.id.question_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);

        // The second question: right answer A, the user took C.
        QuestionSingleChoiceWidget second = (QuestionSingleChoiceWidget) ((ViewGroup) paper.adapter.getViews().get(1)).getChildAt(0);
        // Index 2 is choice C. The user's saved answer is shown as selected again.
        assertTrue(second.choiceGroup.getChildAt(2).isSelected());
        // Choices are disabled on a marked paper.
        assertFalse(second.choiceGroup.getChildAt(0).isEnabled());
        // The right choice's letter takes the right background and the wrongly chosen one takes
        // the wrong background.
        assertEquals(R.drawable.kuozhi_bg_card_right, backgroundOf(second.choiceGroup.getChildAt(0).findViewById(R.id.tv_meta_num)));
        assertEquals(R.drawable.kuozhi_bg_card_wrong, backgroundOf(second.choiceGroup.getChildAt(2).findViewById(R.id.tv_meta_num)));
        assertEquals("正确答案：A", ((TextView) second.analysisView.findViewById(R.id.tv_right_answer)).getText().toString());
        assertEquals("你的答案：C", ((TextView) second.analysisView.findViewById(R.id.tv_my_answer)).getText().toString());
        // A tap changes nothing on a marked paper.
        second.choiceGroup.getChildAt(1).performClick();
        // Choice B stays unselected after the tap.
        assertFalse(second.choiceGroup.getChildAt(1).isSelected());

        View card = card(paper).getView();
        // A marked paper cannot be handed in again, so the submit row is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.rl_card_submit).getVisibility());
        GridView singles = ((LinearLayout) card.findViewById(R.id.ll_card)).getChildAt(0).findViewById(R.id.grid_view);
        // The first question is marked right and the second, where C was chosen over A, is marked
        // wrong.
        assertEquals(R.drawable.kuozhi_bg_card_right, backgroundOf(singles.getAdapter().getView(0, null, singles)));
        assertEquals(R.drawable.kuozhi_bg_card_wrong, backgroundOf(singles.getAdapter().getView(1, null, singles)));
    }
}
