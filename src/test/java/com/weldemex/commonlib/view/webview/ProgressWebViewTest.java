/*
 * Exercises ProgressWebView inside a Robolectric activity: the addresses it actually loads, its
 * progress bar once a page finishes, and its JavaScript bridge. The bridge tests call the chrome
 * client's onJsPrompt directly with the JSON a page would pass to window.prompt, then read the
 * answer from the JsPromptResult. code() extracts the numeric code, which in these tests is 1 when
 * a request is handled and -1 when it is refused.
 */
package com.weldemex.commonlib.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.JsPromptResult;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import hybrid.BridgeHandlerRegistry;

/**
 * ProgressWebView's pages and its JS bridge: window.prompt messages reach the built-in handlers,
 * then the registered ones, and every answer goes back through the prompt's result.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ProgressWebViewTest {

    private AppCompatActivity activity;
    private ProgressWebView webView;
    private ProgressWebChromeClient chromeClient;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        webView = new ProgressWebView(activity);
        // closeView is expected to finish this activity.
        webView.setActivity(activity);
        chromeClient = new ProgressWebChromeClient(webView);
    }

    /** Sends a prompt message as a page would, and gives back what the page receives. */
    private String prompt(String message) {
        final String[] answer = new String[1];
        // The receiver runs when the result is confirmed and copies the string answer out; if
        // nothing confirms the result, prompt returns null.
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        chromeClient.onJsPrompt(webView, "http://127.0.0.1/page", message, "", result);
        return answer[0];
    }

    /**
     * An answer that is not a JSON object with a numeric code fails the test here.
     */
    private static int code(String answer) {
        JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
        return json.get("code").getAsInt();
    }

    @Test
    public void aLoadedPageCarriesTheAppVersionAndHidesTheProgressBarWhenDone() {
        webView.loadUrl("http://127.0.0.1/about?x=1");

        // The given URL already has a query, so appversion is added with & rather than ?.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://127.0.0.1/about?x=1&appversion="));
        new ProgressWebViewClient(webView).onPageFinished(webView, "http://127.0.0.1/about");
        assertEquals(View.GONE, webView.progressBar.getVisibility());
    }

    @Test
    public void aPageOnAHostWithoutADotLoads() {
        // localhost has no dot in its host; the page must still load, with appversion as its first
        // parameter.
        webView.loadUrl("http://localhost/about");

        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://localhost/about?appversion="));
    }

    @Test
    public void closeViewFinishesThePage() {
        String answer = prompt("{\"name\":\"closeView\"}");

        assertEquals(1, code(answer));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showToastShowsTheBodysMessageAndRefusesAnEmptyOne() {
        assertEquals(1, code(prompt("{\"name\":\"showToast\",\"body\":{\"message\":\"saved\"}}")));
        assertTrue(ShadowToast.showedCustomToast("saved", com.weldemex.commonlib.R.id.tv_toast));

        // A body with no message is refused with code -1.
        assertEquals(-1, code(prompt("{\"name\":\"showToast\",\"body\":{}}")));
    }

    @Test
    public void aRegisteredHandlerAnswersWhatTheBuiltInsLeave() {
        // getVersion is not one of the built-in names used here, so the answer comes from this
        // handler and is passed back unchanged.
        BridgeHandlerRegistry.register("getVersion", (request, view) -> "{\"code\":1,\"msg\":\"9.9\"}");

        assertEquals("{\"code\":1,\"msg\":\"9.9\"}", prompt("{\"name\":\"getVersion\"}"));
    }

    @Test
    public void aMessageThatIsNoRequestAnswersCodeMinusOne() {
        // Text that does not parse as a request is answered with code -1 rather than an exception.
        assertEquals(-1, code(prompt("not json")));
    }
}
