/*
 * Drives the wrong-question and favourites paper of ExamPaperActivity under Robolectric: loading
 * from the test server, answering by clicking option views, handing the answers to
 * AnswerSheetActivity, submitting for marking and opening TestResultActivity or the analysis.
 * openPaper signs in, builds the screen and waits for the paper's ViewPager adapter, keeping the
 * controller that closePaper destroys. Answers are read from the HashMap returned by getAnswer,
 * keyed by QuestionType, so clicks in the views are checked against that map. Several tests
 * rewrite the seeded paper with reseed before opening it, and static helpers show a page and
 * search the view tree by view kind and text.
 */
package com.weldemex.kuozhi.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.AnswerSheetActivity;
import com.weldemex.kuozhi.v3.cuour.ExamPaperActivity;
import com.weldemex.kuozhi.v3.cuour.TestResultActivity;
import com.weldemex.kuozhi.v3.model.bal.Answer;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The wrong-question paper: load, answer, answer sheet, marking and the analysis of a question. */
@RunWith(RobolectricTestRunner.class)
public class ExamPaperTest {
    @Rule
    public final KuozhiServer server = new KuozhiServer();

    /**
     * Set by openPaper and destroyed in closePaper, so every test must open a paper.
     */
    private ActivityController<ExamPaperActivity> paper;

    /** The paper's pages listen on the app-wide EventBus until the screen is destroyed. */
    @After
    public void closePaper() {
        paper.pause().stop().destroy();
    }

    private ExamPaperActivity openPaper(boolean favorite) throws InterruptedException {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        Intent intent = new Intent(server.app, ExamPaperActivity.class)
                .putExtra("classroomId", 1).putExtra("isFavorite", favorite);
        paper = Robolectric.buildActivity(ExamPaperActivity.class, intent).setup();
        ExamPaperActivity activity = paper.get();
        ViewPager pager = activity.findViewById(R.id.vp_testpaper_content);
        // The adapter is set once the paper has arrived from the server.
        KuozhiServer.waitFor(() -> pager.getAdapter() != null);
        return activity;
    }

