/*
 * Opens the common questions screen against the local server and checks how it expands and
 * navigates. The server gives two kinds: the first is laid out expanded with its two questions,
 * and the second is collapsed. Tapping the first kind's second question starts
 * ProblemDetailActivity with that question as the "problemDetail" parcelable.
 */
package com.ralronex.wujiaxinli.module.homemine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.homemine.bean.CommonProblemsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Common questions (/wujia/mine/commonproblems): the first kind opens, a question opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonProblemsActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    @Test
    public void theFirstKindOpensAndAQuestionOpensItsDetail() throws Exception {
        CommonProblemsActivity activity = WujiaServerHost.open(app, "/wujia/mine/commonproblems", CommonProblemsActivity.class);
        RecyclerView kinds = activity.findViewById(R.id.problemTypeRcview);
        // The kinds load asynchronously, so the count is polled first.
        WujiaServerHost.waitFor(() -> kinds.getAdapter().getItemCount() > 0);
        assertEquals(2, kinds.getAdapter().getItemCount());
        // Without layout no view holders exist to inspect.
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1080, 1920);
        // Question views are added directly into each kind's ll_content; the first kind has two.
        LinearLayout first = kinds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(2, first.getChildCount());
        assertEquals(View.GONE, kinds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_content).getVisibility());

        // Index 1 is the second question; its title is what the detail intent carries.
        first.getChildAt(1).performClick();
        // Lets the click's work reach the shadow application before the started intent is read.
        WujiaServerHost.idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ProblemDetailActivity.class.getName(), detail.getComponent().getClassName());
        CommonProblemsResponse.ProblemDetail question = detail.getParcelableExtra("problemDetail");
        assertEquals("可以更换咨询师吗？", question.getTitle());
    }
}
