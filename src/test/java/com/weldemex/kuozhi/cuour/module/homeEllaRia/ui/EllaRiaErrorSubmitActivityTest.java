/*
 * Fills the error-report screen from intent extras, checks how it shows the question, then runs
 * shared report steps from ErrorSubmitSteps. The second test stops the replacement server before
 * submitting, so the request fails. It then checks that the failure toast appears, the loading
 * dialog is gone and the screen stays open.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.ErrorSubmitSteps;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/**
 * Reporting a faulty free-topic question (/weldemex/free_topic/error_submit with the question): a report needs a
 * picked fault; with one it is sent to the server and the screen closes.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class EllaRiaErrorSubmitActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void aReportNeedsAFaultAndIsSent() throws Exception {
        EllaRiaErrorSubmitActivity activity = Robolectric.buildActivity(EllaRiaErrorSubmitActivity.class,
                new Intent(server.app, EllaRiaErrorSubmitActivity.class).putExtra("index", 2).putExtra("id", 5).putExtra("examId", 3)
                        .putExtra("type", EllaRiaQuestionTypeBean.determine).putExtra("title", "1+1=<b>?</b>")).setup().get();
        assertEquals("判断题", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        // The title extra carries HTML, and the tags are dropped in the shown text; index 2 is
        // shown as question 3, so the number is the index plus one; trim removes surrounding
        // whitespace.
        assertEquals("3、1+1=?", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString().trim());

        ErrorSubmitSteps.aReportNeedsAFaultAndIsSent(activity);
    }

    @Test
    public void aReportThatFailsClosesTheLoadingDialog() throws Exception {
        EllaRiaErrorSubmitActivity activity = Robolectric.buildActivity(EllaRiaErrorSubmitActivity.class,
                new Intent(server.app, EllaRiaErrorSubmitActivity.class).putExtra("id", 5).putExtra("examId", 3)
                        .putExtra("type", EllaRiaQuestionTypeBean.determine).putExtra("title", "1+1=?")).setup().get();
        ((TextView) activity.findViewById(R.id.tv_error_title)).setText("答案错误");
        // Setting the fault text directly stands for picking a fault; stopping the server then
        // makes the submit fail.
        ReplacementServer.stop();
        activity.findViewById(R.id.tv_submit).performClick();
        // The toast shows only after the failed request returns, so the test waits for it instead
        // of reading it at once.
        KuozhiServer.waitFor(() -> "提交失败".equals(KuozhiServer.latestToast()));
        assertEquals("提交失败", KuozhiServer.latestToast());
        // After a failure the dialog is dismissed and the activity is not finished.
        assertFalse(activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
