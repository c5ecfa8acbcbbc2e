package com.weldemex.kuozhi.cuour.module.myExpress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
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

import java.io.File;
import java.util.function.BooleanSupplier;

import app.endpoint.ApiUrls;
import app.pickmedia.AppConfig;
import ga.UserManager;
import server.ReplacementServer;

/**
 * "My parcels" (/weldemex/mine/myexpress): the signed-in user's parcels; only one whose tracking
 * can be looked at offers the "view parcel" button.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MyExpressActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void signedIn() throws Exception {
        ApiUrls.serverUrl = ReplacementServer.start(new File("stubs/server/seed.json"));
        AppConfig.initDefault(app);
        UserManager.INSTANCE.saveUser(new Gson().fromJson("{\"id\":\"1\",\"token\":\"token-user-1\"}", UserBean.class));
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
    public void theUsersParcelsShowAndOnlyTrackableOnesOfferTheirTracking() throws Exception {
        MyExpressActivity activity = Robolectric.buildActivity(MyExpressActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_express);
        waitFor(() -> list.getChildCount() == 2);

        assertEquals(2, list.getChildCount());
        View sent = list.getChildAt(0);
        assertEquals("MBA 全程班教材（第一批）", ((TextView) sent.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, sent.findViewById(R.id.tv_express_btn).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_express_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
    }
}
