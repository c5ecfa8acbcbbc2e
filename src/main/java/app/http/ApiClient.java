/*
 * Builds Retrofit service proxies whose OkHttp client adds device, version, token and org headers
 * to requests and appends an md5 signature to two kinds of path. getInstance always makes a fresh
 * client with both flags cleared. withSkipJsonHeaders and withTokenHeader flip flags that the
 * interceptor reads from its own ApiClient on each request, so one client's flags never reach
 * another. The create methods differ only in base URL, and each builds a new OkHttpClient and
 * Retrofit.
 */
package app.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import ga.UserManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.endpoint.ApiUrls;

import app.util3.HashUtil;

import app.env.EnvType;

import app.mock.MockInterceptor;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.util.DensityUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import w30.h_2;

import app.pickmedia.AppConfig;

public class ApiClient {

    /**
     * Overwritten by every getInstance call; the interceptor reads its enclosing ApiClient, never
     * this field.
     */
    public static ApiClient instance;

    /**
     * Built by createGson. It is used only by buildSignature to parse JSON bodies; the Retrofit
     * converters use GsonConverterFactory.create() instead.
     */
    public Gson gson;
    public boolean skipJsonHeaders = false;
    public boolean useTokenHeader = false;

    public ApiClient() {
        gson = createGson();
    }

    /**
     * 每次创建新的 ApiClient 实例，并重置所有标志
     */
    public static ApiClient getInstance() {
        instance = new ApiClient();
        instance.skipJsonHeaders = false;
        instance.useTokenHeader = false;
        return instance;
    }

    /**
     * 创建配置好的 OkHttpClient
     */
    public final OkHttpClient createHttpClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(20, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);

        // 统一拦截器：添加请求头，并对特定接口追加签名
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Context context = AppConfig.getAppContext();

                // 使用原始请求构建新请求
                Request originalRequest = chain.request();
                // User-Agent concatenates model, OS version and app version; the spaces come only
                // from the literal prefixes, so model M, OS 13 and app 2.0 give "M Android13
                // V2.0".
                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .addHeader("User-Agent", String.format("%s%s%s"
                                , Build.MODEL
                                , " Android" + DensityUtils.getOsVersion()
                                , " V" + DensityUtils.getAppVersion(context)))
                        .method(originalRequest.method(), originalRequest.body());

                // 添加通用请求头
                requestBuilder.addHeader("platform", "android");
                requestBuilder.addHeader("appversion", DensityUtils.getAppVersion(context));

                // 根据需要添加JSON相关头（使用 ApiClient 的 skipJsonHeaders 标志）
                if (!getSkipJsonHeaders(ApiClient.this)) {
                    requestBuilder.addHeader("Content-Type", "application/json");
                    requestBuilder.addHeader("Accept", "application/vnd.example.v2+json");
                }

                // 添加用户认证头（使用 ApiClient 的 useTokenHeader 标志）
                String userToken = UserManager.instance.getToken();
                // A null or empty token sends no auth header. Otherwise one of token or
                // X-Auth-Token is sent, and userToken always goes with it.
                if (!TextUtils.isEmpty(userToken)) {
                    if (getUseTokenHeader(ApiClient.this)) {
                        requestBuilder.addHeader("token", userToken);
                    } else {
                        requestBuilder.addHeader("X-Auth-Token", userToken);
                    }
                    requestBuilder.addHeader("userToken", userToken);
                }

                // 只在预发布环境下添加Cookie
                if (ApiUrls.getEnvironment() == EnvType.PRE) {
                    requestBuilder.addHeader("Cookie", "ENV=stage;env=stage");
                }
                requestBuilder.addHeader("orgcode", AppConfig.getTypeSuffix());
                // Rules match whole segments anywhere in the path, so /v1/honor-api/x qualifies
                // but /honor-apix does not.
                List<String> pathSegments = originalRequest.url().pathSegments();

