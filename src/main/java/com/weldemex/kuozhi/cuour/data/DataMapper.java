/*
 * Converts between Java objects and JSON text through one shared Gson with HTML escaping turned
 * off, and turns a JSON array into a typed list. Callers reach it through getInstance, which is
 * also where the shared Gson gets built, so getInstance must run before any conversion.
 */
package com.weldemex.kuozhi.cuour.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import debug.DebugLog;

public class DataMapper {
    public static final String TAG = "DataMapper";

    private static DataMapper ourInstance;
    private static Gson mGson;

    public static DataMapper getInstance() {
        if (ourInstance == null) {
            ourInstance = new DataMapper();
        }
        return ourInstance;
    }

    private DataMapper() {
        mGson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public String beanToJson(Object jsonBean) {
        return mGson.toJson(jsonBean);
    }

    public <B> B jsonToBean(String result, Class<B> clazz){
        B jsonBean = mGson.fromJson(result, clazz);
        return jsonBean;

    }


    /**
     * 将字符串json解析成List<自定义Bean>
     *
     * @param json
     * @param clazz
     * @return List<自定义Bean>
     */
    public <B> List<B> jsonToListBean(String json, Class<B> clazz) {
        // The list exists before parsing starts, so a failure part-way returns the elements mapped
        // so far, possibly none, rather than throwing.
        List<B> beans = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray Jarray = parser.parse(json).getAsJsonArray();
            for (JsonElement obj : Jarray) {
                // Each element is mapped by a newly built default Gson rather than the shared
                // mGson.
                B bean = new Gson().fromJson(obj, clazz);
                beans.add(bean);
            }
        } catch (Exception e) {
            // Failures are only logged, so input that is malformed or is not an array gives an
            // empty list.
            DebugLog.error(TAG, e.getMessage());
        }

        return beans;
    }
}
