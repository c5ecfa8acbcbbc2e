/*
 * Exercises the developer dialog in the two modes that newInstance's flag selects. With false, the
 * user-type radio group is used and the password box stays hidden. With true, the password box is
 * shown. Checking a radio button stores the type in EnvConfig and closes the dialog. A wrong
 * password starts nothing, while the accepted one starts AppEnvConfigActivity and closes the
 * dialog. The server is started before the test and stopped after it.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.commonlib.env.AppEnvConfigActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.env.EnvConfig;
import app.env.VisibleUserType;

/** The developer dialog: the visible user type and the password that opens the environment switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevConfigDialogTest {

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
    public void theUserTypeIsSavedAndTheRightPasswordOpensTheEnvironmentSwitch() {
        WujiaDialogHost host = new WujiaDialogHost();
        DevConfigDialog types = DevConfigDialog.newInstance(false);
        types.setShouldRestart(false);
        host.show(types);
        // In the user-type mode the password box is GONE, not merely invisible.
        assertEquals(View.GONE, types.etPwd.getVisibility());
        ((RadioGroup) types.getDialog().findViewById(R.id.rg)).check(R.id.rb_test_users);
        // Idling the main looper lets the check-change handling finish before EnvConfig and the
        // dialog state are read.
        WujiaDialogHost.idle();
        assertEquals(VisibleUserType.TEST_USERS, EnvConfig.INSTANCE.getVisibleUserType());
        assertFalse(host.showing(types));

        DevConfigDialog password = host.show(DevConfigDialog.newInstance(true));
        EditText box = password.getDialog().findViewById(R.id.et_pwd);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.setText("2022");
        // After the text change is handled, "2022" queues no activity start, so the next started
        // activity is still null.
        WujiaDialogHost.idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // The padded value still opens the switch, so the surrounding spaces do not stop the
        // match.
        box.setText(" 20220815 ");
        WujiaDialogHost.idle();
        assertEquals(AppEnvConfigActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening the environment switch also dismisses the password dialog.
        assertFalse(host.showing(password));
    }
}