                // This rule is checked before the heartbeat rule, so a path holding honor-api,
                // learning and heartbeat takes this branch and is signed with the channel key.
                if (pathSegments.contains("honor-api")) {
                    long timestamp = System.currentTimeMillis();
                    // The signature is computed from originalRequest before timestamp and sign
                    // join the URL. It therefore covers the original query, the body and this same
                    // timestamp, which is then sent as well.
                    String sign = signUrl(ApiClient.this, timestamp, false, originalRequest);
                    HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder()
                            .addQueryParameter("timestamp", "" + timestamp)
                            .addQueryParameter("sign", sign);
                    // The host becomes ApiUrls.getApiHost() and the first segment is dropped, e.g.
                    // /honor-api/user/info becomes /user/info. The signature never includes host
                    // or path, so the rewrite leaves it unchanged.
                    if (AppConfig.isLingshouOrPeiyu()) {
                        httpUrlBuilder.host(ApiUrls.getApiHost()).removePathSegment(0);
                    }

                    return chain.proceed(requestBuilder.url(httpUrlBuilder.build()).build());
                }

                // Both segments must be present. The signature then uses the fixed heartbeat key
                // instead of the channel, and the host stays as it was.
                if (pathSegments.contains("learning") && pathSegments.contains("heartbeat")) {
                    long timestamp = System.currentTimeMillis();
                    String sign = signUrl(ApiClient.this, timestamp, true, originalRequest);
                    HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder()
                            .addQueryParameter("timestamp", "" + timestamp)
                            .addQueryParameter("sign", sign);

                    return chain.proceed(requestBuilder.url(httpUrlBuilder.build()).build());
                }

