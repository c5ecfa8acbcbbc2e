package com.weldemex.kuozhi.cuour.module.signIn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import com.ralronex.common.verification.VerificationCodeDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.signIn.ui.fragment.SignInByCodeFragment;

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
import ga.UserManager;
import provider.UserKeyProvider;
import server.ReplacementServer;
import app.util.ToastUtils;

/**
 * Sign-in with an SMS code against the replacement server (sample user 13800000001, code 123451):
 * the code tab asks for a code after the captcha, then signs in with it.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class SignInActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private SignInActivity activity;

    @Before
    public void startServer() throws Exception {
        // The app drops a toast that repeats the last one within a second (ToastUtils keeps it).
        ToastUtils.lastToastText = "";
        ApiUrls.serverUrl = ReplacementServer.start(new File("stubs/server/seed.json"));
        // What the application does at start.
        AppConfig.initDefault(app);
        UserKeyProvider.init(app);
    }

    @After
    public void stopServer() {
        UserManager.INSTANCE.logout();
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

    /** Opens sign-in, agrees to the terms and gets an SMS code for the mobile on the code tab. */
    private SignInByCodeFragment codeSentTo(String mobile) throws InterruptedException {
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        SignInByCodeFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInByCodeFragment) {
                fragment = (SignInByCodeFragment) f;
            }
        }
        activity.findViewById(R.id.cb_protocol).performClick();
        fragment.mobileEdit.setText(mobile);
        fragment.sendCodeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The captcha page reports that it was solved.
        ((VerificationCodeDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(VerificationCodeDialog.class.getSimpleName())).notifyResult("ticket", "rand");
        SignInByCodeFragment sent = fragment;
        waitFor(() -> !sent.smsToken.isEmpty());
        assertFalse(sent.smsToken.isEmpty());
        // Sign-in taps within 900 ms of the last one (app.util2.ClickThrottle, app-wide) are dropped.
        Thread.sleep(1000);
        return sent;
    }

    /** The text of the latest toast: the app's toasts show their text in a custom view (tv_toast). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void theRightCodeSignsInAndCloses() throws Exception {
        SignInByCodeFragment fragment = codeSentTo("13800000001");

        fragment.codeEdit.setText("123451");
        fragment.signInButton.performClick();
        waitFor(() -> activity.isFinishing());

        assertTrue(activity.isFinishing());
        assertTrue(UserManager.INSTANCE.isLoggedIn());
        assertEquals("学员一", UserManager.INSTANCE.getUser().getNickname());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        SignInByCodeFragment fragment = codeSentTo("13800000001");

        fragment.codeEdit.setText("000000");
        fragment.signInButton.performClick();
        waitFor(() -> "手机号或验证码错误".equals(latestToast()));

        assertEquals("手机号或验证码错误", latestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.INSTANCE.isLoggedIn());
    }
}
