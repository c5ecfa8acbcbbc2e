/*
 * Drives the settings screen against the routed test server in three states: signed out, signed in
 * with a logout confirmation, and the hidden developer gate. Rows open their pages by route, and
 * the dialogs are found by their class's simple name after the looper idles. Sign-out runs
 * asynchronously and is awaited through the activity finishing. The gate test checks that a wrong
 * password leaves the dialog open and starts nothing.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.common.dialog.SettingPwdDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import ga.UserManager;

/**
 * The settings screen (/weldemex/mine_set): its rows open the settings pages; account rows show
 * only to a signed-in user, who can sign out after confirming; the developer gate stays shut.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MineSetActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    /**
     * The rule's application, where the routed navigation queues its intents.
     */
    private final Application app = server.app;

    @Test
    public void withoutAUserTheAccountRowsAreHiddenAndARowOpensItsPage() {
        MineSetActivity activity = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        // With no user, the account rows (logout, reset password, close account) are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_reset_pwd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.destroy_account).getVisibility());

        activity.findViewById(R.id.ll_offline_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SetOfflineSetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserSignsOutAfterConfirming() throws Exception {
        // Signed in before the screen is built, because visibility is decided when the screen
        // starts.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        MineSetActivity activity = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_logout).getVisibility());

        activity.findViewById(R.id.tv_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SureTitleDialog.class.getSimpleName());
        confirm.requireView().findViewById(R.id.tv_sure).performClick();
        // Logout completes asynchronously, and the screen finishes only after it has been done.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertFalse(UserManager.INSTANCE.isLoggedIn());
        assertEquals("已退出登录", latestToast());
    }

    @Test
    public void fiveQuickTapsOnTheTitleAskForTheDeveloperPasswordWhichNoInputPasses() {
        MineSetActivity activity = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        // Five taps in quick succession are what opens the password gate; the clicks run back to
        // back, well inside any timing window.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.text_set).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment gate = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SettingPwdDialog.class.getSimpleName());
        ((EditText) gate.requireView().findViewById(R.id.et_pwd)).setText("123456");
        gate.requireView().findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("密码错误", latestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A wrong password keeps the gate added, so the user can try again.
        assertTrue(gate.isAdded());
    }
}
