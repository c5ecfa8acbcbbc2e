/*
 * Walks the two-step phone change against the test server. It signs in with a mobile on record,
 * opens the check screen, fetches a code through the captcha, then tries a wrong code and the
 * right one. It follows the started intent to the update screen, where the new number gets its own
 * code. sendCode serves both screens because they share the same send button, captcha dialog and
 * toast. The last step signs in through the API with the new number and code, which shows that the
 * server moved account 1 to the new number.
 */
package com.weldemex.kuozhi.cuour.module.editphone;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.common.verification.VerificationCodeDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.editphone.ui.UpdatePhoneNumberActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.http.ApiClient;

/**
 * Changing the phone (/weldemex/mine_set/check_phone, then /weldemex/mine_set/update_phone): the
 * account's mobile gets an SMS code, the right code leads on; the new number then gets its own code
 * and the account moves to it (sample user 13800000001, code 123451).
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class CheckPhoneActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    /**
     * The rule's application, whose shadow records the activity that the right code starts.
     */
    private final Application app = server.app;

    @Before
    public void signedIn() throws Exception {
        // The pureMobile field is the number that the check screen pre-fills and locks.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"pureMobile\":\"13800000001\"}");
    }

    /** Taps "get code" and passes the captcha; waits for the sent-code toast. */
    private static void sendCode(FragmentActivity activity) throws Exception {
        // The tap opens a VerificationCodeDialog, and idling lets it be added so that it can be
        // found under its class's simple-name tag.
        activity.findViewById(R.id.tv_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KuozhiServer.solveCaptcha((VerificationCodeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(VerificationCodeDialog.class.getSimpleName()));
        // The sent-code toast appears only after the server call, so this polls latestToast; once
        // it shows, the send button is expected to be disabled.
        waitFor(() -> "验证码已发送".equals(latestToast()));
        assertEquals("验证码已发送", latestToast());
        assertFalse(activity.findViewById(R.id.tv_send_code).isEnabled());
    }

    @Test
    public void theAccountsCodeLeadsToTheNewNumberWhichTheAccountMovesTo() throws Exception {
        CheckPhoneActivity check = Robolectric.buildActivity(CheckPhoneActivity.class).setup().get();
        EditText mobile = check.findViewById(R.id.et_mobile);
        assertEquals("13800000001", mobile.getText().toString());
        assertFalse(mobile.isEnabled());
        sendCode(check);

        ((EditText) check.findViewById(R.id.et_code)).setText("000000");
        // The wrong code 000000 must produce the wrong-code toast.
        check.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertEquals("验证码错误", latestToast());
        // Nothing was started, so the flow stays on the check screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) check.findViewById(R.id.et_code)).setText("123451");
        check.findViewById(R.id.btn_confirm).performClick();
        // The one-slot array lets the lambda keep the intent it takes, because
        // getNextStartedActivity removes it from the queue and would return null on a second call.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UpdatePhoneNumberActivity.class.getName(), next[0].getComponent().getClassName());

        // The update screen is built from the intent that the check screen started, so it gets
        // whatever extras the check passed on.
        UpdatePhoneNumberActivity update = Robolectric.buildActivity(UpdatePhoneNumberActivity.class, next[0]).setup().get();
        ((EditText) update.findViewById(R.id.et_mobile)).setText("13900000009");
        sendCode(update);
        ((EditText) update.findViewById(R.id.et_code)).setText("123451");
        update.findViewById(R.id.btn_confirm).performClick();
        // The update ends by showing a SuperNoTitleDialog, and its presence among the fragments
        // marks success.
        waitFor(() -> update.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.weldemex.commonlib.view.dialog.SuperNoTitleDialog));

        // The account now signs in under the new number.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13900000009");
        params.put("smsCode", "123451");
        // signIn takes an empty header map and the form params; a returned id of "1" means that
        // the new number and code reach the same account.
        assertEquals("1", ApiClient.getInstance().createService(ApiService.class)
                .signIn(new HashMap<>(), params).blockingFirst().getData().getId());
    }
}
