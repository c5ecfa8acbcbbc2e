/*
 * Tests the pay page without a server rule. The first test navigates to the route with "url" and
 * "id" and builds the activity from the intent that starts. It checks the class id and the loaded
 * address, then feeds the WebViewClient a callback address and expects the success toast and the
 * main screen opened on "learnCenter". The second builds the page from a direct intent and calls
 * the "android" bridge's showDialog from another thread. It checks that the reorder dialog is
 * added once the main looper has run what was posted.
 */
package com.weldemex.kuozhi.cuour.module.homeHotClass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.ARouterTestHost;
import com.weldemex.kuozhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.util.ToastUtils;
import lp.LoginRoute;

/**
 * An order's pay page (/weldemex/webview_pay, with "url" and "id" as MyOrderActivity sends them)
 * loads the order's page; the pay callback's success address shows the success toast and opens
 * the main screen on the learning centre.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class WebViewPayActivityTest {

    @Test
    public void theOrderPageLoadsAndASuccessfulPaymentGoesToTheLearningCentre() {
        Application app = ApplicationProvider.getApplicationContext();
        // The router is set up for this app, and the main path is set so the success step can open
        // the main screen.
        ARouterTestHost.init(app);
        LoginRoute.INSTANCE.setMainPath("/weldemex/main");
        // lastToastText is static, so it is cleared here. Otherwise a toast left from another test
        // could satisfy the check below.
        ToastUtils.lastToastText = "";
        ARouter.getInstance().build("/weldemex/webview_pay")
                .withString("url", "http://pay.example.test/order/7").withInt("id", 7).navigation(app);
        // Navigation posts the start, so the looper is idled before reading the intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewPayActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the routed intent checks that "id" and "url" arrive through the route.
        WebViewPayActivity pay = Robolectric.buildActivity(WebViewPayActivity.class, opened).setup().get();
        assertEquals(7, pay.classId);
        // A query starting with appversion is appended to the order address. Only the part up to
        // that key is fixed, so startsWith is used.
        assertTrue(shadowOf(pay.webView).getLastLoadedUrl().startsWith("http://pay.example.test/order/7?appversion="));

        // The client's method is called directly, the way the WebView would call it on the
        // callback address.
        boolean handled = shadowOf(pay.webView).getWebViewClient()
                .shouldOverrideUrlLoading(pay.webView, "http://pay.example.test/alipayCallback?1");
        shadowOf(Looper.getMainLooper()).idle();
        // true means the page handled the address itself and the WebView does not load it.
        assertTrue(handled);
        assertEquals(app.getString(R.string.buy_success), ToastUtils.lastToastText);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.weldemex.kuozhi.cuour.module.main.ui.MainActivity", next.getComponent().getClassName());
        assertEquals("learnCenter", next.getStringExtra("pageType"));
    }

    @Test
    public void aUsedCouponReportedFromThePageShowsTheReorderDialog() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A direct intent: this test does not use the router.
        Intent intent = new Intent(app, WebViewPayActivity.class)
                .putExtra("url", "http://pay.example.test/order/7").putExtra("id", 7);
        WebViewPayActivity pay = Robolectric.buildActivity(WebViewPayActivity.class, intent).setup().get();

        // the page's bridge calls come on a thread of their own
        Thread bridge = new Thread(() -> ((WebViewPayActivity.PayJsBridge) shadowOf(pay.webView)
                .getJavascriptInterface("android")).showDialog("used"));
        bridge.start();
        // join returns once the bridge call has finished. The dialog is added only when the main
        // looper runs what that call posted.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.reorderDialog.isAdded());
    }
}
