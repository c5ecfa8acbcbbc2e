/*
 * Drives the team-up screen against the rule's server. It signs in, builds the activity with a
 * status extra of 4, and waits for the list to fill. It then joins the second row through the
 * dialog and checks that the header views swap. The steps only work in this order, because the
 * dialog exists only after the row's button was clicked and the main looper idled.
 */
package com.weldemex.kuozhi.cuour.module.homewordteam;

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
import com.weldemex.kuozhi.cuour.common.dialog.AddTeamDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Teaming up for a word book (/weldemex/home/word/organize/team): the learners looking for a team
 * are listed after the user's own row; joining one of them (confirmed in the dialog) is sent to
 * the server, and the page then shows the user's new team state.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class OrganizeTeamLearnActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void joiningALearnerUpdatesTheTeamState() throws Exception {
        server.signIn("{\"id\": 1, \"token\": \"token-user-1\"}");
        // setup() creates, starts and resumes the activity before anything is read, so the list
        // load has already been sent when the wait below begins.
        OrganizeTeamLearnActivity activity = Robolectric.buildActivity(OrganizeTeamLearnActivity.class,
                new Intent(server.app, OrganizeTeamLearnActivity.class).putExtra("status", 4)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // At least three items are needed, because child 0 and child 1 are read below; a smaller
        // count means the server's answer has not been bound yet.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_create_team).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_create_team_ing).getVisibility());

        // A RecyclerView outside a window has no children until it is measured and laid out. The
        // exact 1080 by 1920 pass is what makes getChildAt(0) and getChildAt(1) non-null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The user's row is read through tv_name, while learner rows are read through
        // tv_other_name, so the two kinds of row use different views.
        assertEquals("我", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("小李", ((TextView) list.getChildAt(1).findViewById(R.id.tv_other_name)).getText().toString());

        list.getChildAt(1).findViewById(R.id.tv_add_team).performClick();
        // Idling runs the work posted by the click, so the dialog fragment is attached before it
        // is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        AddTeamDialog dialog = (AddTeamDialog) activity.getSupportFragmentManager().findFragmentByTag("AddTeamDialog");
        // The join that this confirm button sends is answered asynchronously, hence the wait on
        // tv_create_team_ing instead of an immediate check.
        dialog.tvRight.performClick();
        waitFor(() -> activity.findViewById(R.id.tv_create_team_ing).getVisibility() == View.VISIBLE);

        // With the join pending, cancel-join shows and create-team hides, which is the reverse of
        // the state checked before the join.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cancel_join).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_create_team).getVisibility());
    }
}
