/*
 * Runs password recovery with no signed-in user. The mobile is typed and the send-code button
 * raises the captcha dialog, which solveCaptcha completes. After the code-sent toast, the code and
 * the new password are submitted. Success is the activity finishing with the success toast.
 */
package com.weldemex.kuozhi.cuour.module.signIn.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.common.verification.VerificationCodeDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Password recovery (/weldemex/recover_pwd, from sign-in's "forgot password"): an SMS code for the
 * mobile, then the new password with that code (sample user 13800000001, code 123451).
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class RecoverPwdActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void theCodeFromTheSmsSetsTheNewPassword() throws Exception {
        RecoverPwdActivity activity = Robolectric.buildActivity(RecoverPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000001");
        // Idling afterwards lets the captcha dialog be added before it is looked up by its
        // class-name tag.
        activity.findViewById(R.id.btn_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KuozhiServer.solveCaptcha((VerificationCodeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(VerificationCodeDialog.class.getSimpleName()));
        // The code-sent toast only follows the solved captcha, so the code and password are not
        // typed until it appears.
        waitFor(() -> "验证码已发送".equals(latestToast()));
        assertEquals("验证码已发送", latestToast());

        ((EditText) activity.findViewById(R.id.et_code)).setText("123451");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc12345");
        // Taps within 900 ms of the last one (app.util2.ClickThrottle, app-wide) are dropped.
        Thread.sleep(1000);
        // The one-second sleep puts this tap 1000 ms after the send-code tap, past the 900 ms
        // window, so it is not dropped.
        activity.findViewById(R.id.btn_signin).performClick();
        // Finishing the activity is the sign that the reset went through; the toast is checked
        // after it.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("密码修改成功", latestToast());
    }
}
