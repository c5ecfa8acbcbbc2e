/*
 * Runs the message page against the local server with user one signed in. The first test waits for
 * the server's pop-up, then follows the system notice icon to its message list. The second checks
 * that the push prompt stays closed once dismissed. The third reseeds the server with ten
 * assistant cards and checks that the first card is rebound correctly after scrolling. tearDown
 * stops the server and resets the static MainMessageFragment.pushClosed, because that flag would
 * otherwise carry a closed prompt into later tests.
 */
package com.ralronex.wujiaxinli.module.homemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.dialog.HomePopDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.ReplacementServer;

/** The message page (/wujia/message/mainmessage): the server's pop-up shows, a category opens its messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainMessageActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
        MainMessageFragment.pushClosed = false;
    }

    @Test
    public void thePageShowsTheServersPopUpAndOpensACategory() throws Exception {
        MainMessageActivity activity = WujiaServerHost.open(app, "/wujia/message/mainmessage", MainMessageActivity.class);
        // The page fragment lives in the activity's rootView container.
        MainMessageFragment page = (MainMessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        assertNotNull(page);
        assertEquals("消息", ((TextView) page.rootView.findViewById(R.id.tv_title_bar)).getText().toString());
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.toolbar).getVisibility());

        // The pop-up arrives asynchronously as a child fragment tagged with HomePopDialog's simple
        // class name.
        WujiaServerHost.waitFor(() -> page.getChildFragmentManager().findFragmentByTag(HomePopDialog.class.getSimpleName()) != null);
        Fragment pop = page.getChildFragmentManager().findFragmentByTag(HomePopDialog.class.getSimpleName());
        assertNotNull(pop);

        // The system notice icon starts MessageDetailListActivity with messageCategory 1.
        page.rootView.findViewById(R.id.iv_system_notice).performClick();
        WujiaServerHost.idle();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("messageCategory", 0));
        // Built from the captured intent, so it receives the same category extra.
        MessageDetailListActivity notices = Robolectric.buildActivity(MessageDetailListActivity.class, list).setup().get();
        assertEquals("系统通知", ((TextView) notices.findViewById(R.id.titleTv)).getText().toString());
        // The seed holds one system notice.
        WujiaServerHost.waitFor(() -> notices.adapter.getData().size() > 0);
        assertEquals(1, notices.adapter.getData().size());
    }

    @Test
    public void withNotificationsOffThePushBarShowsUntilClosed() throws Exception {
        // With notifications off, the page shows the push prompt bar.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainMessageActivity activity = WujiaServerHost.open(app, "/wujia/message/mainmessage", MainMessageActivity.class);
        MainMessageFragment page = (MainMessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        View bar = page.rootView.findViewById(R.id.cl_open_push_container);
        assertEquals(View.VISIBLE, bar.getVisibility());

        page.rootView.findViewById(R.id.iv_push_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // onResume runs again, but the bar stays GONE because the close is remembered in
        // pushClosed.
        page.onResume();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void theAssistantsCardsShowAgainWhenScrolledBackTo() throws Exception {
        // the assistant (category 4) has ten cards, each a JSON text (the server is started again on its port with them)
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // New cards are appended to the seed's data.message array.
        JsonArray messages = seed.getAsJsonObject("data").getAsJsonArray("message");
        // Ids 101 to 110, type 4, each msgContent a JSON string with title i and content i; the
        // first card reads "title 1".
        for (int i = 1; i <= 10; i++) {
            JsonObject card = new JsonObject();
            card.addProperty("id", 100 + i);
            card.addProperty("type", 4);
            card.addProperty("msgDate", "2024-05-01 10:00:00");
            card.addProperty("msgContent", "{\"title\":\"title " + i + "\",\"content\":\"content " + i + "\",\"img\":\"\",\"url\":\"url " + i + "\"}");
            messages.add(card);
        }
        // Restarted on the same port, so the app's configured server address still reaches the new
        // seed.
        ReplacementServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)),
                URI.create(ReplacementServer.url()).getPort());
        // Opened by route with the category as an int extra, as the page's icons pass it.
        MessageDetailListActivity list = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/message/messagelist").withInt("messageCategory", 4), MessageDetailListActivity.class);
        // Waits for all ten cards, so the scroll below covers a full list.
        WujiaServerHost.waitFor(() -> list.adapter.getData().size() == 10);

        // scrolled down to the last card and back up to the first
        RecyclerView rows = list.findViewById(R.id.messageListRcView);
        // Each position gets its own measure and layout pass at 600 px high, so rows scroll out of
        // view and back and their views are rebound.
        for (int position : new int[] {0, 5, 9, 0}) {
            rows.scrollToPosition(position);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 600);
        }
        // Position 0 has been rebound after the return scroll, and it must show the first card
        // again.
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("title 1 content 1", ((TextView) first.findViewById(R.id.messageTitleTv)).getText() + " "
                + ((TextView) first.findViewById(R.id.messageContentTv)).getText());
    }
}
