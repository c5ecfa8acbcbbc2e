/*
 * Robolectric tests of the collection tab and list view models. The tab test sets UserSession.user
 * directly with user type 1 and reads the tab ids from listData after one idle of the main looper.
 * The list test signs in as user 1, loads that user's collected teachers and polls until pageState
 * is set.
 */
package app.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.mycollection.bean.CollectionTabBean;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.UserSession;

/**
 * My collections: the tabs follow the user type, and a tab lists the signed-in user's collected
 * teachers of its kind.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class CollectionViewModelsTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void aSupervisorGetsTheListenerAndSupervisorTabsFirst() {
        // User type 1 gives the tab id order 1, 2, 4, 3, 5 that is asserted below.
        UserSession.user = new UserBean();
        UserSession.user.setUserType(1);
        CollectionTabsViewModel model = new CollectionTabsViewModel();
        // One idle of the main looper is all the wait loadTabs gets before listData is read.
        model.loadTabs();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> ids = new ArrayList<>();
        for (CollectionTabBean tab : model.listData.getValue()) {
            ids.add(tab.getId());
        }
        assertEquals(List.of("1", "2", "4", "3", "5"), ids);
    }

    @Test
    public void theCollectedListenersOfTheSignedInUserLoad() throws Exception {
        UserSession.saveLogin(1, "token-user-1");
        CollectionViewModel model = new CollectionViewModel();
        // userId is set directly on the model to 1, the same id that saveLogin used.
        model.userId = "1";
        model.loadTeachers();
        // Polls at most 500 times with 10 ms sleeps, about 5 s, until pageState holds any value.
        for (int i = 0; i < 500 && model.pageState.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // 4 is the page state the model ends in after this load; the seed gives the user one
        // collected teacher.
        assertEquals(Integer.valueOf(4), model.pageState.getValue());
        assertEquals(1, model.listData.getValue().size());
    }
}
