/*
 * Tests the hot class list and detail against a routed server. The list test stores category "1",
 * checks two rows' price and service labels, and taps the second row to check that the detail
 * starts with id 2. openDetail builds the detail for an id and returns only once getClassInfo is
 * non-null, so callers can tap at once. The detail tests then check the signed-out join going to
 * sign-in, the signed-in join going to the pay page, and a non-back key leaving the page open.
 */
package com.weldemex.kuozhi.cuour.module.homeHotClass.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.signIn.ui.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import pa.PrefKeys;
import pa.PreferenceHelper;

/**
 * The hot classes (/weldemex/hot_class_list, /weldemex/hot_class_detail): the category's classes
 * with price and service labels; a class's detail with its explanation, and the join button that
 * sends a signed-out user to sign in and a signed-in buyer to the pay page.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class HomeHotClassActivityTest {

    /**
     * Field initialisers run in order, so server exists before its app is copied into the field
     * below.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    private final Application app = server.app;

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The wait on getClassInfo makes taps on the returned page act on a loaded class.
     */
    private HomeHotClassDetailActivity openDetail(int id) throws Exception {
        HomeHotClassDetailActivity detail = Robolectric.buildActivity(HomeHotClassDetailActivity.class,
                new Intent(app, HomeHotClassDetailActivity.class).putExtra("id", id)).setup().get();
        waitFor(() -> detail.getClassInfo() != null);
        return detail;
    }

    @Test
    public void theCategorysClassesShowAndOneOpensItsDetail() throws Exception {
        // The category is stored before the list activity is built, so its first load uses
        // category 1.
        PreferenceHelper.getInstance(app).useFile(PreferenceHelper.FILE_NAME).putString(PrefKeys.CATEGORY_ID, "1");
        HomeHotClassListActivity list = Robolectric.buildActivity(HomeHotClassListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 2);

        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("MBA 全程班", text(first, R.id.tv_hotClass_name));
        assertEquals("128人已购买", text(first, R.id.tv_hotClass_num));
        // The list shows the raw price, 1980.0, while the detail formats it as ¥1980.00.
        assertEquals("1980.0", text(first, R.id.tv_hotClass_price));
        assertEquals("直播答疑", text(first, R.id.tv_type1));
        assertEquals("班主任督学", text(first, R.id.tv_type2));
        // a class with one service shows it in the first label
        View second = rows.getChildAt(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_type1).getVisibility());
        assertEquals("题库", text(second, R.id.tv_type1));

        // The tap's start request is posted, so idling the main looper is needed before the
        // started intent can be read.
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeHotClassDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The second row opens the class with id 2.
        assertEquals(2, opened.getIntExtra("id", 0));
    }

    @Test
    public void theDetailExplainsTheClassAndSendsASignedOutUserToSignIn() throws Exception {
        HomeHotClassDetailActivity detail = openDetail(1);
        // The title is filled in after the class info arrives, so the test waits for non-empty
        // text.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_title).length() > 0);

        View page = detail.getWindow().getDecorView();
        assertEquals("MBA 全程班", text(page, R.id.tv_title));
        assertEquals("¥1980.00", text(page, R.id.tv_now_price));
        // The old price is shown with the same ¥ and two-decimal format as the current price.
        assertEquals("¥2980.00", text(page, R.id.tv_old_price));
        assertEquals("立即购买", text(page, R.id.tv_join));

        // No sign-in has happened in this test, so joining leads to the sign-in screen.
        page.findViewById(R.id.tv_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserJoinsAClassToBuyOnThePayPage() throws Exception {
        // Signed in before openDetail, so the join below goes to the pay page.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        HomeHotClassDetailActivity detail = openDetail(1);

        detail.findViewById(R.id.tv_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewPayActivity.class.getName(), opened.getComponent().getClassName());
        // The pay page receives the class id as "id".
        assertEquals(1, opened.getIntExtra("id", 0));
    }

    @Test
    public void aKeyOtherThanBackLeavesTheDetailOpen() throws Exception {
        HomeHotClassDetailActivity detail = openDetail(1);

        // onKeyDown is called directly with volume up instead of dispatching a key event.
        detail.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(detail.isFinishing());
    }
}
