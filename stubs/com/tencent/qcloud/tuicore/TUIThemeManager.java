// Stand-in for Tencent TUIKit tuicore (not served): only the members the app calls, over the IM stand-in.
// A theme attribute that the context's theme lacks is answered from TUIKit's light theme
// (style TUIChatLightTheme), which TUIKit applies by default.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.util.TypedValue;

public class TUIThemeManager {
    /** The resource that the theme attribute attrId points at in context's theme, or 0. */
    public static int getAttrResId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(attrId, value, true)) {
            return value.resourceId;
        }
        if (context != null) {
            android.content.res.Resources.Theme light = context.getResources().newTheme();
            light.applyStyle(R.style.TUIChatLightTheme, true);
            if (light.resolveAttribute(attrId, value, true)) {
                return value.resourceId;
            }
        }
        return 0;
    }
}
