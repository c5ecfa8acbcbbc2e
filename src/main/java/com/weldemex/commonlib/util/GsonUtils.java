package com.weldemex.commonlib.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads a bean from JSON text; text that is no valid JSON for it gives null.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
