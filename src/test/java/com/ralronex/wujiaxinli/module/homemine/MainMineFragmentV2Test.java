/*
 * Adds the mine tab to a plain activity against the local server and checks it while signed in and
 * while signed out. Signed in as user one, the header and the listener functions show, and the
 * profile is fetched again into UserSession. Signed out, an entry first opens LoginActivity, and
 * after a code sign-in the deferred tap opens its page. KuozhiServer.resetTapGuards is called
 * before taps that come soon after earlier ones, as the comments at those calls say.
 */
package com.ralronex.wujiaxinli.module.homemine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.listener.ListenerIntroductionDetailV2Activity;
import com.ralronex.wujiaxinli.module.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.UserSession;

/** The mine tab: the signed-in user's header and functions, refreshed from the server; an entry opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainMineFragmentV2Test {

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

    @Test
    public void theMinePageShowsTheSignedInUserAndOpensAnEntry() throws Exception {
        // A bare host activity, so only the fragment's own behaviour is tested; commitNow makes
        // its views exist at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainMineFragmentV2 page = MainMineFragmentV2.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        WujiaServerHost.idle();

        assertEquals("学员一", ((TextView) page.rootView.findViewById(R.id.mine_header_user_name)).getText().toString());
        // The header shows the id as "ID:" followed by the number, here 1.
        assertEquals("ID:1", ((TextView) page.rootView.findViewById(R.id.mine_header_user_id)).getText().toString());
        assertEquals(View.GONE, page.rootView.findViewById(R.id.mine_welcome).getVisibility());
        // user 1 is a listener (type 1): the listener's functions show
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.mine_listener_funcs).getVisibility());
        // the profile is fetched again from the server and saved to the session
        WujiaServerHost.waitFor(() -> UserSession.getUserBean(app).getAuditPass() == 1);

        // The question entry opens the common questions screen.
        page.rootView.findViewById(R.id.func_question).performClick();
        WujiaServerHost.idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonProblemsActivity.class.getName(), next.getComponent().getClassName());

        // 我的主页: the listener's own counsellor page
        com.weldemex.kuozhi.KuozhiServer.resetTapGuards();
        // The header's profile opens the listener's own detail page, which is built from the
        // captured intent.
        page.rootView.findViewById(R.id.mine_header_user_profile).performClick();
        WujiaServerHost.idle();
        ListenerIntroductionDetailV2Activity own = Robolectric.buildActivity(ListenerIntroductionDetailV2Activity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView name = own.findViewById(R.id.nickNameTv);
        // The name loads from the server after setup, so it is polled until not empty.
        WujiaServerHost.waitFor(() -> name.length() > 0);
        // The nickname and signature come from the server's record for user 1.
        assertEquals("学员一 userAutograph 1", name.getText() + " " + ((TextView) own.findViewById(R.id.tv_user_sign)).getText());
    }

    @Test
    public void signedOutAnEntryOpensTheModulesSignInAndRunsAfterIt() throws Exception {
        // With the session cleared, any entry needs a sign-in first.
        UserSession.clearUserData(app);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainMineFragmentV2 page = MainMineFragmentV2.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        WujiaServerHost.idle();

        page.rootView.findViewById(R.id.func_question).performClick();
        // The sign-in screen may start asynchronously, so it is peeked for without being consumed.
        WujiaServerHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        // The agreement row is tapped before the code is entered and the sign-in button pressed.
        login.findViewById(R.id.agreementLyt).performClick();
        View code = login.findViewById(R.id.view_pager);
        ((EditText) code.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) code.findViewById(R.id.et_code)).setText("123451");
        // the entry's tap and 登录 are apart; the server answers within the tap guard's interval
        com.weldemex.kuozhi.KuozhiServer.resetTapGuards();
        code.findViewById(R.id.btn_signin).performClick();
        // The sign-in finishes the login activity once the server accepts the code.
        WujiaServerHost.waitFor(login::isFinishing);

        // the module's session holds the user, and the deferred tap has opened its page
        assertEquals("学员一", UserSession.getUserBean(app).getUserNickname());
        // The entry tapped before sign-in now opens its own page.
        WujiaServerHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonProblemsActivity.class.getName(), next.getComponent().getClassName());
    }
}
