package com.ralronex.wujiaxinli.commonlib.view.magicindicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The app's tab navigator of the collection and metal pages: the common navigator (titles from its
 * adapter, line indicator, following the pager).
 */
public class CommonNavigatorNew extends CommonNavigator {

    public CommonNavigatorNew(Context context) {
        super(context);
    }
}
