/*
 * Builds OkHttp request bodies and Request objects and wraps downloads in a progress Observable.
 * The body helpers assemble form-encoded, JSON, text and multipart bodies from string maps and
 * files, and createProgressRequestBody wraps a multipart body so its upload can be observed. All
 * Request factories end in the six-argument buildRequest, which appends parameters to GET URLs,
 * sets a Cache-Control max-age when asked and escapes a User-Agent header. md5Hex is a standalone
 * hashing helper.
 */
package com.baijiayun.network;

import android.text.TextUtils;

import com.baijiayun.network.model.ProgressModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.ByteString;

import retrofit2.Call;

/**
 * Helper class to wrap and provide okHttp utils.
 */
public class OkHttpHelper {
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    public static final MediaType MEDIA_TYPE_AUDIO = MediaType.parse("audio/*");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Files and fileTypes are matched by index, so fileTypes needs at least as many entries as
     * files. Every file shares the part name key and keeps its own file name. With no fields and
     * no files, build throws IllegalStateException because a multipart body needs at least one
     * part.
     */
    public static RequestBody batchUploadFileForm(final Map<String, String> adds,
                                                  String key,
                                                  List<File> files,
                                                  List<MediaType> fileTypes) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (adds != null && !adds.isEmpty()) {
            for (String k : adds.keySet()) {
                builder.addFormDataPart(k, adds.get(k));
            }
        }

        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                RequestBody fileBody = RequestBody.create(fileTypes.get(i), file);
                builder.addFormDataPart(key, file.getName(), fileBody);
            }
        }
        return builder.build();
    }

    private static Request buildRequest(HttpMethod method, RequestBody requestBody,
                                        String url, int cacheTime, Map<String, String> params) {
        return buildRequest(method, requestBody, url, cacheTime, null, params);
    }

    /**
     * The file part is added only when both key and file are present. Otherwise only the text
     * fields are sent, and build throws IllegalStateException if there are none.
     */
    public static RequestBody createMultiRequestBody(Map<String, String> params, String key, File file,
                                            MediaType mediaType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (String k : params.keySet()) {
                builder.addFormDataPart(k, params.get(k));
            }
        }

        if (!TextUtils.isEmpty(key) && file != null) {
            RequestBody fileBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart(key, file.getName(), fileBody);
        }

        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Subscribe to getProgressObservable before the request runs, because the PublishSubject
     * behind it does not replay earlier events.
     */
    public static ProgressRequestBody createProgressRequestBody(Map<String, String> params, String key, File file,
                                            MediaType mediaType) {
        RequestBody requestBody = createMultiRequestBody(params, key, file, mediaType);
        return new ProgressRequestBody(requestBody);
    }

    public static RequestBody createWithFormEncode(Map<String, String> kv) {
        // Unlike the multipart helpers, this one rejects an empty map up front.
        if (kv == null || kv.isEmpty()) {
            throw new IllegalArgumentException("kv is empty!");
        }

        FormBody.Builder formBody = new FormBody.Builder();
        for (String k : kv.keySet()) {
            String v = kv.get(k);
            formBody.add(k, v);
        }
        return formBody.build();
    }

    public static RequestBody createWithJson(String json) {
        return RequestBody.create(MEDIA_TYPE_JSON, json);
    }

    /**
     * Each file's media type is looked up under the file's own key, which also becomes the part
     * name, so mediaTypeMap must be non-null whenever files is non-empty.
     */
    public static RequestBody createWithMultiForm(final Map<String, String> kv,
                                                  final Map<String, File> files,
                                                  Map<String, MediaType> mediaTypeMap) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (kv != null && !kv.isEmpty()) {
            for (String k : kv.keySet()) {
                builder.addFormDataPart(k, kv.get(k));
            }
        }

        if (files != null && files.size() > 0) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                RequestBody fileBody = RequestBody.create(mediaTypeMap.get(entry.getKey()), file);
                builder.addFormDataPart(entry.getKey(), file.getName(), fileBody);
            }
        }

        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public static RequestBody createWithMultiForm(Map<String, String> params, String key, File file,
                                                  MediaType mediaType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (String k : params.keySet()) {
                builder.addFormDataPart(k, params.get(k));
            }
        }

        if (!TextUtils.isEmpty(key) && file != null) {
            RequestBody fileBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart(key, file.getName(), fileBody);
        }

        builder.setType(MultipartBody.FORM);
        return builder.build();
    }


    /**
     * The body is labelled text/x-markdown in UTF-8, whatever the content is.
     */
    public static RequestBody createWithString(String content) {
        return RequestBody.create(MEDIA_TYPE_MARKDOWN, content);
    }

    /**
     * 将控制字符和非 ASCII 字符转为 Unicode 转义形式，使其可以放入 header。
     */
    private static String encodeHeadInfo(String agent) {
        StringBuilder sb = new StringBuilder();
        char c;
        for (int i = 0, length = agent.length(); i < length; i++) {
            c = agent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static Observable<ProgressModel> getObservableOfDownloadProgress(Call<ResponseBody> call, File targetSaveFile) {
        // subscribeOn(io) moves the blocking execute and the file writes off the caller's thread.
        // A Call runs only once, so each returned Observable serves a single subscription.
        return Observable.create(new DownloadObservableOnSubscribe(call, targetSaveFile)).subscribeOn(Schedulers.io());
    }

    public static String md5Hex(String text) {
        try {
            // The UTF-8 bytes are hashed and rendered as 32 lowercase hex characters. Both checked
            // exceptions are wrapped in AssertionError because the Java platform is required to
            // provide MD5 and UTF-8.
            String hexStr = ByteString.of(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))).hex();
            return hexStr;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static Request newGetCall(String url) {
        return newGetCall(url, null, null);
    }

    public static Request newPostCall(String url, RequestBody body) {
        return newPostCall(url, body, null);
    }

    private static Request buildRequest(HttpMethod method, RequestBody requestBody,
                                        String url, int cacheTime, Map<String, String> params,
                                        Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty!!");
        }

        StringBuilder urlBuilder = new StringBuilder(url);
        // Only GET appends params to the URL. A '?' is added when absent, or a '&' when an
        // existing query does not end in '?' or '&'. Each pair is then written as k=v& without URL
        // encoding, so base/list with {a=1} becomes base/list?a=1&, and base/list?x=2 becomes
        // base/list?x=2&a=1&.
        if (HttpMethod.GET.getMethod().equals(method.getMethod())) {
            int indexOf = urlBuilder.indexOf("?");
            if (indexOf == -1) {
                urlBuilder.append("?");
            } else if (params != null && !params.isEmpty()
                    && urlBuilder.charAt(urlBuilder.length() - 1) != '?'
                    && urlBuilder.charAt(urlBuilder.length() - 1) != '&') {
                urlBuilder.append("&");
            }
            if (params != null) {
                for (String k : params.keySet()) {
                    String v = params.get(k);
                    urlBuilder.append(k).append("=").append(v).append("&");
                }
            }
        }

        String urlStr = urlBuilder.toString();

        Request.Builder requestBuilder = new Request.Builder();
        // OkHttp requires a null body for GET and a non-null body for POST, and throws
        // IllegalArgumentException otherwise.
        requestBuilder.method(method.getMethod(), requestBody);
        requestBuilder.url(urlStr);

        // A cacheTime of 0 or less adds no Cache-Control header.
        if (cacheTime > 0) {
            requestBuilder.cacheControl(new CacheControl.Builder().maxAge(cacheTime, TimeUnit.SECONDS).build());
        }

        if (headers != null && !headers.isEmpty()) {
            String v;
            for (String k : headers.keySet()) {
                v = headers.get(k);
                // Only the User-Agent value is escaped, and other header values reach addHeader
                // unchanged.
                if ("User-Agent".equals(k)) {
                    v = encodeHeadInfo(v);
                }
                requestBuilder.addHeader(k, v);
            }
        }

        return requestBuilder.build();
    }

    public static Request newGetCall(String url, Map<String, String> params) {
        return newGetCall(url, params, null);
    }

    public static Request newPostCall(String url, RequestBody body, Map<String, String> headers) {
        return buildRequest(HttpMethod.POST, body, url, 0, headers);
    }

    public static Request newGetCall(String url, Map<String, String> params, Map<String, String> headers) {
        return newGetCall(url, params, headers, 0);
    }

    /**
     * cacheTime is in seconds and becomes the max-age of the request's Cache-Control.
     */
    public static Request newGetCall(String url, Map<String, String> params,
                                     Map<String, String> headers, int cacheTime) {
        return buildRequest(HttpMethod.GET, null, url, cacheTime, params, headers);
    }

}
