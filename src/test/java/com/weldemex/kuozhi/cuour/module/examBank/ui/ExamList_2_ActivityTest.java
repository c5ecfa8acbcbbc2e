package com.weldemex.kuozhi.cuour.module.examBank.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


/**
 * The mock-exam papers of a subject (/weldemex/exam/list_2): chapter headings and papers with
 * their state (to start, in progress with the part done, done with the rate of right answers),
 * and the no-data state of a subject without papers. (The chapter picker is not opened here: its
 * popup background is decoded from a colour resource, which Android answers with no bitmap and
 * Robolectric's BitmapFactory with an exception.)
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ExamList_2_ActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private ExamList_2_Activity open(int id) {
        return Robolectric.buildActivity(ExamList_2_Activity.class,
                new Intent(server.app, ExamList_2_Activity.class).putExtra("id", id)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void thePapersShowByChapterWithTheirState() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        ExamList_2_Activity activity = open(21);
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 5);

        assertEquals("2023 年真题", text(rows.getChildAt(0), R.id.tv_title));
        View doing = rows.getChildAt(1);
        assertEquals("继续做题", text(doing, R.id.tv_status));
        assertEquals("完成50%", text(doing, R.id.tv_percent));
        assertEquals(View.GONE, doing.findViewById(R.id.tv_last_do).getVisibility());
        View finished = rows.getChildAt(2);
        assertEquals("查看报告", text(finished, R.id.tv_status));
        assertEquals("正确率50%", text(finished, R.id.tv_percent));
        // the user's most recent attempt (9002) is marked
        assertEquals(View.VISIBLE, finished.findViewById(R.id.tv_last_do).getVisibility());
        assertEquals("2022 年真题", text(rows.getChildAt(3), R.id.tv_title));
        View fresh = rows.getChildAt(4);
        assertEquals("开始做题", text(fresh, R.id.tv_status));
        assertEquals("完成0%", text(fresh, R.id.tv_percent));
    }

    @Test
    public void aSubjectWithoutPapersShowsTheNoDataState() throws Exception {
        ExamList_2_Activity activity = open(99);
        EmptyLayout empty = activity.findViewById(R.id.empty_layout);
        waitFor(() -> empty.getErrorType() == EmptyLayout.NODATA);
        assertEquals(EmptyLayout.NODATA, empty.getErrorType());
    }
}
