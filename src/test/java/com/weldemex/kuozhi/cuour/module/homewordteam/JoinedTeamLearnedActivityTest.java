/*
 * Opens the joined team page with an empty intent and checks what the server's data fills in:
 * seven day records, progress 15 and two members. The second test reseeds the server so the first
 * teammate has is_record 4, taps that row's button to open the exchange dialog, and picks the
 * first reason and confirms. It then polls what the server stored for the request, reading it by
 * reflection from ReplacementServer's current instance.
 */
package com.weldemex.kuozhi.cuour.module.homewordteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import server.ReplacementServer;

/**
 * The joined word team's page (/weldemex/home/word/join/team): the team's check-ins on the track,
 * its last seven days (checked-in days marked) and its members, from the server.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class JoinedTeamLearnedActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void thePageShowsTheSevenDayRecordsAndTheMembers() throws Exception {
        JoinedTeamLearnedActivity page = Robolectric.buildActivity(JoinedTeamLearnedActivity.class,
                new Intent(server.app, JoinedTeamLearnedActivity.class)).setup().get();
        RecyclerView days = page.findViewById(R.id.recycler_view);
        // Seven items mean the answer with the last seven days has been bound.
        KuozhiServer.waitFor(() -> days.getAdapter().getItemCount() == 7);

        // The track's progress equals the team's 15 check-ins.
        assertEquals(15, ((ProgressBar) page.findViewById(R.id.progress_bar)).getProgress());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recycler_my_team)).getAdapter().getItemCount());
        // Measuring and laying the list out binds its children, so day rows can be read by index.
        days.measure(0, 0);
        days.layout(0, 0, 1080, 200);
        // The first day shown is 04-25 and is checked in; the third is not, so the marking follows
        // each day's record.
        assertEquals("04-25", ((TextView) days.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        assertTrue(days.getChildAt(0).findViewById(R.id.iv_record).isSelected());
        assertFalse(days.getChildAt(2).findViewById(R.id.iv_record).isSelected());
    }

    @Test
    public void anExchangeRequestCarriesThePickedReason() throws Exception {
        // The first teammate may be exchanged (is_record 4).
        server.reseed(data -> data.getAsJsonArray("teamPageBeanList").get(0).getAsJsonObject().addProperty("is_record", 4));
        // The page is built after the reseed, so it loads the changed teammate.
        JoinedTeamLearnedActivity page = Robolectric.buildActivity(JoinedTeamLearnedActivity.class,
                new Intent(server.app, JoinedTeamLearnedActivity.class)).setup().get();
        RecyclerView members = page.findViewById(R.id.recycler_my_team);
        // Unlike the days list, this wait checks the adapter for null before counting.
        KuozhiServer.waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        members.measure(0, 0);
        members.layout(0, 0, 1080, 1920);
        // With is_record 4 this row's button opens the exchange dialog instead of urging the
        // teammate.
        members.getChildAt(0).findViewById(R.id.tv_urge_learn).performClick();
        // The dialog is shown by tag after the click, so it is awaited before it is cast.
        KuozhiServer.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ExchangeTeamDialog") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ExchangeTeamDialog");

        // 队友长期未打卡, then 确定申请.
        dialog.requireView().findViewById(R.id.tv_reason_1).performClick();
        // Confirming sends the request with the picked reason.
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        // The request reaches the server asynchronously, so the stored object is polled for.
        KuozhiServer.waitFor(() -> exchangeRequest() != null);
        // tv_reason_1 is sent as reason "0", and the request names team 1.
        assertEquals("0", exchangeRequest().get("reason").getAsString());
        assertEquals("1", exchangeRequest().get("team_id").getAsString());
    }

    /** What the server keeps of the exchange request, or null before one came. */
    private static JsonObject exchangeRequest() {
        try {
            // current is read as a static field, hence get(null); db is then read from that
            // instance.
            Field current = ReplacementServer.class.getDeclaredField("current");
            current.setAccessible(true);
            Field db = ReplacementServer.class.getDeclaredField("db");
            db.setAccessible(true);
            return ((JsonObject) db.get(current.get(null))).getAsJsonObject("exchangeTeamMate");
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so it fails the test directly.
            throw new AssertionError(e);
        }
    }
}
