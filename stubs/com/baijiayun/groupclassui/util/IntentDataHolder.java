// Stand-in for the group-class UI library's data holder (not served): hands a screen the objects too
// large or live to put in its intent (the entered room), by key.
package com.baijiayun.groupclassui.util;

import java.util.HashMap;
import java.util.Map;

public class IntentDataHolder {
    private static final IntentDataHolder INSTANCE = new IntentDataHolder();
    private final Map<String, Object> data = new HashMap<>();

    public static IntentDataHolder getInstance() { return INSTANCE; }

    public void putData(String key, Object value) { data.put(key, value); }

    public Object getData(String key) { return data.get(key); }
}
