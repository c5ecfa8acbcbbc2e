/*
 * Covers code and password sign-in on SignInActivity with the rule's routing. startServer
 * initialises UserKeyProvider and the main path that LoginRoute opens. codeSentTo builds the
 * activity as if from the start, switches the pager to the code tab, ticks the terms box, sends a
 * code through the captcha and waits for the SMS token. Two tests then submit the right or the
 * wrong code. The password test uses the password fragment on the default tab and tries a wrong
 * and then the right password, with a one-second sleep between taps.
 */
package com.weldemex.kuozhi.cuour.module.signIn.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import com.ralronex.common.verification.VerificationCodeDialog;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.signIn.ui.fragment.SignInByCodeFragment;
import com.weldemex.kuozhi.cuour.module.signIn.ui.fragment.SignInByPwdFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import ga.UserManager;
import lp.LoginRoute;
import provider.UserKeyProvider;

/**
 * Sign-in against the replacement server (sample user 13800000001, code 123451, password abc123):
 * the code tab asks for a code after the captcha, then signs in with it (opened from the start, it
 * then opens the main screen); the password tab checks the password.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class SignInActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    /**
     * Instance field initialisers run in textual order, so this must follow server or it would
     * read a null server.
     */
    private final Application app = server.app;
    /**
     * Assigned by codeSentTo or by the test itself, so the tests' lambdas can read the activity.
     */
    private SignInActivity activity;

    @Before
    public void startServer() throws Exception {
        // What the application does at start.
        UserKeyProvider.init(app);
        // This is the path sign-in opens after success when started from the start; the first test
        // checks MainActivity was started.
        LoginRoute.INSTANCE.setMainPath("/weldemex/main");
    }

    /** Opens sign-in, agrees to the terms and gets an SMS code for the mobile on the code tab. */
    private SignInByCodeFragment codeSentTo(String mobile) throws Exception {
        // isStartMainActivity true makes a successful sign-in go on to the main screen, checked in
        // theRightCodeSignsInAndCloses.
        Intent fromStart = new Intent(app, SignInActivity.class).putExtra("isStartMainActivity", true);
        activity = Robolectric.buildActivity(SignInActivity.class, fromStart).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idling lets the pager attach the code tab's fragment before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        SignInByCodeFragment fragment = null;
        // If several match, the last one wins; if none is attached, fragment stays null and the
        // uses below throw.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInByCodeFragment) {
                fragment = (SignInByCodeFragment) f;
            }
        }
        // The terms checkbox is ticked before any code is sent, in this flow as in the password
        // test.
        activity.findViewById(R.id.cb_protocol).performClick();
        fragment.mobileEdit.setText(mobile);
        fragment.sendCodeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The captcha page reports that it was solved.
        KuozhiServer.solveCaptcha((VerificationCodeDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(VerificationCodeDialog.class.getSimpleName()));
        // fragment is reassigned in the loop, so it is not effectively final; this copy lets the
        // lambda below read it.
        SignInByCodeFragment sent = fragment;
        // A non-empty smsToken marks that the code request went through, which sign-in with a code
        // depends on.
        waitFor(() -> !sent.smsToken.isEmpty());
        assertFalse(sent.smsToken.isEmpty());
        // Sign-in taps within 900 ms of the last one (app.util2.ClickThrottle, app-wide) are dropped.
        Thread.sleep(1000);
        return sent;
    }

    @Test
    public void theRightCodeSignsInAndCloses() throws Exception {
        // After this returns, the SMS token is set and at least one second has passed since the
        // last tap.
        SignInByCodeFragment fragment = codeSentTo("13800000001");

        fragment.codeEdit.setText("123451");
        fragment.signInButton.performClick();
        waitFor(() -> activity.isFinishing());

        assertTrue(activity.isFinishing());
        // Sign-in has to leave a user stored in UserManager, not just close the screen.
        assertTrue(UserManager.INSTANCE.isLoggedIn());
        // The nickname is that of the user the rule returns for this mobile.
        assertEquals("学员一", UserManager.INSTANCE.getUser().getNickname());
        assertEquals("com.weldemex.kuozhi.cuour.module.main.ui.MainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        // Built without isStartMainActivity, and the password fragment is found among the attached
        // ones without changing the pager.
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        SignInByPwdFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInByPwdFragment) {
                fragment = (SignInByPwdFragment) f;
            }
        }
        activity.findViewById(R.id.cb_protocol).performClick();
        fragment.mobileEdit.setText("13800000001");
        fragment.passwordEdit.setText("abc124");
        fragment.signInButton.performClick();
        // abc124 differs from the right abc123 only in the last digit, and the rule refuses it
        // with this toast.
        waitFor(() -> "手机号或密码错误".equals(latestToast()));
        assertEquals("手机号或密码错误", latestToast());
        assertFalse(UserManager.INSTANCE.isLoggedIn());

        // Sleeping 1000 ms clears the 900 ms tap throttle, so the second sign-in tap is not
        // dropped.
        Thread.sleep(1000);
        fragment.passwordEdit.setText("abc123");
        fragment.signInButton.performClick();
        waitFor(() -> activity.isFinishing());
        // The right password both finishes the activity and stores the user.
        assertTrue(UserManager.INSTANCE.isLoggedIn());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        SignInByCodeFragment fragment = codeSentTo("13800000001");

        // 000000 is not the issued 123451, so the rule refuses it.
        fragment.codeEdit.setText("000000");
        fragment.signInButton.performClick();
        waitFor(() -> "手机号或验证码错误".equals(latestToast()));

        assertEquals("手机号或验证码错误", latestToast());
        // A refused code must leave the screen open and no user stored.
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.INSTANCE.isLoggedIn());
    }
}
