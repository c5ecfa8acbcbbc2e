package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.Gson;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.ARouterTestHost;
import com.weldemex.kuozhi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.endpoint.ApiUrls;
import app.pickmedia.AppConfig;
import ga.UserManager;
import server.ReplacementServer;
import app.util.ToastUtils;

/**
 * The settings screen (/weldemex/mine_set): its rows open the settings pages; account rows show
 * only to a signed-in user, who can sign out after confirming.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MineSetActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() throws Exception {
        // The app drops a toast that repeats the last one within a second (ToastUtils keeps it).
        ToastUtils.lastToastText = "";
        ApiUrls.serverUrl = ReplacementServer.start(new File("stubs/server/seed.json"));
        AppConfig.initDefault(app);
        ARouterTestHost.init(app);
    }

    @After
    public void stopServer() {
        UserManager.INSTANCE.logout();
        ReplacementServer.stop();
        ApiUrls.serverUrl = null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAUserTheAccountRowsAreHiddenAndARowOpensItsPage() {
        MineSetActivity activity = Robolectric.buildActivity(MineSetActivity.class).setup().get();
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
        UserManager.INSTANCE.saveUser(new Gson().fromJson("{\"id\":\"1\",\"token\":\"token-user-1\"}", UserBean.class));
        MineSetActivity activity = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_logout).getVisibility());

        activity.findViewById(R.id.tv_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SureTitleDialog.class.getSimpleName());
        confirm.requireView().findViewById(R.id.tv_sure).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertFalse(UserManager.INSTANCE.isLoggedIn());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已退出登录", ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString());
    }
}
