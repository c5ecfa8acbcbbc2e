/*
 * Builds Retrofit API services on an OkHttp client that adds device, app, token and environment
 * headers to each outgoing request and appends a timestamp and a sign query parameter. signRequest
 * computes the sign from the original request's query, form or JSON body plus the timestamp. It
 * parses JSON bodies with the instance's Gson so that body values turn into predictable strings.
 * getInstance creates the shared instance on its first call. Each createApi or createService call
 * builds a new client and a new Retrofit object.
 */
package app.network;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import app.env.EnvConfig;
import app.env.EnvType;
import app.net.url.ServerUrls;
import app.pickmedia.AppConfig;
import app.util.PriceFormatter;
import app.util.UserSession;
import app.util3.DebugUtils;
import app.util3.HashUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.interceptor.LoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;

import w30.h_2;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络管理
 */
public class NetworkManager {

    /**
     * Set lazily by getInstance; the constructor is public, so other instances can also be made.
     */
    public static NetworkManager instance;

    /**
     * Holds the Gson built by createGson, with its map adapter; signRequest uses it to parse JSON
     * request bodies. The Retrofit converter does not use it, because
     * GsonConverterFactory.create() brings its own default Gson.
     */
    public Gson gson;

    /**
     * 单例模式
     */
    public static NetworkManager getInstance() {
        // Created on the first call, then returned unchanged on every later call.
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public NetworkManager() {
        gson = createGson();
    }

    /**
     * 获取retrofit服务的Api接口
     */
    public <T> T createService(Class<T> service) {
        // Each call builds a new OkHttpClient through createClient and a new Retrofit. The base
        // URL is read from ServerUrls.getStudyUrl() when the call is made.
        Retrofit retrofit = new Retrofit.Builder()
                .client(createClient())
                .addCallAdapterFactory(h_2.a())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerUrls.getStudyUrl())
                .build();
        return retrofit.create(service);
    }

