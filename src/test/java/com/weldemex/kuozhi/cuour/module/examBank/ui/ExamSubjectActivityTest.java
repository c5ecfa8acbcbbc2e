/*
 * Checks, under Robolectric, that the subject screen lists the subjects of a fetched class and
 * that tapping one starts the paper list. The test first pulls class 1's statistics through
 * ExamClassService and passes them in as an extra, so the screen gets real server data rather than
 * loading the class itself.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamClassResultBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.exam.api.ExamClassService;

/**
 * The subjects of an exam class (/weldemex/exam/subject): the class's statistics from the server,
 * handed over as "subjectBean", list the subjects of the kind given by "type" (2: mock exams);
 * a subject opens its paper list.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ExamSubjectActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void theMockExamSubjectsOfTheClassAreListed() {
        // blockingFirst makes the test thread wait for the first answer from the server; the
        // request asks for class 1 with an empty parameter map.
        ExamClassResultBean statistics = new ExamClassService().fetchClassResult(1, new HashMap<>()).blockingFirst();
        Intent intent = new Intent(server.app, ExamSubjectActivity.class)
                .putExtra("subjectBean", statistics).putExtra("type", 2);
        ExamSubjectActivity activity = Robolectric.buildActivity(ExamSubjectActivity.class, intent).setup().get();

        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Only one row is expected, so getChildAt(0) is the single subject listed for type 2.
        assertEquals(1, rows.getChildCount());
        assertEquals("综合能力模考", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_subject_title)).getText().toString());

        rows.getChildAt(0).performClick();
        // Idling the main looper runs the click's posted work before the started activity is read
        // from the application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        assertEquals(ExamList_2_Activity.class.getName(), opened.getComponent().getClassName());
        // 21 is the subject's id passed on to the paper list; 0 is only the default returned when
        // the extra is absent.
        assertEquals(21, opened.getIntExtra("id", 0));
    }
}
