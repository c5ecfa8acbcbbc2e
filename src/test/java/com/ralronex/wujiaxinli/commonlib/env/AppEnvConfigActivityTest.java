/*
 * Checks the environment switch screen, opened through ARouter by its path, with a KuozhiServer
 * rule that routes. setUp signs in user 1, turns test mode on, remembers the current environment
 * and sets the sign-in path. tearDown puts that environment back and turns test mode off, so later
 * tests start as before. The test picks a different environment in the wheel dialog, checks the
 * label, saves, and expects the new environment and no token.
 */
package com.ralronex.wujiaxinli.commonlib.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;


import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.weldemex.kuozhi.KuozhiServer;
import com.wheelpicker.core.AbstractWheelPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.env.EnvConfig;
import app.env.EnvType;
import app.net.url.ServerUrls;
import app.util.UserSession;
import lp.LoginRoute;

/** The environment switch: the picked server environment is saved and the user signed out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppEnvConfigActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * Must stay below server, since field initialisers run in order and the rule has to exist
     * before its app is read.
     */
    private final Application app = server.app;
    private EnvType before;

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.signInUserOne(app);
        // the environment can be switched in the test mode only (else it is always ONLINE)
        EnvConfig.INSTANCE.init(app, true);
        before = ServerUrls.getCurrentEnv();
        // as the application sets it: signing out opens the sign-in page
        LoginRoute.INSTANCE.setSignInPath("/weldemex/signin");
    }

    @After
    public void tearDown() {
        ServerUrls.setEnv(before);
        EnvConfig.INSTANCE.init(app, false);
    }

    @Test
    public void thePickedEnvironmentIsSavedAndTheUserSignedOut() {
        AppEnvConfigActivity page = WujiaServerHost.open(app, "/wujia/main/mine/dev/switchnetwork", AppEnvConfigActivity.class);
        // Choosing from before guarantees a change: PRE goes to TEST and anything else goes to
        // PRE.
        EnvType other = before == EnvType.PRE ? EnvType.TEST : EnvType.PRE;

        page.findViewById(R.id.api_host_config).performClick();
        WujiaServerHost.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) picker.findViewById(android.R.id.content);
        // The wheel column is found by child position in the dialog's layout: it is the second
        // child of the content's first child.
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1));
        // the user turns the wheel to the other environment and confirms
        ((AbstractWheelPicker) column.getChildAt(0)).setCurrentItem(other.ordinal());
        ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        // Idling lets the confirm click finish updating the page before its label is read.
        WujiaServerHost.idle();
        // The label shows the picked environment's enum name after the fixed prefix.
        assertEquals("域名配置:" + other, ((TextView) page.findViewById(R.id.api_host_config)).getText().toString());

        page.findViewById(R.id.api_env_config_save).performClick();
        WujiaServerHost.idle();
        assertEquals(other, ServerUrls.getCurrentEnv());
        // Saving also clears the token, which is how the sign-out is checked.
        assertFalse(UserSession.hasToken());
    }
}
