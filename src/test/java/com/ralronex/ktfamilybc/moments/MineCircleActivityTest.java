/*
 * Launches MineCircleActivity against the KuozhiServer rule and finds its CircleListFragment among
 * the activity's fragments. It then reads the circle ids from that fragment's adapter. signIn
 * stores a user through UserManager before the activity is built, and await pumps the main looper
 * until a condition holds. The tests check three things: the listing order, deleting a post
 * through a row's menu dialog (confirmed by a refreshed list), and the error state when no user is
 * saved first.
 */
package com.ralronex.ktfamilybc.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.ktfamilybc.R;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.CircleItem;
import ga.UserManager;
import viewmodel.CircleViewModel;

/**
 * "My circle" (MineCircleActivity): its first tab lists the signed-in user's own posts from the
 * server, and the owner can delete a post from the row's menu.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MineCircleActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * The user is saved through UserManager.INSTANCE. In each test that signs in, this runs before
     * the activity is built.
     */
    private static void signIn(String id, String token) {
        UserBean user = new UserBean();
        user.setId(id);
        user.setToken(token);
        UserManager.INSTANCE.saveUser(user);
    }

    /**
     * Polls up to 500 times with a 20 ms sleep each time, about ten seconds in all. Each pass
     * idles the main looper so posted callbacks run, and the final idle runs anything posted after
     * the condition became true. A timeout does not fail here, so the assertion that follows
     * reports it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first CircleListFragment the fragment manager holds, and throws AssertionError
     * if none is attached so the test fails at once.
     */
    private static CircleListFragment postsTab(MineCircleActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleListFragment) return (CircleListFragment) f;
        }
        throw new AssertionError("no posts tab");
    }

    /**
     * Maps the adapter's rows to circle ids in display order, so the comparisons check order as
     * well as content.
     */
    private static List<Integer> ids(CircleListFragment tab) {
        List<Integer> ids = new ArrayList<>();
        for (CircleItem item : tab.getAdapter().getData()) ids.add(item.getCircleId());
        return ids;
    }

    @Test
    public void theFirstTabListsTheUsersOwnPostsNewestFirst() throws Exception {
        signIn("1", "token-user-1");
        MineCircleActivity activity = Robolectric.buildActivity(MineCircleActivity.class).setup().get();
        CircleListFragment tab = postsTab(activity);
        await(() -> !tab.getAdapter().getData().isEmpty());

        // User 1's posts come back as ids 3 and then 1.
        assertEquals(List.of(3, 1), ids(tab));
    }

    @Test
    public void theOwnerDeletesAPostFromItsMenu() throws Exception {
        signIn("1", "token-user-1");
        MineCircleActivity activity = Robolectric.buildActivity(MineCircleActivity.class).setup().get();
        CircleListFragment tab = postsTab(activity);
        await(() -> !tab.getAdapter().getData().isEmpty());

        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        // A tall 4000 px layout pass makes the first row's holder exist; without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menuBtn).performClick();
        // The row menu is a Dialog, and ShadowDialog.getLatestDialog returns the one the menu
        // button has just opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("删除内容", ((TextView) menu.findViewById(R.id.menuAction)).getText().toString());
        menu.findViewById(R.id.menuAction).performClick();
        await(() -> tab.getAdapter().getData().size() == 1);

        assertEquals(List.of(1), ids(tab));
        // the server no longer has it either: a fresh list shows the one post left
        int[] answers = {0};
        // ViewModelProvider(tab) returns the tab's own CircleViewModel, so this observer watches
        // the same list LiveData the tab fills. observeForever delivers any current value at once,
        // which counts 1, so the refresh must bring a second answer before the count reaches 2.
        new ViewModelProvider(tab).get(CircleViewModel.class).getCircleList().observeForever(page -> answers[0]++);
        tab.refresh();
        await(() -> answers[0] >= 2);
        // Only id 1 is left after a fresh load, so the deletion reached the server and not just
        // the adapter.
        assertEquals(List.of(1), ids(tab));
    }

    @Test
    public void withoutASignedInUserTheListShowsTheErrorState() throws Exception {
        // No user is saved in this test before the activity is built.
        MineCircleActivity activity = Robolectric.buildActivity(MineCircleActivity.class).setup().get();
        CircleListFragment tab = postsTab(activity);
        EmptyLayout empty = tab.requireView().findViewById(R.id.emptyLayout);
        // Waits for the EmptyLayout's error type to become 1, the state this test expects when no
        // user is signed in.
        await(() -> empty.getErrorType() == 1);

        assertEquals(1, empty.getErrorType());
        assertTrue(tab.getAdapter().getData().isEmpty());
    }
}
