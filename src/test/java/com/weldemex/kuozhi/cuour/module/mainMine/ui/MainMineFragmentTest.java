/*
 * Hosts the mine tab in a bare activity against the routed test server. Signed in, the header is
 * filled when the tab is added, and the red points appear only after the host-scoped
 * RedPointViewModel is refreshed. Signed out, the header shows the sign-in prompt and a protected
 * entry routes to sign-in.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.mainMine.ui.fragment.MainMineFragment;
import com.weldemex.kuozhi.cuour.module.signIn.ui.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import config.RedPointViewModel;

/**
 * The mine tab shows the signed-in user and the red points the main screen loads; signed out, its
 * entries lead to the sign-in, except the settings.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MainMineFragmentTest {

    /**
     * Routed, so that the signed-out entries can resolve to the sign-in activity.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * Adds the tab synchronously with commitNow, so its views exist as soon as this returns.
     */
    private MainMineFragment open(FragmentActivity host) {
        MainMineFragment tab = new MainMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void showsTheUserAndTheRedPoints() throws InterruptedException {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\",\"regTimeStr\":\"2024-05-01加入\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainMineFragment tab = open(host);
        // The user's fields are read from the user saved by signIn, with no server call.
        assertEquals("学员一", tab.userNameView.getText().toString());
        assertEquals("2024-05-01加入", tab.userTimeView.getText().toString());

        // The view model is taken from the host activity, the same scope the tab observes, so the
        // refresh stands in for the main screen's load.
        new ViewModelProvider(host).get(RedPointViewModel.class).refreshRedPoint();
        // The exam count arrives asynchronously; the label becomes visible only when the count is
        // set.
        KuozhiServer.waitFor(() -> tab.examPointView.getVisibility() == View.VISIBLE);
        assertEquals("3", tab.examPointView.getText().toString());
        assertEquals(View.VISIBLE, tab.noticePointView.getVisibility());
    }

    @Test
    public void signedOutEntriesLeadToTheSignIn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainMineFragment tab = open(host);
        assertEquals(host.getString(R.string.signin_or_signup), ((TextView) tab.userNameView).getText().toString());

        // The order entry needs a user; with none, it routes to sign-in instead.
        tab.orderView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(server.app).getNextStartedActivity().getComponent().getClassName());
    }
}
