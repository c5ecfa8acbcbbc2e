/*
 * Checks the question-bank and mine tabs of DefaultPageActivity for classroom 1. openTab signs in
 * when given a user JSON, builds the page, checks a navigation radio button and idles the main
 * looper, keeping the controller so closePage can tear it down; a null user leaves the session
 * signed out. Results reach the views from the test server after a delay, so each test polls a
 * view until its text is filled before asserting.
 */
package com.weldemex.kuozhi.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.CustomWebActivity;
import com.weldemex.kuozhi.v3.cuour.ExamPaperActivity;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A classroom's question bank and mine pages. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTabsTest {
    @Rule
    public final KuozhiServer server = new KuozhiServer();
    private ActivityController<DefaultPageActivity> page;

    @After
    public void closePage() {
        // page is null when a test has already destroyed the page itself, as the early-close test
        // does.
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    private DefaultPageActivity openTab(String user, int tab) {
        if (user != null) {
            server.signIn(user);
        }
        page = Robolectric.buildActivity(DefaultPageActivity.class, new Intent().putExtra("classroomId", 1)).setup();
        ((RadioGroup) page.get().findViewById(R.id.rg_default_page_nav)).check(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return page.get();
    }

    @Test
    public void theQuestionBankShowsTheResultsAndOpensTheWrongQuestions() throws Exception {
        DefaultPageActivity activity = openTab("{\"id\":\"1\",\"token\":\"token-user-1\"}", 2);
        TextView defeated = activity.findViewById(R.id.tv_defeat_num);
        KuozhiServer.waitFor(() -> defeated.getText().length() > 0);
        // The counts and the percentage come from the seeded results.
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_correct_num)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_wrong_num)).getText().toString());
        assertEquals("已击败班级85.67%的人", defeated.getText().toString());
        activity.findViewById(R.id.rl_exam_bank_mistake).performClick();
        Intent paper = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamPaperActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(1, paper.getIntExtra("classroomId", 0));
        // Reading the extra with a default of true makes a missing extra fail the check, not just
        // a true one.
        assertTrue(!paper.getBooleanExtra("isFavorite", true));
    }

    @Test
    public void theQuestionBankAsksASignedOutUserToSignIn() throws Exception {
        DefaultPageActivity activity = openTab(null, 2);
        TextView defeated = activity.findViewById(R.id.tv_defeat_num);
        // The results load even when signed out, so this wait still ends before the click.
        KuozhiServer.waitFor(() -> defeated.getText().length() > 0);
        activity.findViewById(R.id.rl_exam_bank_collection).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theQuestionBankClosedBeforeItsResultsArriveTakesThemQuietly() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        page = Robolectric.buildActivity(DefaultPageActivity.class, new Intent().putExtra("classroomId", 1)).setup();
        DefaultPageActivity activity = page.get();
        ((RadioGroup) activity.findViewById(R.id.rg_default_page_nav)).check(2);
        // Runs the tab's fragment transaction at once, so the question-bank views exist before the
        // page is destroyed.
        activity.getSupportFragmentManager().executePendingTransactions();
        View loading = activity.findViewById(R.id.ll_exam_frame_load);
        TextView defeated = activity.findViewById(R.id.tv_defeat_num);
        // The page is destroyed before the results arrive, and page is cleared so that closePage
        // does not destroy it a second time.
        page.pause().stop().destroy();
        page = null;
        // The views are still held after the activity is gone. The loading frame hiding and the
        // text being set show the late result was still applied to them.
        KuozhiServer.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals("已击败班级85.67%的人", defeated.getText().toString());
    }

    @Test
    public void minePageShowsTheUserTheExamDaysAndItsLinks() throws Exception {
        // The user JSON carries the nickname and registration text that the mine page reads.
        DefaultPageActivity activity = openTab("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"小王\",\"regTimeStr\":\"2024-05-01加入\"}", 4);
        TextView exam = activity.findViewById(R.id.tv_mine_test_time);
        KuozhiServer.waitFor(() -> exam.getText().length() > 0);
        assertEquals("距离期末考试 12天", exam.getText().toString());
        assertEquals("小王", ((TextView) activity.findViewById(R.id.tv_mine_nickname)).getText().toString());
        // Only the start of this text is checked; whatever follows is left unchecked.
        assertTrue(((TextView) activity.findViewById(R.id.tv_mine_time)).getText().toString().startsWith("从2024-05-01  我们认识"));
        // The guide row gets its click listener only after its link has loaded, so the test waits
        // for that before clicking.
        KuozhiServer.waitFor(() -> activity.findViewById(R.id.rl_mine_new_guide).hasOnClickListeners());
        activity.findViewById(R.id.rl_mine_new_guide).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), web.getComponent().getClassName());
        // The guide's address comes from the seeded data and ends in files/0.
        assertTrue(web.getStringExtra("url").endsWith("files/0"));
    }
}
