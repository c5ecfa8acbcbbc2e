/*
 * Opens the about screen and checks the version text against the installed package's versionName.
 * It then clicks the privacy agreement and checks the started activity and its route extra.
 */
package com.ralronex.wujiaxinli.module.our;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** About us (/wujia/mine/aboutOur): the installed version and the agreements. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutOurActivityTest {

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
    public void showsTheVersionAndOpensThePrivacyPolicyInTheProfileScreen() throws Exception {
        AboutOurActivity activity = WujiaServerHost.open(app, "/wujia/mine/aboutOur", AboutOurActivity.class);
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The expected text is V followed by versionName, or just V when versionName is null.
        assertEquals("V" + (version == null ? "" : version), ((TextView) activity.findViewById(R.id.tv_current_version)).getText().toString());

        activity.findViewById(R.id.privacyAgreementTv).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ListenerInfosActivity.class.getName(), next.getComponent().getClassName());
        // The privacy policy opens in ListenerInfosActivity. Only the route's ending ?type=2 is
        // checked, not the full route.
        assertTrue(next.getStringExtra("route").endsWith("?type=2"));
    }
}
