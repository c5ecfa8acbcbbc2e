/*
 * Tests the listener settings page, opened by route against the local server with user 1 signed
 * in. The first test reads the seeded rest time, switches it off, waits for the page to hide it,
 * and then opens the time chooser. The second restarts the server with data whose first offline
 * setting lacks taskStatus, and expects the switch to open the chooser. The third checks that the
 * profile row starts ListenerInfosActivity with the route of ListenerRoute.Fifth.
 */
package com.ralronex.wujiaxinli.module.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.listener.dialog.ListenerTimeLineChooseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import routes.ListenerRoute;
import server.ReplacementServer;

/** Service settings (/wujia/mine/listenersetting): the rest time from the server, switching it off, the time chooser, the profile row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerSettingActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    @Test
    public void theRestTimeIsShownSwitchedOffAndChosen() throws Exception {
        ListenerSettingActivity activity = WujiaServerHost.open(app, "/wujia/mine/listenersetting", ListenerSettingActivity.class);
        TextView desc = activity.findViewById(R.id.tv_rest_time_desc);
        WujiaServerHost.waitFor(() -> desc.getVisibility() == View.VISIBLE);
        assertEquals("1-1  周一", desc.getText().toString());

        // the rest time is on: the switch turns it off on the server, and the page reloads it
        activity.findViewById(R.id.iv_rest_time_setting).performClick();
        WujiaServerHost.waitFor(() -> desc.getVisibility() == View.GONE);
        assertEquals(View.GONE, desc.getVisibility());

        activity.findViewById(R.id.cl_rest_time_setting).performClick();
        WujiaServerHost.idle();
        // The chooser is added under its simple class name as tag, which is how it is found here.
        ListenerTimeLineChooseFragment chooser = (ListenerTimeLineChooseFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ListenerTimeLineChooseFragment.class.getSimpleName());
        assertNotNull(chooser);
        TextView picked = chooser.getView().findViewById(R.id.tv_select_str);
        // The chosen range text is filled after the chooser's view exists, so the test waits for
        // it.
        WujiaServerHost.waitFor(() -> picked.getText().length() > 0);
        assertEquals("00:00-00:00", picked.getText().toString());
        // fl_container must hold exactly one child once the chooser has filled it.
        assertEquals(1, ((FrameLayout) chooser.getView().findViewById(R.id.fl_container)).getChildCount());
    }

    @Test
    public void aSettingWithoutAStatusOpensTheChooserFromTheSwitch() throws Exception {
        // the server's setting has no taskStatus (the server is started again on its port with it)
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The seed is read from stubs/server/seed.json relative to the working directory, and only
        // the first entry of data.offlineSetting loses taskStatus.
        seed.getAsJsonObject("data").getAsJsonArray("offlineSetting").get(0).getAsJsonObject().remove("taskStatus");
        // Restarting on the port parsed from the current url keeps the address the app already
        // talks to.
        ReplacementServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)),
                URI.create(ReplacementServer.url()).getPort());
        ListenerSettingActivity activity = WujiaServerHost.open(app, "/wujia/mine/listenersetting", ListenerSettingActivity.class);
        // The wait is on the view model's loaded setting rather than a view, because without a
        // status the rest-time views give no signal to wait on.
        WujiaServerHost.waitFor(() -> activity.viewModel.getSetting().getData() != null);

        activity.findViewById(R.id.iv_rest_time_setting).performClick();
        WujiaServerHost.idle();
        assertNotNull(activity.getSupportFragmentManager()
                .findFragmentByTag(ListenerTimeLineChooseFragment.class.getSimpleName()));
    }

    @Test
    public void theProfileRowOpensTheGeneralInformation() throws Exception {
        ListenerSettingActivity activity = WujiaServerHost.open(app, "/wujia/mine/listenersetting", ListenerSettingActivity.class);
        activity.findViewById(R.id.ll_listener_infos).performClick();
        // The intent is read at once with no wait, so the row has to start the activity directly
        // in its click handler.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ListenerInfosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ListenerRoute.Fifth.INSTANCE.getRoute(), next.getStringExtra("route"));
    }
}
