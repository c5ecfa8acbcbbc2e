// Stand-in for the Gensee SDK's expression table (com.gensee.chat.gif.SpanResource; not served).
// The SDK ships the expression pictures; there are none here, so the table is empty.
package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.Map;

public class SpanResource {

    public static Map<String, Drawable> getBrowMap(Context context) {
        return Collections.emptyMap();
    }
}
