/*
 * Shows the question bank's home for category 1 with no user signed in and checks its mode list
 * and totals. A @Before step writes the category id to preferences before the activity is built,
 * so the screen loads that category's modes. The test waits until both modes are bound and the
 * total is filled in. It then taps the second mode, which starts the sign-in screen because signIn
 * is never called here.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.signIn.ui.SignInActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import pa.PrefKeys;
import pa.PreferenceHelper;

/**
 * The question bank's home (/weldemex/free_topic/main): the practice modes of the picked category
 * and the user's totals (999 and more shows "999+"); a mode needs a signed-in user, so without one
 * a tap opens sign-in.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class EllaRiaMainActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    private final Application app = server.app;

    @Before
    public void startServer() throws Exception {
        // Runs before each test, so the category is already stored when the activity is built.
        PreferenceHelper.getInstance(app).useFile(PreferenceHelper.PREFS_NAME).putString(PrefKeys.CATEGORY_ID, "1");
    }

    @Test
    public void theCategorysModesAndTotalsShowAndAModeAsksASignInFirst() throws Exception {
        EllaRiaMainActivity activity = Robolectric.buildActivity(EllaRiaMainActivity.class).setup().get();
        RecyclerView modes = activity.findViewById(R.id.rv_topic_mode);
        TextView total = activity.findViewById(R.id.tv_topic_total);
        // The wait covers both the mode rows and the total text, so neither is read before it has
        // loaded.
        waitFor(() -> modes.getChildCount() == 2 && total.getText().length() > 0);

        assertEquals(2, modes.getChildCount());
        assertEquals("章节练习", ((TextView) modes.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("历年真题", ((TextView) modes.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("999+", total.getText().toString());
        // The correct rate is shown as a whole number followed by a percent sign.
        assertEquals("68%", ((TextView) activity.findViewById(R.id.tv_right_percent)).getText().toString());

        // The second mode is tapped; with nobody signed in, this starts SignInActivity instead of
        // the mode.
        modes.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }
}
