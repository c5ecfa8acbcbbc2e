/*
 * Opens the achievements page through its route with user one signed in against the test server.
 * It waits until the certificate ImageView has a drawable, which the test treats as the server's
 * status having been drawn. The server is started before each test and stopped after it.
 */
package com.ralronex.wujiaxinli.module.myachievements;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My achievements (/wujia/mine/myachievementsv2): the certificate drawn from the server's status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAchievementsActivityV2Test {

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
    public void showsTheCertificateOnceTheServerAnswers() throws Exception {
        MyAchievementsActivityV2 activity = WujiaServerHost.open(app, "/wujia/mine/myachievementsv2", MyAchievementsActivityV2.class);
        ImageView certificate = activity.findViewById(R.id.iv_certificate);
        // The drawable appears asynchronously, so the test polls for it. The assertNotNull then
        // states the expectation directly.
        WujiaServerHost.waitFor(() -> certificate.getDrawable() != null);
        assertNotNull(certificate.getDrawable());
    }
}