                return chain.proceed(requestBuilder.build());
            }
        });
        // Added after the header interceptor, so the mock sees requests that already carry the
        // headers and any sign parameters.
        if (ApiUrls.isMockEnabled()) {
            clientBuilder.addInterceptor(new MockInterceptor());
        }
        return clientBuilder.build();
    }

    public static boolean getSkipJsonHeaders(ApiClient instance) {
        return instance.skipJsonHeaders;
    }

    public static boolean getUseTokenHeader(ApiClient instance) {
        return instance.useTokenHeader;
    }

    public static String signUrl(ApiClient instance, long timestamp, boolean b, Request request) {
        return instance.buildSignature(timestamp, b, request);
    }

    /**
     * Turns each JSON string into a plain String, so signatures get a rather than "a". Numbers,
     * booleans, arrays, objects and null stay as JsonElement, which prints as JSON text. E.g.
     * {"a":"x","n":1,"o":{"k":2}} prints as a=x, n=1, o={"k":2}. A non-object root makes
     * getAsJsonObject throw.
     */
    public static HashMap deserializeStringMap(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // 如果是字符串类型的JSON元素，直接使用字符串值，避免额外的引号
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                map.put(entry.getKey(), value.getAsString());
            } else {
                // 对于非字符串类型，保留原始 JsonElement
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }

    /**
     * Each call builds a new OkHttpClient, so a proxy carries the flags of the ApiClient it came
     * from. The base URL is read from ApiUrls when the proxy is created.
     */
    public <T> T createService(Class<T> serviceClass) {
        return new Retrofit.Builder()
                .client(createHttpClient())
                .addCallAdapterFactory(h_2.a())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiUrls.getBaseUrl())
                .build()
                .create(serviceClass);
    }

    /**
     * Same as createService except for the base URL, ApiUrls.getCrmUrl().
     */
    public <T> T createServiceAlt(Class<T> serviceClass) {
        return new Retrofit.Builder()
                .client(createHttpClient())
                .addCallAdapterFactory(h_2.a())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiUrls.getCrmUrl())
                .build()
                .create(serviceClass);
    }

    /**
     * Same as createService except for the base URL, ApiUrls.getWordsUrl().
     */
    public <T> T createServiceWithTokenEnv(Class<T> serviceClass) {
        return new Retrofit.Builder()
                .client(createHttpClient())
                .addCallAdapterFactory(h_2.a())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiUrls.getWordsUrl())
                .build()
                .create(serviceClass);
    }

    /**
     * Registers deserializeStringMap for HashMap<String, Object>, the exact type that
     * buildSignature parses JSON bodies into.
     */
    public Gson createGson() {
        // 添加自定义适配器
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<HashMap<String, Object>>() {
                }.getType(), (JsonDeserializer<HashMap>) (json, typeOfT, context) ->
                        deserializeStringMap(json, typeOfT, context))
                .create();
    }

    /**
     * Same as createService except for the base URL, ApiUrls.getCoReviewUrl().
     */
    public <T> T createServiceWithLog(Class<T> serviceClass) {
        return new Retrofit.Builder()
                .client(createHttpClient())
                .addCallAdapterFactory(h_2.a())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiUrls.getCoReviewUrl())
                .build()
                .create(serviceClass);
    }

    /**
     * Same as createService except for the base URL; signing follows the same path rules as in
     * every other client.
     */
    public <T> T createServiceWithSign(Class<T> serviceClass) {
        return new Retrofit.Builder()
                .client(createHttpClient())
                .addCallAdapterFactory(h_2.a())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiUrls.getStudyUrl())
                .build()
                .create(serviceClass);
    }

    /**
     * Same as createService except for the base URL, ApiUrls.getTeUrl().
     */
    public <T> T createServiceWithRetry(Class<T> serviceClass) {
        return new Retrofit.Builder()
                .client(createHttpClient())
                .addCallAdapterFactory(h_2.a())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiUrls.getTeUrl())
                .build()
                .create(serviceClass);
    }

    public <T> T createDefaultService(Class<T> serviceClass) {
        return createService(serviceClass);
    }

    /**
     * 链式构建：配置跳过默认JSON头
     * @return 当前实例，支持链式调用
     */
    public ApiClient withSkipJsonHeaders() {
        this.skipJsonHeaders = true;
        return this;
    }

    /**
     * 链式构建：配置使用token头
     * @return 当前实例，支持链式调用
     */
    public ApiClient withTokenHeader() {
        this.useTokenHeader = true;
        return this;
    }

    /**
     * 生成请求签名
     */
    public final String buildSignature(long timestamp, boolean isTooken, Request request) {
        // TreeMap sorts the pairs by key and later puts replace earlier ones. So a query or body
        // field named timestamp overrides the argument, body fields override query fields, and
        // among repeated query names the last one wins.
        Map<String, Object> params = new TreeMap<>();
        params.put("timestamp", timestamp);

        // 提取查询参数
        HttpUrl url = request.url();
        for (int i = 0; i < url.querySize(); i++) {
            params.put(url.queryParameterName(i), url.queryParameterValue(i));
        }

        // 提取请求体参数（FormBody和JSON body）
        RequestBody body = request.body();
        // Form bodies are read field by field. Any other body counts only if its content type
        // mentions json, so multipart or plain bodies add nothing.
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                params.put(formBody.name(i), formBody.value(i));
            }
        } else if (body != null) {
            // 处理JSON body
            try {
                MediaType mediaType = body.contentType();
                if (mediaType != null && mediaType.toString().contains("json")) {
                    okio.Buffer buffer = new okio.Buffer();
                    body.writeTo(buffer);
                    String jsonString = buffer.readUtf8();
                    // Parsed with the custom gson, so string fields go in unquoted. An empty or
                    // malformed body throws, the catch below absorbs it, and signing goes on with
                    // the pairs already gathered.
                    params.putAll(gson.fromJson(jsonString, new TypeToken<HashMap<String, Object>>() {
                    }.getType()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 构建签名字符串
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            // Entries with no value, or whose value prints as empty, are left out of the string.
            if (stringObjectEntry.getValue() != null && !TextUtils.isEmpty(stringObjectEntry.getValue().toString())) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(stringObjectEntry.getKey()).append("=").append(stringObjectEntry.getValue().toString());
            }
        }

        // Example: timestamp=123, page=2, q="" gives "page=2&timestamp=123&key=K". The whole
        // string is lowercased before md5, and the result is upper-cased.
        String key = AppConfig.getChannel();
        if (isTooken) {
            key = "YOUR_HEARTBEAT_SIGN_KEY";
        }
        sb.append("&key=").append(key);
        // Values that differ only in letter case give the same signature. getBytes uses the
        // platform default charset.
        return HashUtil.md5(sb.toString().toLowerCase().getBytes()).toUpperCase();
    }
}
