/*
 * Drives the password change end to end against the KuozhiServer rule. A signed-in user whose
 * pureMobile fills the mobile field requests an SMS code through the captcha dialog. The user then
 * submits first a mismatched and then a matching password pair. The mismatch leaves the activity
 * open with a toast; the matching pair finishes it with the success toast.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.common.verification.VerificationCodeDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Changing the password (/weldemex/mine_set/revise_pwd): an SMS code to the account's own mobile,
 * then the new password typed twice (sample user 13800000001, code 123451).
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class RevisePwdActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Before
    public void signedIn() throws Exception {
        // The pureMobile given here is what the screen must prefill in et_mobile, which is
        // asserted before any input.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"pureMobile\":\"13800000001\"}");
    }

    @Test
    public void twoDifferentPasswordsAreRefusedAndTheSameOneIsSet() throws Exception {
        RevisePwdActivity activity = Robolectric.buildActivity(RevisePwdActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.et_mobile)).getText().toString());
        activity.findViewById(R.id.tv_send_code).performClick();
        // Idling the main looper runs the work posted by the click, so the captcha dialog is in
        // the fragment manager before it is looked up by its class's simple-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The code-sent toast awaited next only appears after solveCaptcha has been handed this
        // dialog.
        KuozhiServer.solveCaptcha((VerificationCodeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(VerificationCodeDialog.class.getSimpleName()));
        waitFor(() -> "验证码已发送".equals(latestToast()));
        assertEquals("验证码已发送", latestToast());

        ((EditText) activity.findViewById(R.id.et_code)).setText("123451");
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText("abc12346");
        // All three fields are filled, so the button is enabled; the refusal that follows
        // therefore comes from the mismatch check, not from a disabled button.
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        activity.findViewById(R.id.btn_confirm).performClick();
        // abc12345 and abc12346 differ only in the last character, and that is enough for the
        // mismatch toast.
        assertEquals("两次输入的密码不一致", latestToast());
        // A refused pair must leave the screen open so the user can retype.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText("abc12345");
        activity.findViewById(R.id.btn_confirm).performClick();
        // Only the matching pair finishes the activity; waiting on isFinishing lets the reply
        // arrive before the success toast is checked.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("密码修改成功", latestToast());
    }
}
