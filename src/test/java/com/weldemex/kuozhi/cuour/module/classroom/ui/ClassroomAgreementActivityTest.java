/*
 * Drives the agreement flow end to end under Robolectric: a signed-in user 1 makes AgreementDialog
 * show for class 1, ticks the class agreement and taps agree, which starts
 * ClassroomAgreementActivity. The test builds that page from the captured intent and checks that
 * the web view's address carries the class id, the platform and the token. It then signs on the
 * page and reads classroom 1 back over HTTP from the replacement server, so the result reflects
 * what the page sent and not local state. AgreementDialog.currentDialog is a static that the tests
 * share, and it is cleared after each one.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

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
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldemex.commonlib.view.dialog.AgreementDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ReplacementServer;

/**
 * 协议签署 (/weldemex/classroom/agreement), from the agreement dialog of a class with a classroom and
 * an insurance agreement: the page shows the class's agreement from the server, and signing
 * stores both agreements as signed and closes the page and the dialog.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ClassroomAgreementActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * Clears the static after every test, pass or fail, so the null check at the end of a test
     * sees only what that test left behind.
     */
    @After
    public void tearDown() {
        AgreementDialog.currentDialog = null;
    }

    /**
     * Fetches classroom 1 straight from the replacement server with a fresh OkHttpClient and
     * returns the object under data. Try-with-resources closes the response. It throws if the body
     * is not a JSON object.
     */
    private static JsonObject classroom() throws Exception {
        Request read = new Request.Builder().url(ReplacementServer.url() + "api/classroom/1").build();
        try (Response response = new OkHttpClient().newCall(read).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void signingOnThePageStoresBothAgreements() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        FragmentManager fragments = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
        // The test requires showIfNeeded to report true for class 1. Idling the main looper then
        // runs the pending fragment transaction, so findFragmentByTag finds the dialog with its
        // view.
        assertTrue(AgreementDialog.showIfNeeded(fragments, true, 1, "1", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = fragments.findFragmentByTag("AgreementDialog").getView();
        ((CheckBox) dialog.findViewById(R.id.cb_class_agreement)).setChecked(true);
        dialog.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        assertEquals(ClassroomAgreementActivity.class.getName(), opened.getComponent().getClassName());

        ClassroomAgreementActivity page = Robolectric.buildActivity(ClassroomAgreementActivity.class, opened).setup().get();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("/classroom/1/agreement?platform=mobile&token=token-user-1"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_insurance_agreement).getVisibility());
        // The agree text must stay disabled until the page's own checkbox is ticked; the next two
        // lines tick it and click.
        assertFalse(page.agreeText.isEnabled());
        page.agreeCheckBox.setChecked(true);
        page.agreeText.performClick();
        // Waits until isFinishing turns true; the server's flags are read back only after that
        // point.
        waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        assertNull(AgreementDialog.currentDialog);
        // Each flag is read by its own request, after the page has finished.
        assertEquals("0", classroom().get("isReadClassroomProtocol").getAsString());
        assertEquals("0", classroom().get("isReadInsuranceProtocol").getAsString());
    }
}
