/*
 * Loads a logged-in user's first page of quick replies through QuickReplyViewModel's listData,
 * deletes the first reply, then reloads and checks that only the second reply remains. Each
 * asynchronous step is awaited by polling the main looper until the observed list gains an entry.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.wujiaxinli.module.listener.bean.QuickReplyBean;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.UserSession;

/** A listener's quick replies: deleting one leaves the others on the list. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class QuickReplyViewModelTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() throws Exception {
        // The login is saved in @Before so that it is in place before any model is built.
        UserSession.saveLogin(2, "token-user-2");
    }

    /**
     * Waits up to 500 rounds of idling plus a 10 ms sleep for the list to gain an entry, with no
     * final idle after it stops.
     */
    private static void await(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aDeletedReplyLeavesTheList() throws Exception {
        QuickReplyViewModel model = new QuickReplyViewModel();
        List<List<QuickReplyBean>> pages = new ArrayList<>();
        model.listData.observeForever(pages::add);
        model.loadQuickReplyPage(1, 0);
        await(pages);
        // The first page is removed from pages, so after the reload await waits for a new emission
        // instead of returning at once on the old one.
        List<QuickReplyBean> before = pages.remove(0);
        assertEquals(2, before.size());

        List<BaseEntity> deleted = new ArrayList<>();
        // The deletion returns its own LiveData, and waiting on it ensures the delete has finished
        // before the list is asked for again.
        model.deleteQuickReplies(List.of(before.get(0))).observeForever(deleted::add);
        await(deleted);

        model.loadQuickReplyPage(1, 0);
        await(pages);
        assertEquals(1, pages.get(0).size());
        // Comparing ids shows that the reply left is the one that was second before, not just any
        // single reply.
        assertEquals(before.get(1).getId(), pages.get(0).get(0).getId());
    }
}
