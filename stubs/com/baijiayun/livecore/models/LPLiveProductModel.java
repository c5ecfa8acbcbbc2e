// Stand-in for the live SDK's shop product (the live-class SDK is not served): a product of the live
// room's shop, its prices, shelf state, order, sales and the stock countdown it is sold under.
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;

public class LPLiveProductModel {
    public String id = "";
    public String name;
    public String imgUrl;
    public String buyUrl;
    public double price;
    public double discountPrice;
    /** Whether the struck-through original price is hidden beside the discount price. */
    public boolean isDiscountPriceHide;
    /** The product's place in the on-sale list (1 first). */
    public int serialNumber;
    public boolean isOnShelf;
    public boolean showSold;
    public LPConstants.LiveSoldCountType soldCountType = LPConstants.LiveSoldCountType.TOTAL_SALE_COUNT;
    public int totalSaleCount;
    public int virtualSaleCount;
    public int roomSaleCount;
    /** The stock countdown: it starts at beginTime (s) and lowers the virtual stock by reducePercent over duration (s), or clears it over cleaningSeconds. */
    public long beginTime;
    public boolean isStopTask;
    public long cleaningSeconds;
    public long duration;
    public double reducePercent;
    public long virtualInventory;
    private boolean virtualInventoryIsOpen;

    public boolean isVirtualInventoryIsOpen() { return virtualInventoryIsOpen; }

    public void setVirtualInventoryIsOpen(boolean open) { virtualInventoryIsOpen = open; }
}
