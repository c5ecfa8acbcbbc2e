/*
 * Robolectric test of the scanned video's page. It opens the page through the router with a url
 * and classRoomId 7, then calls the bridge's startQuestion with "12". It checks that the exam-list
 * intent carries id 12 and the practice title. It then posts bus message 72 and checks that the
 * test report loads with the page's classroom id.
 */
package com.weldemex.kuozhi.cuour.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import bus.MessageBus;
import event.EventMessage;

/**
 * The scanned video's web page (/weldemex/webview/qr_video): its page asks through the bridge for
 * a point's practice, which opens the exam list; the report message loads the class's test report.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class WebViewQRVideoActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void theBridgeOpensThePointsPracticeAndTheReportMessageLoadsTheReport() {
        // classRoomId 7 given here is the value that later shows up in the report address.
        ARouter.getInstance().build("/weldemex/webview/qr_video").withString("url", "http://127.0.0.1/lesson/qr.html")
                .withInt("classRoomId", 7).navigation(server.app);
        shadowOf(Looper.getMainLooper()).idle();
        // Built from the intent the router recorded, so the route's extras reach the page.
        WebViewQRVideoActivity page = Robolectric.buildActivity(WebViewQRVideoActivity.class,
                shadowOf(server.app).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("http://127.0.0.1/lesson/qr.html"));

        ((WebViewQRVideoActivity.QrVideoJsBridge) shadowOf(page.webView).getJavascriptInterface("JsQRCodeVideo")).startQuestion("12");
        // The bridge's request is run on the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent practice = shadowOf(server.app).getNextStartedActivity();
        // The id "12" passed as a string to the bridge arrives as int extra 12.
        assertEquals(12, practice.getIntExtra("id", 0));
        assertEquals("考点练习", practice.getStringExtra("title"));

        // Message code 72 asks for the report; the loaded address carries type=1, page=1 and
        // classroomId=7.
        MessageBus.getInstance().post(new EventMessage<>("1", 72));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("testReport.html?type=1&page=1&classroomId=7"));
    }
}
