package oss;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.ralronex.common.utils.oss.bean.OssData;

import java.io.File;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.pickmedia.AppConfig;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the OSS bucket that an {@link OssData} (the upload authority of
 * /listener/getOssAuthority) names, by OSS's form upload: a multipart POST to the bucket's
 * endpoint with the object key, the access key id, a policy signed with the access key secret and
 * the STS token. An upload answers the object's URL, or null when it fails.
 * <p>
 * Without a callback an upload blocks (callers run it on an IO thread). With a callback
 * ({@link #setCallback}/{@link #setListener}) it runs on a worker thread and the callback gets the
 * URL in a one-item list, or an empty list when it failed.
 */
public class OssUploader {

    public interface UploadCallback {
        void onUploadResult(List<String> urls);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Pattern LOCATION = Pattern.compile("<Location>([^<]*)</Location>");

    private final OssData ossData;
    private UploadCallback callback;

    public OssUploader(OssData ossData) {
        this.ossData = ossData;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void setListener(UploadCallback listener) {
        this.callback = listener;
    }

    /** Uploads the file under the bucket's root. */
    public String upload(File file) {
        return upload(null, file);
    }

    /** Uploads the file into the folder {@code dir} of the bucket. */
    public String upload(String dir, File file) {
        return start(dir, file.getName(), () -> RequestBody.create(file, type(file.getName())));
    }

    /** Uploads the content that {@code uri} points at, named {@code fileName}, into {@code dir}. */
    public String upload(String dir, String fileName, Uri uri) {
        return start(dir, fileName, () -> {
            Context context = AppConfig.getAppContext();
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return RequestBody.create(in.readAllBytes(), type(fileName));
            }
        });
    }

    private interface Body {
        RequestBody open() throws Exception;
    }

    private String start(String dir, String fileName, Body body) {
        UploadCallback cb = callback;
        if (cb == null) {
            return post(dir, fileName, body);
        }
        new Thread(() -> {
            String url = post(dir, fileName, body);
            cb.onUploadResult(url == null ? Collections.emptyList() : Collections.singletonList(url));
        }, "oss-upload").start();
        return null;
    }

    private String post(String dir, String fileName, Body body) {
        try {
            String name = fileName == null ? "" : fileName;
            int dot = name.lastIndexOf('.');
            String key = (dir == null || dir.isEmpty() ? "" : dir + "/")
                    + UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot));
            String endpoint = ossData.getEndpoint().replaceAll("/+$", "");
            String policy = policy(key);
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("key", key)
                    .addFormDataPart("OSSAccessKeyId", ossData.getAccessKeyId())
                    .addFormDataPart("policy", policy)
                    .addFormDataPart("Signature", sign(policy))
                    .addFormDataPart("success_action_status", "201");
            if (ossData.getSecurityToken() != null) {
                form.addFormDataPart("x-oss-security-token", ossData.getSecurityToken());
            }
            form.addFormDataPart("file", name.isEmpty() ? key : name, body.open());
            Request request = new Request.Builder().url(endpoint).post(form.build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return null;
                }
                Matcher location = LOCATION.matcher(response.body() == null ? "" : response.body().string());
                return location.find() ? location.group(1) : endpoint + "/" + key;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The upload policy: valid for an hour, for this bucket and this key only. */
    private String policy(String key) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String json = "{\"expiration\":\"" + iso.format(new Date(System.currentTimeMillis() + 3600_000L))
                + "\",\"conditions\":[{\"bucket\":\"" + ossData.getBucketName() + "\"},[\"eq\",\"$key\",\"" + key + "\"]]}";
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private String sign(String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(ossData.getAccessKeySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static MediaType type(String fileName) {
        String type = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
