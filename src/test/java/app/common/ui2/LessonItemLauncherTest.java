package app.common.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.module.course.ui.TextLessonActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


/**
 * A lesson opens from its detail (api/lessons/{id}): a text lesson of the "zhanshi" provider opens
 * its text page; a provider the app doesn't know asks for an update.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LessonItemLauncherTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    private Activity host;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // the launcher ignores an open within 1.5 s of the last one (a previous test's, too)
        forgetLastClick();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void open(int lessonId) throws InterruptedException {
        LessonItemLauncher.newBuilder().setContext(host).setSubject("1").setLessonId(lessonId)
                .setSourceTypeAndName(false, 1, "class 1").build4().refresh();
    }

    @Test
    public void aTextLessonOpensItsTextPage() throws InterruptedException {
        open(1);
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(TextLessonActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("title 1", opened.getStringExtra("title"));
        assertEquals("<p>lesson 1 text</p>", opened.getStringExtra("content"));
    }

    @Test
    public void anUnknownProviderAsksForAnUpdate() throws InterruptedException {
        open(2);
        KuozhiServer.waitFor(() -> KuozhiServer.latestToast() != null);
        assertEquals("不支持的类型-请升级应用版本...", KuozhiServer.latestToast());
    }

    private static void forgetLastClick() throws ReflectiveOperationException {
        java.lang.reflect.Field last = util.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }
}