    /**
     * Same construction as createService; LoginRepository gets its ApiService through this method.
     */
    public <T> T createApi(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(createClient())
                .addCallAdapterFactory(h_2.a())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerUrls.getStudyUrl())
                .build();
        return retrofit.create(service);
    }

    public Gson createGson() {
        // Registers deserializeMap only for HashMap<String, Object>, the type signRequest asks
        // for, so every other type keeps Gson's default handling.
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<HashMap<String, Object>>() {
                }.getType(), new JsonDeserializer<HashMap>() {
                    public HashMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        return deserializeMap(json, typeOfT, context);
                    }
                })
                .create();
    }

    /**
     * Keeps string values as plain Java strings and every other value as its JsonElement, whose
     * toString is its JSON text. Example: {"n":5,"s":"x"} gives n as a JsonPrimitive that prints 5
     * and s as the unquoted x, where Gson's default Object mapping would turn 5 into the Double
     * 5.0. Input that is not a JSON object makes getAsJsonObject throw.
     */
    public static HashMap deserializeMap(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        HashMap result = new HashMap();
        for (Map.Entry entry : json.getAsJsonObject().entrySet()) {
            JsonElement value = (JsonElement) entry.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                result.put(entry.getKey(), value.getAsString());
            } else {
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }

    /**
     * 创建OkHttp客户端
     */
    public final OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, write and read each time out after 20 seconds.
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        // Application interceptor that rebuilds the request with headers and the signed URL. It
        // runs before the logging interceptor added below, so logs show the final headers and
        // query.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // If Build.MODEL is X1, getOsVersion returns 12 and the version name is 3.2, the
                // value is "X1 Android12 V3.2".
                Request.Builder newRequest = request.newBuilder()
                        .addHeader("User-Agent", String.format("%s%s%s", Build.MODEL, " Android" + PriceFormatter.getOsVersion(), " V" + PriceFormatter.getVersionName(AppConfig.getAppContext())))
                        .method(request.method(), request.body());
                newRequest.addHeader("platform", "android");
                newRequest.addHeader("appversion", PriceFormatter.getVersionName(AppConfig.getAppContext()));
                newRequest.addHeader("showTest", EnvConfig.INSTANCE.getVisibleUserType().getValue() + "");
                // Joining with an empty string turns a null value into the text "null" instead of
                // leaving the header out; the same holds for the headers around it.
                newRequest.addHeader("oaid", AppConfig.getChannelCode() + "");
                newRequest.addHeader("shumeiDeviceId", AppConfig.getSubChannel() + "");
                newRequest.addHeader("androidVendors", Build.MANUFACTURER + "");
                newRequest.addHeader("originalUa", WebSettings.getDefaultUserAgent(AppConfig.getAppContext()));
                // signRequest decides whether to parse the body as JSON from the body's own media
                // type, not from this header.
                newRequest.addHeader("Content-Type", "application/json");
                newRequest.addHeader("Accept", "application/vnd.weldemex.v2+json");
                String token = UserSession.getToken();
                // The token goes out under two header names, and only when it is non-empty.
                if (!TextUtils.isEmpty(token)) {
                    newRequest.addHeader("X-Auth-Token", token);
                    newRequest.addHeader("userToken", token);
                }

                //兼容测试环境
                if (ServerUrls.getCurrentEnv() == EnvType.PRE) {
                    // Added only when ServerUrls reports the PRE environment.
                    newRequest.addHeader("Cookie", "ENV=stage;env=stage");
                }
                newRequest.addHeader("appBizSource", AppConfig.getAppVersion());
                newRequest.addHeader("orgcode", AppConfig.getTypeSuffix());

                // sign
                long timestamp = System.currentTimeMillis();
                // Signs the original request, before timestamp and sign are added to its URL, so
                // the sign never covers itself; the same timestamp value goes into both the
                // signature and the URL.
                String sign = signRequest(timestamp, request);

                // Headers come from newRequest, while the URL gets the two parameters appended
                // after any query it already has.
                request = newRequest.url(
                        request.url().newBuilder()
                                .addQueryParameter("timestamp", timestamp + "")
                                .addQueryParameter("sign", sign)
                                .build()
                ).build();
                return chain.proceed(request);
            }
        });
        // The logging interceptor is attached only when DebugUtils reports debug mode.
        if (DebugUtils.isDebugMode(AppConfig.getAppContext())) {
            builder.addInterceptor(new LoggingInterceptor());
        }
        OkHttpClient client = builder.build();
        return client;
    }

    /**
     * Builds sorted key=value pairs from the timestamp, the query and the body, then adds
     * &key=..., lowercases the whole string and hashes it. Example: page=2 and body {"name":"Ab"}
     * give "name=ab&page=2&timestamp=...&key=...".
     */
    public final String signRequest(long timestamp, Request request) {
        // The timestamp is put in first, so it always takes part in the signature. The TreeMap
        // keeps keys in case-sensitive string order.
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", timestamp);
        TreeMap<String, Object> treeMap = new TreeMap(params);

        HttpUrl httpUrl = request.url();
        // A repeated query name keeps only its last value, and a query parameter named timestamp
        // would replace the one put in above.
        for (int i = 0; i < httpUrl.querySize(); i++) {
            treeMap.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
        }

        RequestBody requestBody = request.body();
        // Form fields overwrite query parameters of the same name; a body that is neither form nor
        // JSON adds nothing.
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            // form
            for (int j = 0; j < formBody.size(); j++) {
                treeMap.put(formBody.name(j), formBody.value(j));
            }
        } else if (requestBody != null) {
            try {
                MediaType mediaType = requestBody.contentType();
                // The test is a substring match on the full media type, so "application/json;
                // charset=utf-8" also qualifies.
                if (mediaType != null && mediaType.toString().contains("json")) {
                    Buffer bodyBuffer = new Buffer();
                    // Copies the body into a buffer for reading; chain.proceed still sends the
                    // request's own body object.
                    requestBody.writeTo(bodyBuffer);
                    String mResult = bodyBuffer.readUtf8();
                    // Uses the instance gson, so values follow deserializeMap: strings are kept as
                    // they are, while numbers, booleans, arrays and objects print as their JSON
                    // text.
                    HashMap<String, Object> bodyData = gson.fromJson(mResult, new TypeToken<HashMap<String, Object>>() {
                    }.getType());

                    // Body keys are added last and win over query and form keys of the same name.
                    // An empty body makes fromJson return null and putAll throw, which the catch
                    // below absorbs; the sign is then built without any body fields.
                    treeMap.putAll(bodyData);
                }
            } catch (Exception e) {
                // A read or parse failure is only printed, and signing goes on with the fields
                // gathered so far.
                e.printStackTrace();
            }
        }

        StringBuilder signValue = new StringBuilder();
        for (java.util.Map.Entry<String, Object> entry : treeMap.entrySet()) {
            // Pairs with no value or an empty value are left out of the signature.
            if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString())) {
                continue;
            }
            // The separator goes only between pairs, so the string never starts with &.
            if (signValue.length() > 0) {
                signValue.append("&");
            }
            signValue.append(entry.getKey()).append("=").append(entry.getValue().toString());
        }
        // The key pair is always appended last, after the sorted pairs, and is not sorted with
        // them.
        signValue.append("&").append("key").append("=").append("SIGN_KEY_PLACEHOLDER");
        // Lowercasing comes after sorting, so keys B and a stay in the order B, a and come out as
        // b=...&a=....
        String signStr = signValue.toString().toLowerCase();
        // getBytes uses the platform default charset; the hash string is uppercased before it is
        // used as the sign parameter.
        return HashUtils.hash(signStr.getBytes()).toUpperCase();
    }
}
