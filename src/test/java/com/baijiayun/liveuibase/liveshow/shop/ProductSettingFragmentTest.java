/*
 * Tests ProductSettingFragment attached to a room entered through LiveShowRoomHost. Its price
 * switch writes to the room's LiveShowVM, the switch follows changes made on that view model after
 * the main looper drains, and the close button calls the close listener.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveuibase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The shop's product settings: the price switch shows or hides prices for the room and follows the room's setting. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class ProductSettingFragmentTest {

    @After
    public void tearDown() {
        LiveShowCallbackListener.INSTANCE.clear();
    }

    @Test
    public void priceSwitchSetsTheRoomsPriceVisibilityAndFollowsIt() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        LiveShowVM show = activity.getRouterViewModel().liveRoom.getLiveShowVM();

        ProductSettingFragment settings = new ProductSettingFragment();
        List<Fragment> closed = new ArrayList<>();
        // The close listener is a Kotlin function type, so the lambda returns Unit.INSTANCE. It
        // records each fragment it is given, so the list size counts the calls.
        settings.setCloseListener(fragment -> { closed.add(fragment); return kotlin.Unit.INSTANCE; });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        SwitchCompat price = settings.requireView().findViewById(R.id.sw_price);
        // The switch starts checked in a freshly entered room.
        assertTrue(price.isChecked());

        // One click unchecks the switch and turns price visibility off on the view model.
        price.performClick();
        assertFalse(show.isProductPriceVisible());

        // A change made on the view model side reaches the switch only through main-looper work,
        // so the looper is drained before the check.
        show.setProductPriceVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(price.isChecked());

        settings.requireView().findViewById(R.id.iv_close).performClick();
        assertEquals(1, closed.size());
    }
}
