/*
 * Tests the explained-product card in LiveShowActivity. The explain helper stocks LiveShowVM with
 * one on-shelf product, sets the partner-config flag, requests that product be explained and
 * drains the main looper. Each test then drives the card: it closes it, ends the explanation,
 * sends a stock update, or taps the card, and reads the views straight from the activity.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductInventoryModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveuibase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The product the teacher explains: its card over the live show, its stock and its detail page. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class ShopExplainFragmentTest {

    @After
    public void tearDown() {
        LiveShowCallbackListener.INSTANCE.clear();
    }

    /**
     * Product "1" costs 99 with a discount price of 59. Its buyUrl is about:blank, a page that
     * needs no network.
     */
    private static LiveRoom explain(LiveShowActivity activity) {
        LiveRoom room = activity.getRouterViewModel().liveRoom;
        LPLiveProductModel product = new LPLiveProductModel();
        product.id = "1";
        product.name = "Tea set";
        product.price = 99;
        product.discountPrice = 59;
        product.isOnShelf = true;
        product.buyUrl = "about:blank";
        room.getLiveShowVM().getProducts().add(product);
        // The partner flag for the recommend-product popup is set before the explain request is
        // made.
        room.getPartnerConfig().enableLiveSellrecommendProductPopup = true;
        room.getLiveShowVM().requestExplainProduct("1");
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    private static int visibility(LiveShowActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void theExplainedProductShowsUntilTheExplanationEnds() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        LiveRoom room = explain(activity);

        assertEquals(View.VISIBLE, visibility(activity, R.id.shop_explain_product_container));
        assertEquals(View.VISIBLE, visibility(activity, R.id.shop_explain_close_container));
        assertEquals("Tea set", ((TextView) activity.findViewById(R.id.shop_explain_product_name)).getText().toString());
        // The discount price is shown with a currency sign and two decimals (59 becomes "¥59.00"),
        // and the list price is shown as plain "99.00".
        assertEquals("¥59.00", ((TextView) activity.findViewById(R.id.shop_explain_product_real_price)).getText().toString());
        assertEquals("99.00", ((TextView) activity.findViewById(R.id.shop_explain_product_price)).getText().toString());

        // Tapping the close area swaps it for its small variant instead of removing the card.
        activity.findViewById(R.id.shop_explain_close_container).performClick();
        assertEquals(View.GONE, visibility(activity, R.id.shop_explain_close_container));
        assertEquals(View.VISIBLE, visibility(activity, R.id.shop_explain_close_small));

        // A new explain request with no product id ends the explanation and hides the whole card.
        room.getLiveShowVM().requestExplainProduct("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(activity, R.id.shop_explain_product_container));
    }

    @Test
    public void aProductWhoseStockRanOutCantBeBought() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        LiveRoom room = explain(activity);
        LPLiveProductInventoryModel stock = new LPLiveProductInventoryModel();
        // The stock update's numeric id 1 refers to the product whose string id is "1". With
        // virtual stock open and at 0, the card shows sold out, hides the time container and
        // disables buying.
        stock.id = 1;
        stock.virtualInventoryIsOpen = true;
        stock.virtualInventory = 0;

        room.getLiveShowVM().onSellProductInventoryChange(stock);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, visibility(activity, R.id.live_show_sold_out_container));
        assertEquals(View.GONE, visibility(activity, R.id.live_show_sold_time_container));
        assertFalse(activity.findViewById(R.id.shop_explain_product_buy_btn).isEnabled());
    }

    @Test
    public void tappingTheCardOpensTheProductPage() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        explain(activity);

        // Tapping the card itself, not the buy button, opens the product's detail web view.
        activity.findViewById(R.id.shop_explain_product_container).performClick();

        assertEquals(View.VISIBLE, visibility(activity, R.id.shop_explain_product_detail_webview));
    }
}
