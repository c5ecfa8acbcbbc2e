package shumei;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.weldemex.commonlib.business.shumei.bean.ShuMeiResponseBean;

import java.io.IOException;

import app.endpoint.ApiUrls;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Content check (text and pictures) before a nickname, avatar or chat message goes out. The
 * content is set first (setContent/setText) and sent by check, or given and sent at once by
 * check(text, type) / checkText. The answer comes back on the main thread to the callback; a failed
 * request is an error.
 */
public class ShuMeiChecker {

    /** Where the checks go: the check service's path on the app's server setting. */
    public static String checkPath = "shumei/check";

    private static final ShuMeiChecker INSTANCE = new ShuMeiChecker();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ShuMeiCheckCallback callback;
    private String content;
    private String contentKey = "text";
    private int type;

    public interface ShuMeiCheckCallback {
        void onResult(ShuMeiResponseBean result);

        void onError();
    }

    public static ShuMeiChecker getInstance() {
        return INSTANCE;
    }

    public void setCallback(ShuMeiCheckCallback callback) {
        this.callback = callback;
    }

    /** A picture, Base64 encoded. */
    public void setContent(String base64Image) {
        content = base64Image;
        contentKey = "img";
        type = 0;
    }

    public void setContent(String text, int type) {
        setText(text, type);
    }

    public void setText(String text, int type) {
        content = text;
        contentKey = "text";
        this.type = type;
    }

    /** Checks the content set before; without content it only keeps the callback. */
    public void check(ShuMeiCheckCallback callback) {
        this.callback = callback;
        if (content != null) {
            send();
        }
    }

    public void check(String text, int type) {
        setText(text, type);
        send();
    }

    public void checkText(String text, int type) {
        check(text, type);
    }

    private void send() {
        final ShuMeiCheckCallback target = callback;
        String server = ApiUrls.getServerUrl();
        FormBody body = new FormBody.Builder()
                .add(contentKey, content == null ? "" : content)
                .add("type", String.valueOf(type))
                .build();
        content = null;
        if (server == null) {
            post(target, null, true);
            return;
        }
        Request request = new Request.Builder().url(server + "/" + checkPath).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(target, null, true);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        post(target, null, true);
                        return;
                    }
                    ShuMeiResponseBean bean = new Gson().fromJson(response.body().string(), ShuMeiResponseBean.class);
                    post(target, bean, false);
                } catch (RuntimeException | IOException e) {
                    post(target, null, true);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void post(final ShuMeiCheckCallback target, final ShuMeiResponseBean bean, final boolean error) {
        if (target == null) {
            return;
        }
        mainHandler.post(() -> {
            if (error) {
                target.onError();
            } else {
                target.onResult(bean);
            }
        });
    }
}
