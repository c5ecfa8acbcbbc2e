/*
 * Exercises the web screen's JavaScript bridge without a real page. prompt builds the activity's
 * ChromeClient, feeds it a JSON message through onJsPrompt, and captures the value passed to
 * confirm as the bridge's answer. The first test checks the sign-in answers, opening a list page,
 * an unknown page type and a failing argument check. The other two tests check the exact
 * javascript: URL that doJsCallback evaluates on the wrapped platform WebView. Each test opens the
 * screen at the served file URL after the host has started and signed in user one.
 */
package com.ralronex.wujiaxinli.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.meditation.MeditationIndexActivity;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.endpoint.ApiUrls;

/** The web screen (/wujia/jswebview): its page calls the app through the bridge's prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSWebViewActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    private static String prompt(JSWebViewActivity activity, String message) {
        // A one-slot array lets the anonymous JsPromptResult hand the answer back, since inner
        // classes can only capture effectively final locals; it stays null if the bridge never
        // calls confirm.
        String[] answer = new String[1];
        activity.new ChromeClient().onJsPrompt(activity.webView, activity.url, message, "", new JsPromptResult() {
            @Override
            public void confirm(String value) {
                answer[0] = value;
            }
        });
        return answer[0];
    }

    @Test
    public void thePageAsksTheBridgeForTheSignInAndOpensTheListenerList() {
        JSWebViewActivity activity = WujiaServerHost.open(app, ARouter.getInstance().build("/wujia/jswebview")
                .withString("url", ApiUrls.serverUrl + "files/0"), JSWebViewActivity.class);
        assertTrue(activity.url, activity.url.startsWith(ApiUrls.serverUrl + "files/0"));

        assertEquals("{\"isLogin\":1}", prompt(activity, "{\"action\":\"isLogin\"}"));
        assertTrue(prompt(activity, "{\"action\":\"getUserToken\"}").contains("\"userId\":1"));

        prompt(activity, "{\"action\":\"openListPage\",\"body\":{\"pageType\":\"speak_list\"}}");
        // The list page opens through startActivity, so the application's Robolectric shadow
        // records the intent; speak_list leads to MeditationIndexActivity with an int extra named
        // data equal to 1.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MeditationIndexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("data", -1));
        // An unrecognised pageType such as x still gets a reply, and that reply contains code 0.
        assertTrue(prompt(activity, "{\"action\":\"openListPage\",\"body\":{\"pageType\":\"x\"}}")
                .contains("\"code\":0"));
        // an action's own check answers with its message
        String noPrice = prompt(activity, "{\"action\":\"orderPay\",\"body\":{\"goodsId\":\"1\",\"sourceId\":\"1\"}}");
        assertTrue(noPrice, noPrice.contains("price 不可为空") && noPrice.contains("\"code\":-1"));
    }

    @Test
    public void aScriptCallbackWithOnlyAMessageGetsItAfterAnEmptyData() {
        JSWebViewActivity activity = WujiaServerHost.open(app, ARouter.getInstance().build("/wujia/jswebview")
                .withString("url", ApiUrls.serverUrl + "files/0"), JSWebViewActivity.class);

        // The platform WebView is the first child of activity.webView, and its shadow keeps the
        // last evaluated script; a null data argument comes out as an empty string ahead of the
        // message.
        activity.bridgeHandlerCommon.doJsCallback("onShareResult", null, "cancelled", activity.bridgeHandler);
        assertEquals("javascript:onShareResult(\"\",\"cancelled\")",
                shadowOf((android.webkit.WebView) activity.webView.getChildAt(0)).getLastEvaluatedJavascript());
    }

    @Test
    public void aScriptCallbackPassesApostrophesAndLineBreaksAsEscapedStrings() {
        JSWebViewActivity activity = WujiaServerHost.open(app, ARouter.getInstance().build("/wujia/jswebview")
                .withString("url", ApiUrls.serverUrl + "files/0"), JSWebViewActivity.class);

        // The expected string keeps the apostrophe as it is and turns the line break into
        // backslash and n inside double quotes.
        activity.bridgeHandlerCommon.doJsCallback("onShareResult", "it's\nshared", "ok", activity.bridgeHandler);
        assertEquals("javascript:onShareResult(\"it's\\nshared\",\"ok\")",
                shadowOf((android.webkit.WebView) activity.webView.getChildAt(0)).getLastEvaluatedJavascript());
    }
}
