/*
 * Exercises two settings screens that need no server. A user with a masked-mobile source is saved
 * before each test and logged out after it, and the toast de-duplication state is reset so that
 * expected toasts appear. The offline test builds the screen twice and relies on the switch's
 * state being persisted between the two instances. The account-closing test checks that the dial
 * intent appears only after the agreement box is ticked.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.Gson;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.pickmedia.AppConfig;
import ga.UserManager;
import app.util.ToastUtils;

/**
 * The mine settings that work on the device alone: offline use (/weldemex/mine_set/offline_set)
 * is kept across visits; closing the account (/weldemex/mine_set/destroyaccount) shows the masked
 * mobile and dials customer service only once the user has ticked that they understand.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class AccountSettingsTest {

    /**
     * The Robolectric application context, shared by the config init and the user store.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void signedIn() {
        // The app drops a toast that repeats the last one within a second (ToastUtils keeps it).
        ToastUtils.lastToastText = "";
        // Initialises the app configuration on this context before any screen reads it.
        AppConfig.initDefault(app);
        // pureMobile is the number that the closing screen masks, showing the first three and last
        // four digits.
        UserManager.INSTANCE.saveUser(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"token-user-1\",\"pureMobile\":\"13800000001\"}", UserBean.class));
    }

    /**
     * The user store outlives a test, so logging out keeps the signed-in state from leaking into
     * the next class.
     */
    @After
    public void signOut() {
        UserManager.INSTANCE.logout();
    }

    @Test
    public void theOfflineChoiceIsKeptForTheNextVisit() {
        SetOfflineSetActivity first = Robolectric.buildActivity(SetOfflineSetActivity.class).setup().get();
        SwitchCompat offline = first.findViewById(R.id.switch_view);
        assertFalse(offline.isChecked());
        // performClick toggles the switch, and the screen stores the new value.
        offline.performClick();

        // A fresh instance must read the stored value rather than keep it in memory, so checked
        // here proves that it was persisted.
        SetOfflineSetActivity again = Robolectric.buildActivity(SetOfflineSetActivity.class).setup().get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_view)).isChecked());
    }

    @Test
    public void closingTheAccountDialsServiceOnlyAfterTheUserAgrees() {
        SetDestroyAccountActivity activity = Robolectric.buildActivity(SetDestroyAccountActivity.class).setup().get();
        String desc = ((TextView) activity.findViewById(R.id.destroy_account_desc)).getText().toString();
        assertTrue(desc, desc.contains("138****0001"));
        assertEquals("客服电话：010-12345678", ((TextView) activity.findViewById(R.id.tv_app_company)).getText().toString());

        // Confirming before the box is ticked only shows a toast and starts nothing.
        activity.findViewById(R.id.destroy_account_confirm).performClick();
        Toast toast = ShadowToast.getLatestToast();
        // The app's toasts use a custom view, so the text is read from its tv_toast label rather
        // than from the toast itself.
        assertEquals("请勾选我已清楚账号注销含义", ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.destroy_account_iknow).performClick();
        activity.findViewById(R.id.destroy_account_confirm).performClick();
        // The dial number is the service line with its hyphen removed, as a tel: URI.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01012345678", dial.getData().toString());
    }
}
