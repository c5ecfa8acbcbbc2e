/*
 * Opens ExamHomeActivity with class 1 and a title, which appears in the toolbar, and finds the
 * ExamHomeFragment it hosts. Once the fragment's classResult is set, tapping tv_real_exam must
 * start ExamSubjectActivity with type 2 and the class statistics as a Serializable under
 * subjectBean, whose first mock course is the seeded one.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamClassResultBean;
import com.weldemex.kuozhi.cuour.module.examBank.ui.ExamSubjectActivity;
import com.weldemex.kuozhi.cuour.module.examBank.ui.fragment.ExamHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A class's question bank (/weldemex/classroom/exam/home, opened with the class id and title):
 * its mock exams open the subject screen with the class's statistics.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ExamHomeActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void theMockExamsOpenTheSubjectsOfTheClass() throws Exception {
        ExamHomeActivity activity = Robolectric.buildActivity(ExamHomeActivity.class,
                new Intent(server.app, ExamHomeActivity.class).putExtra("id", 1).putExtra("title", "MBA 题库")).setup().get();
        assertEquals("MBA 题库", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        ExamHomeFragment home = (ExamHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The click waits until classResult is set, since the started intent is expected to carry
        // those statistics.
        waitFor(() -> home.classResult != null);

        activity.findViewById(R.id.tv_real_exam).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        assertEquals(ExamSubjectActivity.class.getName(), opened.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing type fails here instead of passing.
        assertEquals(2, opened.getIntExtra("type", 0));
        ExamClassResultBean statistics = (ExamClassResultBean) opened.getSerializableExtra("subjectBean");
        assertEquals("综合能力模考", statistics.getImitateCourse().get(0).getTitle());
    }
}
