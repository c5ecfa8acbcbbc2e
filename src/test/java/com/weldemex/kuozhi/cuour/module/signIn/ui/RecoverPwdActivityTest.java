package com.weldemex.kuozhi.cuour.module.signIn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.common.verification.VerificationCodeDialog;
import com.weldemex.kuozhi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.endpoint.ApiUrls;
import app.pickmedia.AppConfig;
import server.ReplacementServer;
import app.util.ToastUtils;

/**
 * Password recovery (/weldemex/recover_pwd, from sign-in's "forgot password"): an SMS code for the
 * mobile, then the new password with that code (sample user 13800000001, code 123451).
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class RecoverPwdActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() throws Exception {
        // The app drops a toast that repeats the last one within a second (ToastUtils keeps it).
        ToastUtils.lastToastText = "";
        ApiUrls.serverUrl = ReplacementServer.start(new File("stubs/server/seed.json"));
        AppConfig.initDefault(app);
    }

    @After
    public void stopServer() {
        ReplacementServer.stop();
        ApiUrls.serverUrl = null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast: the app's toasts show their text in a custom view (tv_toast). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void theCodeFromTheSmsSetsTheNewPassword() throws Exception {
        RecoverPwdActivity activity = Robolectric.buildActivity(RecoverPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000001");
        activity.findViewById(R.id.btn_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((VerificationCodeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(VerificationCodeDialog.class.getSimpleName())).notifyResult("ticket", "rand");
        waitFor(() -> "验证码已发送".equals(latestToast()));
        assertEquals("验证码已发送", latestToast());

        ((EditText) activity.findViewById(R.id.et_code)).setText("123451");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc12345");
        // Taps within 900 ms of the last one (app.util2.ClickThrottle, app-wide) are dropped.
        Thread.sleep(1000);
        activity.findViewById(R.id.btn_signin).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("密码修改成功", latestToast());
    }
}
