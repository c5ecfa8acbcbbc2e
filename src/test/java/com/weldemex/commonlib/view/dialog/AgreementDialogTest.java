/*
 * Shows the agreement dialog through AgreementDialog.showIfNeeded on a fresh activity's fragment
 * manager and drives it against a KuozhiServer rule. The dialog is found by its AgreementDialog
 * tag; checking the classroom box enables the agree button, and a tap sends the signing to the
 * server. On success the dialog leaves the fragment manager and the classroom record's flag reads
 * 0. An unknown class id gives an HTTP 404 toast and the dialog stays. Teardown clears the static
 * currentDialog so one test's dialog does not carry into the next.
 */
package com.weldemex.commonlib.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldemex.commonlib.R;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.After;
import org.junit.Before;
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
 * The classroom agreement dialog: shown only when an agreement is to be signed, and signing the
 * classroom agreement in place posts it to the server and closes the dialog.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class AgreementDialogTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();
    private FragmentManager fragments;

    @Before
    public void setUp() throws Exception {
        fragments = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
    }

    @After
    public void tearDown() {
        AgreementDialog.currentDialog = null;
    }

    private static String classroomFlag() throws Exception {
        Request read = new Request.Builder().url(ReplacementServer.url() + "api/classroom/1").build();
        try (Response response = new OkHttpClient().newCall(read).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Reads the class 1 record straight from the replacement server over OkHttp, outside
            // the app's own calls, and returns data.isReadClassroomProtocol as a string.
            return body.getAsJsonObject("data").get("isReadClassroomProtocol").getAsString();
        }
    }

    @Test
    public void signingTheClassroomAgreementPostsItAndClosesTheDialog() throws Exception {
        // With these arguments showIfNeeded returns true and adds the dialog; the classroom
        // agreement row is visible and the insurance one is gone.
        assertTrue(AgreementDialog.showIfNeeded(fragments, true, 1, "1", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        AgreementDialog dialog = (AgreementDialog) fragments.findFragmentByTag("AgreementDialog");
        View view = dialog.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_classroom_agreement).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_insurance_agreement).getVisibility());
        View agree = view.findViewById(R.id.tv_agree);
        assertFalse(agree.isEnabled());

        ((CheckBox) view.findViewById(R.id.cb_class_agreement)).setChecked(true);
        assertTrue(agree.isEnabled());
        agree.performClick();
        // The dialog does not close synchronously on the tap, so the loop sleeps 50 ms and idles
        // the main looper up to 100 times, about five seconds, until the tag is gone.
        for (int i = 0; i < 100 && fragments.findFragmentByTag("AgreementDialog") != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(fragments.findFragmentByTag("AgreementDialog"));
        assertEquals("0", classroomFlag());
    }

    @Test
    public void anUnknownClassIsRefusedAndTheDialogStaysOpen() throws Exception {
        assertTrue(AgreementDialog.showIfNeeded(fragments, true, 99, "1", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        View view = ((AgreementDialog) fragments.findFragmentByTag("AgreementDialog")).getView();
        ((CheckBox) view.findViewById(R.id.cb_class_agreement)).setChecked(true);
        view.findViewById(R.id.tv_agree).performClick();
        KuozhiServer.waitFor(() -> KuozhiServer.latestToast() != null);

        assertEquals("HTTP 404 Not Found", KuozhiServer.latestToast());
        assertTrue(fragments.findFragmentByTag("AgreementDialog") != null);
    }

    @Test
    public void nothingToSignShowsNothing() {
        // With a null fourth argument showIfNeeded returns false and adds no fragment.
        assertFalse(AgreementDialog.showIfNeeded(fragments, true, 1, null, "0"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(fragments.findFragmentByTag("AgreementDialog"));
    }
}
