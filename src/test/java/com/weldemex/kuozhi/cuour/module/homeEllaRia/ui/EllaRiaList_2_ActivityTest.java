/*
 * Opens the grouped exam list for practice mode 1 and reads its RecyclerView rows once six are
 * bound. Headings and exam cards share one list, so rows 0 and 3 are the chapter headings. Rows 1,
 * 2 and 4 are exam cards whose tv_status shows the state of the attempt. A tap on the first card
 * is checked to start the catalog.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A practice mode's exams by group (/weldemex/free_topic/list_2): group headings and exam cards
 * with their state; an exam not yet started opens its catalog when the mode shows descriptions.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class EllaRiaList_2_ActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theExamsShowByGroupAndANewOneOpensItsCatalog() throws Exception {
        Intent intent = new Intent(server.app, EllaRiaList_2_Activity.class)
                .putExtra("id", 1).putExtra("name", "章节练习").putExtra("isDescOpen", 1);
        EllaRiaList_2_Activity activity = Robolectric.buildActivity(EllaRiaList_2_Activity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Six rows in all; row 5 is counted but not checked.
        waitFor(() -> rows.getChildCount() == 6);

        assertEquals("第一章 管理概论", text(rows.getChildAt(0), R.id.tv_title));
        assertEquals("开始做题", text(rows.getChildAt(1), R.id.tv_status));
        assertEquals("查看报告", text(rows.getChildAt(2), R.id.tv_status));
        assertEquals("第二章 决策", text(rows.getChildAt(3), R.id.tv_title));
        assertEquals("继续做题", text(rows.getChildAt(4), R.id.tv_status));

        rows.getChildAt(1).performClick();
        // Idling runs the click's posted work before the started activity is read from the
        // application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(server.app).getNextStartedActivity();
        assertEquals(EllaRiaCatalogActivity.class.getName(), next.getComponent().getClassName());
        // The card at row 1, whose status is "开始做题", passes exam 1 as examId.
        assertEquals(1, next.getIntExtra("examId", 0));
    }
}
