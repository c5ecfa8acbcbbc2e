/*
 * Wires a CouponListViewModel to a CouponTabViewModel the way a page would. Every list emission is
 * collected, and every coupon-count emission is passed, with the list's coupon type, into
 * updateTabs. After loadCoupons the test pumps the main looper until both a page and the tab list
 * exist. It then checks for one coupon, page state 4, counts of one and one, and tab titles that
 * carry those counts.
 */
package app.coupon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.wujiaxinli.module.mycoupon.bean.CouponTabBean;
import com.ralronex.wujiaxinli.module.order.bean.CouponItemBean;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.coupon.viewmodel.CouponListViewModel;
import app.coupon.viewmodel.CouponTabViewModel;

/** The coupon page: a tab's list loads its coupons, and the counts it brings name the two tabs. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class CouponViewModelsTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void aTabsCouponsLoadAndTheirCountsNameTheTabs() throws Exception {
        CouponListViewModel list = new CouponListViewModel();
        CouponTabViewModel tabs = new CouponTabViewModel();
        List<List<CouponItemBean>> pages = new ArrayList<>();
        // observeForever needs no lifecycle owner, so both observers stay attached for the whole
        // test, and each emitted page is appended to pages.
        list.listData.observeForever(pages::add);
        list.couponCountsLiveData.observeForever(counts -> tabs.updateTabs(counts, list.couponType));
        list.loadCoupons();
        // At most 500 rounds of idling and 10 ms sleeps, about 5 s. Both conditions must hold
        // before it stops, so neither the page assertion nor the tab assertion reads a value that
        // has not been posted yet.
        for (int i = 0; i < 500 && (pages.isEmpty() || tabs.listData.getValue() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, pages.get(0).size());
        // The expected value is boxed with Integer.valueOf, so assertEquals compares it with the
        // LiveData's Integer by equals.
        assertEquals(Integer.valueOf(4), list.pageState.getValue());
        assertArrayEquals(new Integer[]{1, 1}, list.couponCounts);
        List<CouponTabBean> named = tabs.listData.getValue();
        // Each title is the tab label followed by its count in parentheses, taken from
        // couponCounts {1, 1}: "(1)" on the first tab and "(1)" on the second.
        assertEquals("可用优惠券 (1)", named.get(0).getTitle());
        assertEquals("不可用优惠券 (1)", named.get(1).getTitle());
    }
}
