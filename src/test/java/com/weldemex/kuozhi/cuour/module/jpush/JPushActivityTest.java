/*
 * Checks the two ways into the push screen. The first test routes to it with a JMessageExtra
 * string, builds the started screen, and expects a web page start and a finishing screen. The
 * second test feeds notification-opened intents straight to the receiver, first without extras and
 * then with the same notice payload. Every start is read from the application's started-activity
 * queue in the order it was made.
 */
package com.weldemex.kuozhi.cuour.module.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.module.webview.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.jpush.android.service.JPushMessageReceiver;
import server.ReplacementServer;

/**
 * The push screen (/weldemex/jpush): a pushed notice opens in the web page and the screen closes.
 * An opened push notification comes to this screen with its extras; one without extras opens
 * nothing.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class JPushActivityTest {

    /**
     * withRouter makes the ARouter build and navigation calls in the first test usable.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    /**
     * This is the rule's application, which serves both as the navigation context and as the
     * source of started intents.
     */
    private final Application app = server.app;

    @Test
    public void aPushedNoticeOpensItsPage() {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // The payload's url points at the rule's server and its type is notice; the test expects
        // that type to open under the title 通知公告.
        ARouter.getInstance().build("/weldemex/jpush").withString("JMessageExtra",
                "{\"n_extras\":{\"type\":\"notice\",\"url\":\"" + ReplacementServer.url() + "notice/9\",\"notice_id\":\"9\"}}")
                .navigation(app);
        // Navigation only queues the start. Idling and then taking the next started intent gives
        // the intent the screen is built from.
        shadowOf(Looper.getMainLooper()).idle();
        JPushActivity push = Robolectric.buildActivity(JPushActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A second idle lets the screen's own start of the web page run before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ReplacementServer.url() + "notice/9", page.getStringExtra("url"));
        assertEquals("通知公告", page.getStringExtra("title"));
        assertTrue(push.isFinishing());
    }

    @Test
    public void anOpenedPushNotificationOpensItsNoticeAndOneWithoutExtrasNothing() {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // The bare action carries no cn.jpush.android.EXTRA, and the null check proves that
        // nothing was started for it.
        Intent opened = new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED);
        new MyJPushMessageReceiver().onReceive(app, opened);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same intent object is reused with the extra added, so the payload is the only
        // difference between the two calls.
        opened.putExtra("cn.jpush.android.EXTRA",
                "{\"n_extras\":{\"type\":\"notice\",\"url\":\"" + ReplacementServer.url() + "notice/9\",\"notice_id\":\"9\"}}");
        new MyJPushMessageReceiver().onReceive(app, opened);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(JPushActivity.class.getName(), screen.getComponent().getClassName());
        // Setting up the started screen is what starts the web page, as in the first test.
        Robolectric.buildActivity(JPushActivity.class, screen).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ReplacementServer.url() + "notice/9", page.getStringExtra("url"));
        assertEquals("通知公告", page.getStringExtra("title"));
    }
}
