/*
 * Checks that UserSession.doLogout stops the app's call services, with AppConfig and the ARouter
 * test host set up first. Robolectric records each stopped-service intent on the application, and
 * the test drains that record into a set of class names.
 */
package com.ralronex.wujiaxinli;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.wujiaxinli.module.trtc.service.ListenerCalledService;
import com.weldemex.kuozhi.ARouterTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import app.pickmedia.AppConfig;
import app.util.UserSession;

/** Logging out reaches the listening module's service through ARouter, which stops its call services. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class QbMainServiceTest {

    @Test
    public void logoutStopsTheCallServices() {
        Application app = ApplicationProvider.getApplicationContext();
        AppConfig.initDefault(app);
        ARouterTestHost.init(app);

        UserSession.doLogout(false, false);
        // Idling runs any work the logout posted before the stopped services are read.
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> stopped = new HashSet<>();
        // getNextStoppedService returns null once the record is empty, which ends the loop.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        // The set folds repeated stops of one service together, so 6 counts distinct service
        // classes.
        assertEquals(6, stopped.size());
        org.junit.Assert.assertTrue(stopped.contains(ListenerCalledService.class.getName()));
    }
}
