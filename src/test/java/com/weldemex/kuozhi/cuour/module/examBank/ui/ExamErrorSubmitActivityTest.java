package com.weldemex.kuozhi.cuour.module.examBank.ui;

import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reporting a faulty question (/weldemex/exam/error_submit with the question): a report needs a
 * picked fault; with one it is sent to the server and the screen closes.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ExamErrorSubmitActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aReportNeedsAFaultAndIsSent() throws Exception {
        ExamErrorSubmitActivity activity = Robolectric.buildActivity(ExamErrorSubmitActivity.class,
                new Intent(server.app, ExamErrorSubmitActivity.class).putExtra("index", 2).putExtra("id", 5)
                        .putExtra("type", QuestionType.single_choice).putExtra("title", "1+1=<b>?</b>")).setup().get();
        assertEquals("单选题", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("3、1+1=?", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString().trim());

        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择问题描述", latestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_error_title).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        rowWithText(picker.getWindow().getDecorView(), "答案错误").performClick();
        assertEquals("答案错误", ((TextView) activity.findViewById(R.id.tv_error_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_error_content)).setText("答案应为 2");
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("提交成功", latestToast());
    }
}
