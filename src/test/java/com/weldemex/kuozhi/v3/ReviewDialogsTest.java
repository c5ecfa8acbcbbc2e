/*
 * Shows the live-lesson review and the question error report as dialogs on a bare
 * FragmentActivity. show signs in, sets the arguments, shows the dialog, idles the looper so that
 * its view exists, and returns that view. Each test first submits a too-short text, which only
 * raises a toast. It then submits a longer text and waits for the success toast, after which the
 * dialog has been removed.
 */
package com.weldemex.kuozhi.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.LiveReviewFragment;
import com.weldemex.kuozhi.v3.ui.fragment.test.ErrorQuestionSubmitFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The live lesson review and the question error report: too short a text stays, a sent one closes. */
@RunWith(RobolectricTestRunner.class)
public class ReviewDialogsTest {
    @Rule
    public final KuozhiServer server = new KuozhiServer();

    /**
     * The arguments are set before show adds the fragment, because a fragment's arguments cannot
     * be replaced once it has been added and saved.
     */
    private View show(DialogFragment dialog, Bundle arguments) {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Gives the host an AppCompat theme for the dialogs to inflate with.
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        dialog.setArguments(arguments);
        dialog.show(host.getSupportFragmentManager(), "dialog");
        // Idling commits the show transaction, so getView returns the dialog's view instead of
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    @Test
    public void aReviewNeedsFiveCharactersAndIsSentWithItsStars() throws Exception {
        Bundle arguments = new Bundle();
        arguments.putInt(LiveReviewFragment.COURSE_ID, 1);
        arguments.putInt(LiveReviewFragment.LESSON_ID, 2);
        LiveReviewFragment review = new LiveReviewFragment();
        View view = show(review, arguments);
        ((ViewGroup) view.findViewById(R.id.lrs_review_star)).getChildAt(3).performClick();
        assertEquals("\"较好\"", ((TextView) view.findViewById(R.id.tv_review_startitle)).getText().toString());

        ((EditText) view.findViewById(R.id.et_review_content)).setText("很好");
        view.findViewById(R.id.tv_livereview_submit).performClick();
        assertEquals("多写点评价内容吧!", ShadowToast.getTextOfLatestToast());
        ((EditText) view.findViewById(R.id.et_review_content)).setText("讲得清楚，例子很多");
        view.findViewById(R.id.tv_livereview_submit).performClick();
        // Sending is asynchronous; after the success toast, the dialog is no longer added.
        KuozhiServer.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(review.isAdded());
    }

    @Test
    public void anErrorReportShowsTheQuestionAndIsSent() throws Exception {
        Bundle arguments = new Bundle();
        arguments.putString(ErrorQuestionSubmitFragment.LESSON_TITLE, "管理学");
        // The question title is HTML; the dialog shows it with the tags stripped, as the next
        // assert checks.
        arguments.putString(ErrorQuestionSubmitFragment.QUESTION_TITLE, "<p>管理的首要职能是<b>什么</b>？</p>");
        arguments.putInt(ErrorQuestionSubmitFragment.QUESTION_ID, 1);
        ErrorQuestionSubmitFragment report = new ErrorQuestionSubmitFragment();
        View view = show(report, arguments);
        assertEquals("管理的首要职能是什么？", ((TextView) view.findViewById(R.id.tv_question_questiontitle)).getText().toString());
        ((EditText) view.findViewById(R.id.et_question_content)).setText("错了");
        // A two-character report is refused with a toast and the dialog stays open.
        view.findViewById(R.id.tv_question_submit).performClick();
        assertEquals("写多点纠错内容吧!", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isAdded());
        ((EditText) view.findViewById(R.id.et_question_content)).setText("选项 B 也对");
        view.findViewById(R.id.tv_question_submit).performClick();
        // A longer report is sent; after the success toast the dialog is dismissed.
        KuozhiServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isAdded());
    }
}
