/*
 * Robolectric test of the web page screen. The first test opens the user agreement from the
 * settings screen and checks the title, toolbar and loaded address. It then hands a tel: link to
 * the page's WebViewClient, which returns true and starts a dial intent. The second test turns on
 * activity checking so that starting the dial intent fails, and checks the page still handles the
 * link and stays open.
 */
package com.weldemex.kuozhi.cuour.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.ARouterTestHost;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.mainMine.ui.MineSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The web page screen (/weldemex/webview): settings' user agreement opens it with its title and
 * address; a tel: link goes to the dialer instead of the page.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class WebViewActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void theUserAgreementOpensWithItsTitleAndATelLinkDials() {
        // The settings screen's user-agreement row navigates through the router, so the router is
        // set up first.
        ARouterTestHost.init(app);
        MineSetActivity settings = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        settings.findViewById(R.id.ll_user_protocol).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_toolbar).getVisibility());
        // startsWith rather than equals, because the loaded address only has to begin with the
        // `url` extra and may carry more after it.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith(opened.getStringExtra("url")));

        WebView view = page.webView;
        // Returning true means the WebView does not load the tel: link itself; instead the client
        // starts an ACTION_DIAL intent carrying the same URI.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:4000000000"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aTelLinkOnADeviceWithoutADialerLeavesThePageOpen() {
        // Opened directly with only a `url` extra, so the router is not needed here.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", "https://example.com/")).setup().get();
        // No app here handles ACTION_DIAL: starting it throws, as on a device without a dialer.
        shadowOf(app).checkActivities(true);
        WebView view = page.webView;
        // The call still returns true with no exception escaping, though the dial intent cannot be
        // started.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:4000000000"));
        assertFalse(page.isFinishing());
    }
}
