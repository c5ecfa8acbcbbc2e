/*
 * Shared steps for the report screens, run against an activity that is already open. A submit with
 * no fault picked must raise a toast and leave the screen open. A fault is then picked from a
 * dialog list and some text is typed, and a second submit must close the screen with a success
 * toast.
 */
package com.weldemex.kuozhi;

import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/**
 * The steps the faulty-question report screens share: a report without a picked fault is refused;
 * picking one from the list and sending it closes the screen.
 */
public final class ErrorSubmitSteps {

    private ErrorSubmitSteps() {
    }

    public static void aReportNeedsAFaultAndIsSent(Activity activity) throws InterruptedException {
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择问题描述", latestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_error_title).performClick();
        // The fault list shows in a dialog, so the row is searched for in the latest dialog's
        // window rather than in the activity.
        rowWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "答案错误").performClick();
        assertEquals("答案错误", ((TextView) activity.findViewById(R.id.tv_error_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_error_content)).setText("答案应为 2");
        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting goes to the server, so the main looper is run until the activity finishes
        // before the toast is read.
        waitFor(activity::isFinishing);
        assertEquals("提交成功", latestToast());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or null
     * when none matches.
     */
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
}
