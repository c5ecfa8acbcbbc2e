package com.weldemex.kuozhi.cuour.view.magicindicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The app's tab navigator (the live rounds' tabs): the common navigator, titles from its adapter,
 * a line indicator, following the selection.
 */
public class CommonNavigatorNew extends CommonNavigator {

    public CommonNavigatorNew(Context context) {
        super(context);
    }
}
