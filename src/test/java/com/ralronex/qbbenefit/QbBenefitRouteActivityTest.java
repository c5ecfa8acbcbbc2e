/*
 * Launches QbBenefitRouteActivity with a "route" extra and checks the service notice dialog that
 * the teacherList route shows. Cancelling closes both the dialog and the page, and confirming
 * keeps the page open. Confirming with an empty classIds list still reaches the counsellor list.
 * texts() gathers Compose semantics text under the window's decor view to find that list's title.
 * A launch with no route is expected to finish at once.
 */
package com.ralronex.qbbenefit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.ktfamilybc.R;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The benefit module's route screen: the counsellor list first asks the student to accept the
 * service notice; declining closes the page.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class QbBenefitRouteActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Returns the controller after setup, so the activity has already been created, started and
     * resumed before the dialog is looked up.
     */
    private ActivityController<QbBenefitRouteActivity> open(String route) {
        Intent intent = new Intent(app, QbBenefitRouteActivity.class).putExtra("route", route);
        return Robolectric.buildActivity(QbBenefitRouteActivity.class, intent).setup();
    }

    @Test
    public void theCounsellorListAsksForTheNoticeAndDecliningClosesIt() {
        QbBenefitRouteActivity activity = open("teacherList?classIds=[1]").get();
        // ShadowDialog.getLatestDialog returns the most recent dialog shown, here the notice
        // opened during setup.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.findViewById(R.id.confirmTitle)).getText().toString().contains("服务须知"));

        notice.findViewById(R.id.confirmCancel).performClick();
        // Idling runs anything the click posted before the dialog and the activity are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(notice.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptingTheNoticeKeepsThePageOpen() {
        QbBenefitRouteActivity activity = open("teacherList?classIds=[1]").get();
        Dialog notice = ShadowDialog.getLatestDialog();

        notice.findViewById(R.id.confirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(notice.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyClassIdListStillShowsTheCounsellorList() {
        // The route's query carries an empty list, and after confirming, the page must still
        // render the counsellor list title.
        QbBenefitRouteActivity activity = open("teacherList?classIds=[]").get();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(activity.getWindow().getDecorView()).contains("预约咨询师"));
    }

    /** The Compose texts under a view. */
    private static String texts(View v) {
        // Walks the view tree depth first. Compose roots (ViewRootForTest) contribute their
        // semantics texts, and every ViewGroup recurses into its children. The results are joined
        // into one string so that contains() can match a single title.
        StringBuilder out = new StringBuilder();
        // The unmerged semantics tree is used, so texts inside merged nodes are reached as
        // separate nodes.
        if (v instanceof ViewRootForTest) texts(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    private static void texts(SemanticsNode node, StringBuilder out) {
        // getOrElseNullable yields null when a node has no Text property. Otherwise the value, a
        // list, is appended in its string form, and contains() still finds a title inside it.
        Object text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) out.append(text).append('\n');
        for (SemanticsNode child : node.getChildren()) texts(child, out);
    }

    @Test
    public void withoutARouteThePageCloses() {
        // With no route extra, the activity is already finishing by the end of setup.
        assertTrue(Robolectric.buildActivity(QbBenefitRouteActivity.class).setup().get().isFinishing());
    }
}
