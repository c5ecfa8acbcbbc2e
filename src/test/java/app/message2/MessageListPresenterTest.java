/*
 * Drives MessageListPresenter against an anonymous MessageListView that records each list and each
 * error it is handed, so a test can check what reached the screen. A fetch is started, and then
 * the Robolectric main looper is idled in a polling loop so that a reply can be posted and
 * delivered. The second test detaches right after fetching and then idles for a fixed time,
 * expecting nothing to be recorded.
 */
package app.message2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.wujiaxinli.module.homemessage.bean.MessageListResponse;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.message.view.MessageListView;

/**
 * A message category's history, as MessageDetailListActivity asks its presenter for it.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MessageListPresenterTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();
    private final List<MessageListResponse> lists = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    private final MessageListView screen = new MessageListView() {
        @Override public void showMessageList(MessageListResponse messageList) { lists.add(messageList); }
        @Override public void showError(String error) { errors.add(error); }
    };

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so it waits
     * about five seconds at most. It stops as soon as either list has an entry, then idles once
     * more so that work posted after the last check also runs.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && lists.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCategorysFirstPageReachesTheScreen() throws Exception {
        // The three string arguments are passed as they stand, and the assertions below expect a
        // single record back.
        new MessageListPresenter(screen).fetchMessageList("1", "1", "10");
        await();

        // Errors are checked first, so a failed fetch reports its message instead of failing on
        // lists.get(0) with an index error.
        assertEquals(List.of(), errors);
        assertEquals(1, lists.get(0).getRecords().size());
    }

    @Test
    public void aDetachedPresenterLeavesTheScreenAlone() throws Exception {
        MessageListPresenter presenter = new MessageListPresenter(screen);
        presenter.fetchMessageList("1", "1", "10");
        // Detaching comes before any looper idling, so any reply can arrive only after detach.
        presenter.detach();
        // Unlike await, this loop runs a fixed 50 rounds (about half a second), because the
        // expected outcome is that nothing arrives and there is no result to stop on.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(List.of(), lists);
        assertEquals(List.of(), errors);
    }
}
