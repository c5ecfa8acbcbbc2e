/*
 * Starts the environment screen after initialising AppConfig and EnvConfig, then checks the stored
 * environment label and the toolbar. It then picks PRE from the sheet and presses save, after
 * which ApiUrls must report PRE. The label is expected to read TEST right after init, so setUp
 * must run before the activity is built.
 */
package com.weldemex.commonlib.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.endpoint.ApiUrls;
import app.env.EnvConfig;
import app.env.EnvType;
import app.pickmedia.AppConfig;

/**
 * The environment screen: a NewBaseActivity that shows its layout and toolbar, lets the user pick
 * an environment from a sheet and stores the pick when saved.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class AppEnvConfigActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppConfig.initDefault(app);
        EnvConfig.INSTANCE.init(app, true);
    }

    @Test
    public void showsTheStoredEnvironmentAndSavesThePickedOne() {
        AppEnvConfigActivity activity = Robolectric.buildActivity(AppEnvConfigActivity.class).setup().get();
        TextView host = activity.findViewById(R.id.api_host_config);
        assertEquals("域名配置:TEST", host.getText().toString());
        assertNotNull(activity.getToolbar());

        host.performClick();
        // Idling the main looper runs any pending work from the click before ShadowDialog is asked
        // for the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View rows = sheet.getWindow().getDecorView();
        clickRow(rows, "PRE");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("域名配置:PRE", host.getText().toString());

        activity.findViewById(R.id.api_env_config_save).performClick();

        assertEquals(EnvType.PRE, ApiUrls.getEnvironment());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the label; it
     * clicks that view and stops. It returns false when nothing matches, and the test ignores the
     * result, so a missing row only shows up as a later label mismatch.
     */
    private static boolean clickRow(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickRow(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