    @Test
    public void answersGoToTheSheetAndTheMarkedSheetOpensTheAnalysis() throws Exception {
        ExamPaperActivity activity = openPaper(false);
        assertEquals("我的错题", activity.getTitle().toString());
        // The pages write into this same map, so later clicks show up in it without asking the
        // screen again.
        HashMap<QuestionType, ArrayList<Answer>> answers = activity.getAnswer();
        // The seeded paper holds two single-choice questions and one question each of determine
        // and choice.
        assertEquals(2, answers.get(QuestionType.single_choice).size());
        assertEquals(1, answers.get(QuestionType.determine).size());
        assertEquals(1, answers.get(QuestionType.choice).size());

        // pick the second option of the first single-choice question: its answer is the option index
        ViewPager paper = activity.findViewById(R.id.vp_testpaper_content);
        // Shows the single-choice page without animation; showPage below does the same for any
        // title.
        for (int i = 0; i < paper.getAdapter().getCount(); i++) {
            if ("单选题".equals(paper.getAdapter().getPageTitle(i))) {
                paper.setCurrentItem(i, false);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the page's own question pager fills on its first layout
        View decor = activity.getWindow().getDecorView();
        // Laid out twice with an idle between them: the first pass fills the page's question
        // pager, and the second lays out the views that pass added.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        RadioButton option = findRadio(activity.getWindow().getDecorView(), "B. 组织");
        option.performClick();
        Answer first = answers.get(QuestionType.single_choice).get(0);
        assertTrue(first.isAnswer);
        // B is option index 1, so data holds "1", while the second single-choice question stays
        // unanswered.
        assertEquals("1", first.data.get(0));
        assertFalse(answers.get(QuestionType.single_choice).get(1).isAnswer);

        activity.findViewById(R.id.btn_exam_finish).performClick();
        // Robolectric only records started activities, so the sheet is built by hand from this
        // intent.
        Intent sheetIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerSheetActivity.class.getName(), sheetIntent.getComponent().getClassName());
        AnswerSheetActivity sheet = Robolectric.buildActivity(AnswerSheetActivity.class, sheetIntent).setup().get();
        LinearLayout cards = sheet.findViewById(R.id.testpaper_card_layout);
        // One card per question type: single choice, determine and choice.
        assertEquals(3, cards.getChildCount());

        TextView submit = sheet.findViewById(R.id.answer_sheet_submit);
        submit.performClick();
        // Submitting sends the answers off for marking. The button's new text shows marking is
        // done and that the cards now open analyses.
        KuozhiServer.waitFor(() -> "点击题号 查看解析".contentEquals(submit.getText()));
        GridView grid = cardOf(cards, "判断题");
        // Clicking the first cell of the determine card starts that question's result screen.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent resultIntent = shadowOf(sheet).getNextStartedActivity();
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, resultIntent).setup().get();
        // The result screen shows the determine question's correct answer.
        assertNotNull(findText(result.findViewById(R.id.ll_test_result), "正确答案：正确"));

        // the button hands the marked paper back: the paper shows the analysis
        submit.performClick();
        // The second click sets the sheet's result. receiveResult delivers that result to the
        // paper as if the sheet had returned, which switches the paper to the analysis.
        shadowOf(activity).receiveResult(sheetIntent, android.app.Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
        assertEquals("答案解析", activity.getTitle().toString());
        // In analysis mode the answering bar at the bottom is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_exam_paper_bottom).getVisibility());
    }

    @Test
    public void removingAFavouriteGreysItsButton() throws Exception {
        ExamPaperActivity activity = openPaper(true);
        assertEquals("我的收藏", activity.getTitle().toString());
        View collect = activity.findViewById(R.id.btn_exam_collect);
        // The favourites paper hides the wrong-question button.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_exam_incorrect).getVisibility());
        // Removes the favourite through the server; the toast appears only when the reply comes
        // back, hence the wait.
        collect.performClick();
        KuozhiServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(collect.isClickable());
    }

    @Test
    public void theQuestionTypesFollowTheServersOrder() throws Exception {
        // QuestionType's order reversed; a HashMap of the types gives another order in each run
        server.reseed(data -> {
            // The first paper of examBankCollection is the one openPaper loads in these tests.
            JsonObject paper = data.getAsJsonArray("examBankCollection").get(0).getAsJsonObject();
            JsonObject items = paper.getAsJsonObject("items");
            JsonObject reversed = new JsonObject();
            // Three more types, one question each, are put first so the expected order cannot come
            // from QuestionType's own order.
            for (String type : new String[]{"essay", "fill", "uncertain_choice"}) {
                reversed.add(type, JsonParser.parseString("[{\"id\":9,\"question\":{\"id\":9,\"type\":\"" + type + "\",\"stem\":\"?\"}}]"));
            }
            // The seeded types follow in reverse. Gson's JsonObject keeps insertion order, so this
            // is the order the server sends.
            reversed.add("determine", items.get("determine"));
            reversed.add("choice", items.get("choice"));
            reversed.add("single_choice", items.get("single_choice"));
            paper.add("items", reversed);
        });
        ViewPager pager = openPaper(false).findViewById(R.id.vp_testpaper_content);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        // One page per type, titled in exactly the order sent.
        assertEquals(List.of("问答题", "填空题", "不定项选择题", "判断题", "多选题", "单选题"), titles);
    }

    @Test
    public void uncertainChoiceAndMaterialQuestionsAreAnsweredAndHandedIn() throws Exception {
        // The %s slots take each question's answer: empty in the paper, filled in the marked
        // result. The material wraps a single-choice part and a determine part.
        String material = "{\"id\":6,\"question\":{\"id\":6,\"type\":\"material\",\"stem\":\"小明有 3 个苹果。\"},\"items\":["
                + "{\"id\":7,\"question\":{\"id\":7,\"type\":\"single_choice\",\"stem\":\"小明有几个苹果？\",\"metas\":[\"2\",\"3\"]%s}},"
                + "{\"id\":8,\"question\":{\"id\":8,\"type\":\"determine\",\"stem\":\"小明没有苹果。\"%s}}]}";
        // Both templates share the same three slots in the same order: question 5, then the
        // material's parts 7 and 8.
        String items = "{\"uncertain_choice\":[{\"id\":5,\"question\":{\"id\":5,\"type\":\"uncertain_choice\",\"stem\":\"偶数有？\",\"metas\":[\"2\",\"3\",\"4\"]%s}}],\"material\":[" + material + "]}";
        server.reseed(data -> {
            data.getAsJsonArray("examBankCollection").get(0).getAsJsonObject().add("items",
                    com.google.gson.JsonParser.parseString(String.format(items, "", "", "")));
            // The marked result carries answers [0, 2], [1] and [0] for questions 5, 7 and 8.
            data.getAsJsonArray("examBankResult").get(0).getAsJsonObject().add("items", com.google.gson.JsonParser.parseString(
                    String.format(items, ",\"answer\":[\"0\",\"2\"]", ",\"answer\":[\"1\"]", ",\"answer\":[\"0\"]")));
        });
        ExamPaperActivity activity = openPaper(false);
        ViewPager paper = activity.findViewById(R.id.vp_testpaper_content);
        HashMap<QuestionType, ArrayList<Answer>> answers = activity.getAnswer();
        // Each of the material's two parts counts as one answer of type material.
        assertEquals(2, answers.get(QuestionType.material).size());

        showPage(activity, paper, "不定项选择题");
        // "A. 2" is option 0, so its check box records "0".
        findView(activity.getWindow().getDecorView(), CheckBox.class, "A. 2").performClick();
        assertEquals("0", answers.get(QuestionType.uncertain_choice).get(0).data.get(0));

        showPage(activity, paper, "材料题");
        // The material's stem is shown above its parts.
        assertNotNull(findText(activity.getWindow().getDecorView(), "小明有 3 个苹果。"));
        // "B. 3" is option 1 of part 7; asking for a RadioButton keeps the search away from a
        // check box with the same text.
        findView(activity.getWindow().getDecorView(), RadioButton.class, "B. 3").performClick();
        // the material's first part is answered among the material's answers
        assertEquals("1", answers.get(QuestionType.material).get(0).data.get(0));
        assertFalse(answers.get(QuestionType.material).get(1).isAnswer);

        // the sheet's second material part shows the material page at that part
        showPage(activity, paper, "不定项选择题");
        // While answering, the card button opens the sheet as a preview.
        activity.findViewById(R.id.btn_exam_card).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        AnswerSheetActivity previewSheet = Robolectric.buildActivity(AnswerSheetActivity.class, preview).setup().get();
        GridView parts = cardOf(previewSheet.findViewById(R.id.testpaper_card_layout), "材料题");
        // Clicks the material card's second cell, index 1. The sheet replies with RESULT_SELECT,
        // which receiveResult hands back to the paper.
        parts.performItemClick(parts.getAdapter().getView(1, null, parts), 1, 1);
        shadowOf(activity).receiveResult(preview, AnswerSheetActivity.RESULT_SELECT, shadowOf(previewSheet).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("材料题", paper.getAdapter().getPageTitle(paper.getCurrentItem()));
        // The text 2/2 shows the second of the two parts is in view.
        assertNotNull(findText(activity.getWindow().getDecorView(), "2/2"));

        activity.findViewById(R.id.btn_exam_finish).performClick();
        AnswerSheetActivity sheet = Robolectric.buildActivity(AnswerSheetActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        LinearLayout cards = sheet.findViewById(R.id.testpaper_card_layout);
        // The material card keeps one cell per part, both before and after marking.
        assertEquals(2, cardOf(cards, "材料题").getAdapter().getCount());
        TextView submit = sheet.findViewById(R.id.answer_sheet_submit);
        submit.performClick();
        KuozhiServer.waitFor(() -> "点击题号 查看解析".contentEquals(submit.getText()));
        assertEquals(2, cardOf(cards, "材料题").getAdapter().getCount());
    }

    /** Shows the paper's page of this title and lays it out (its question pager fills on its first layout). */
    private static void showPage(ExamPaperActivity activity, ViewPager paper, String title) {
        for (int i = 0; i < paper.getAdapter().getCount(); i++) {
            if (title.equals(paper.getAdapter().getPageTitle(i))) {
                paper.setCurrentItem(i, false);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Two passes, each followed by an idle, so views added during the first pass are laid out
        // by the second.
        for (int i = 0; i < 2; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The view of this kind with this text (another kind of question may show the same text). */
    private static <T extends TextView> T findView(View view, Class<T> kind, String text) {
        // Depth first in child order: the first match wins, and null comes back when nothing
        // matches.
        if (kind.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), kind, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static GridView cardOf(LinearLayout cards, String title) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            // Cards are matched by their label text; a missing title fails the test with that
            // title as the message.
            if (title.contentEquals(((TextView) card.findViewById(R.id.testpaper_card_label)).getText())) {
                return card.findViewById(R.id.testpaper_card_gridview);
            }
        }
        throw new AssertionError(title);
    }

    /** The option button with this text (the multiple-choice page, built beside it, has a check box with the same text). */
    private static RadioButton findRadio(View view, String text) {
        if (view instanceof RadioButton && text.contentEquals(((RadioButton) view).getText())) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton found = findRadio(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Matches any TextView, buttons included, by exact text; depth first, giving null when
        // nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
