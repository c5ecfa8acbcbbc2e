/*
 * Tests the shop's SortFragment and SearchFragment against products put straight into the room's
 * LiveShowVM. Each test stocks products, attaches a fragment with commitNow, drains the main
 * looper, and then reads row names through rowName, which lays the list out first. The last test
 * drives the sort adapter's itemMove directly to check a move onto a row that is not laid out.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveuibase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The live show's shop: the products on sale are listed in their order, and a search filters them by name. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class ShopFragmentsTest {

    /**
     * Both fragments require a ProductCallback. Every method here is empty, so these tests only
     * see what the fragments and adapter do themselves.
     */
    private final ProductAdapter.ProductCallback callback = new ProductAdapter.ProductCallback() {
        @Override public void onExplainProduct(LPLiveProductModel product) { }
        @Override public void onOpenProductDetail(LPLiveProductModel product) { }
        @Override public void onBackToShop(Fragment showProductFragment) { }
        @Override public void onOpenBrowserToBuy(LPLiveProductModel product) { }
        @Override public void onProductShelfStateChanged(LPLiveProductModel product, boolean isOnShelf) { }
    };

    @After
    public void tearDown() {
        LiveShowCallbackListener.INSTANCE.clear();
    }

    /**
     * Adds a product straight to the view model's list with serialNumber as its position in the
     * order. Price and discount are fixed because no test reads them.
     */
    private static void product(LiveShowVM shop, String id, String name, boolean onShelf, int order) {
        LPLiveProductModel p = new LPLiveProductModel();
        p.id = id;
        p.name = name;
        p.isOnShelf = onShelf;
        p.serialNumber = order;
        p.price = 99;
        p.discountPrice = 59;
        shop.getProducts().add(p);
    }

    private static String rowName(RecyclerView list, int position) {
        // Both measure specs are 0, which means UNSPECIFIED, and the layout at 1080 by 3000 then
        // lets the requested row be laid out so its view holder is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.live_show_product_name)).getText().toString();
    }

    /**
     * Three products, with the off-shelf one given the lowest order, 0. The expected lists show
     * that it never appears, whatever its order.
     */
    private LiveShowVM openShop(LiveShowActivity activity) {
        LiveShowVM shop = activity.getRouterViewModel().liveRoom.getLiveShowVM();
        product(shop, "1", "正念冥想课", true, 2);
        product(shop, "2", "亲子沟通课", true, 1);
        product(shop, "3", "冥想坐垫", false, 0);
        return shop;
    }

    @Test
    public void theProductsOnSaleAreListedInTheirOrder() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(1);
        openShop(activity);
        SortFragment sort = new SortFragment(callback);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sort).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = sort.requireView().findViewById(R.id.recycler_sort_result);
        // Only the two on-shelf products are listed, by ascending serialNumber: order 1 ("亲子沟通课")
        // comes before order 2 ("正念冥想课").
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("亲子沟通课", rowName(list, 0));
        assertEquals("正念冥想课", rowName(list, 1));
    }

    @Test
    public void aSearchFiltersTheProductsByName() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(0);
        openShop(activity);
        SearchFragment search = new SearchFragment(callback);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) search.requireView().findViewById(R.id.et_search_content)).setText("冥想");
        // Two names contain the query, but one product is off the shelf, so the count text and the
        // adapter both expect exactly one result.
        search.requireView().findViewById(R.id.iv_start_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = search.requireView().findViewById(R.id.recycler_search_result);
        assertEquals("共1件商品", ((TextView) search.requireView().findViewById(R.id.tv_search_result_count)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("正念冥想课", rowName(list, 0));
    }

    @Test
    public void aDragOntoARowNotLaidOutMovesTheProduct() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(1);
        LiveShowVM shop = activity.getRouterViewModel().liveRoom.getLiveShowVM();
        // Thirty on-shelf products whose id and serialNumber are both i, so at first the id of
        // each product matches its position.
        for (int i = 0; i < 30; i++) {
            product(shop, String.valueOf(i), "课程" + i, true, i);
        }
        SortFragment sort = new SortFragment(callback);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sort).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sort.requireView().findViewById(R.id.recycler_sort_result);
        // a short list: only its first rows are laid out
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // The last laid-out child is taken as a position, which holds because the list has not
        // scrolled. If three rows fit, lastShown is 2.
        int lastShown = list.getChildCount() - 1;

        // the bottom row on screen is dragged onto the last product, whose row is not laid out
        sort.getAdapter().itemMove(lastShown, 29);

        // After the move, the product from lastShown sits at index 29. With lastShown 2, the id
        // "2" is expected there even though row 29 was never laid out.
        assertEquals(String.valueOf(lastShown), sort.getAdapter().getProductList().get(29).id);
    }
}
