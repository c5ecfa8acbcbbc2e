/*
 * Starts the question detail screen with a ProblemDetail under "problemDetail", the key
 * CommonProblemsActivityTest reads from its started intent. It checks the fixed toolbar title and
 * the question's title and content, then taps the back arrow. The screen is expected to finish
 * after that tap.
 */
package com.ralronex.wujiaxinli.module.homemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.homemine.bean.CommonProblemsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The question detail screen shows the question it is handed; the back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProblemDetailActivityTest {

    @Test
    public void showsTheQuestionAndGoesBack() {
        // The extra is a parcelable with a title and content, put under the same key the questions
        // list uses.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProblemDetailActivity.class)
                .putExtra("problemDetail", new CommonProblemsResponse.ProblemDetail("如何预约？", "在咨询师主页点击预约。"));
        ActivityController<ProblemDetailActivity> controller = Robolectric.buildActivity(ProblemDetailActivity.class, intent).setup();
        ProblemDetailActivity activity = controller.get();
        // The toolbar title is the same "常见问题" whichever question is shown.
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("如何预约？", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("在咨询师主页点击预约。", ((TextView) activity.findViewById(R.id.contentTv)).getText().toString());
        // The toolbar's back arrow finishes the activity.
        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
