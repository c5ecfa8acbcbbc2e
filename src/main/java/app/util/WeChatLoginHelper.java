/*
 * Runs a WeChat OAuth login and reports one result through a LoginCallback. start watches the
 * calling activity and sends the auth request, and each time that activity resumes a one-second
 * timer treats a missing result as cancellation. requestAccessToken exchanges a code for an access
 * token, fetches the user profile and posts the outcome to the main thread. Each notify method
 * invokes the callback at most once, clears it and calls reset, which unregisters the watcher and
 * the timer.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rp.MiniProgramManager;
import app.endpoint.ApiUrls;

public class WeChatLoginHelper {
    /**
     * Lazily created singleton; the network callbacks report through getInstance rather than a
     * captured reference.
     */
    public static WeChatLoginHelper instance;
    /**
     * The activity being watched; start sets it and reset clears it.
     */
    public Activity activity;
    public Handler handler;
    /**
     * Used once: each notify method nulls it after calling it, so later results reach no one.
     */
    public LoginCallback callback;

    public Runnable timeoutRunnable = () -> {
        WeChatLoginHelper.this.onTimeout();
    };
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Destroying the watched activity ends the flow as cancelled, which also unregisters
            // these callbacks.
            if (activity == WeChatLoginHelper.this.activity) {
                WeChatLoginHelper.this.notifyCancelled();
            }

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (activity == WeChatLoginHelper.this.activity) {
                // Pausing, such as while another app is in front, removes any pending timeout, so
                // the timeout only runs while the activity is visible.
                handler.removeCallbacks(timeoutRunnable);
            }

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            if (activity == WeChatLoginHelper.this.activity) {
                // After a resume, a result must arrive within 1000 ms or notifyCancelled runs. A
                // result that comes first calls reset, which removes this runnable.
                handler.postDelayed(timeoutRunnable, 1000L);
            }

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }
    };

    public WeChatLoginHelper() {
        // A main-looper handler, so the timeout and every notify posted from network threads run
        // on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static WeChatLoginHelper getInstance() {
        if (instance == null) {
            instance = new WeChatLoginHelper();
        }

        return instance;
    }

    public final void notifyCancelled() {
        if (callback != null) {
            callback.onFail(-1, "用户取消操作");
            callback = null;
        }

        reset();
    }

    public final void onTimeout() {
        notifyCancelled();
    }

    public void requestAccessToken(String code) {
        // Exchanges the authorization code for openid and access_token; the URL passes through
        // ApiUrls.onServer before use.
        String url = ApiUrls.onServer("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + MiniProgramManager.getInstance().getAppId() + "&secret=" + MiniProgramManager.getInstance().getAppSecret() + "&code=" + code + "&grant_type=authorization_code");
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = (new Request.Builder()).url(url).build();
        // enqueue runs asynchronously, so these callbacks arrive off the main thread and post to
        // handler before touching callback.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WeChatLoginHelper.this.handler.post(() -> {
                    notifyNetworkError(e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any response body is parsed; one lacking openid or access_token makes getString
                // throw JSONException, reported as -1.
                String data = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("openid", jsonObject.getString("openid"));
                    params.put("access_token", jsonObject.getString("access_token"));
                    // The second request uses both values from the token response to fetch the
                    // profile.
                    String userInfoUrl = ApiUrls.onServer("https://api.weixin.qq.com/sns/userinfo?access_token=" + jsonObject.getString("access_token") + "&openid=" + jsonObject.getString("openid"));
                    OkHttpClient userOkHttpClient = new OkHttpClient();
                    Request userRequest = (new Request.Builder()).url(userInfoUrl).build();
                    userOkHttpClient.newCall(userRequest).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            WeChatLoginHelper.this.handler.post(() -> {
                                notifyUserInfoError(e);
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The raw profile JSON goes to the callback unparsed, with code 1.
                            String userInfoData = response.body().string();
                            WeChatLoginHelper.this.handler.post(() -> {
                                notifyUserInfo(userInfoData);
                            });
                        }

                        private void notifyUserInfoError(IOException e) {
                            // Network failures report code 0 with the exception text, whereas data
                            // errors use -1.
                            WeChatLoginHelper.getInstance().notifyFail(0, e.toString());
                        }

                        private void notifyUserInfo(String userInfoData) {
                            WeChatLoginHelper.getInstance().notifySuccess(1, userInfoData);
                        }
                    });
                } catch (JSONException e) {
                    Log.e("WeChatLoginHelper", e.toString());
                    WeChatLoginHelper.this.handler.post(() -> {
                        notifyDataError();
                    });
                }

            }

            private void notifyNetworkError(IOException e) {
                WeChatLoginHelper.getInstance().notifyFail(0, e.toString());
            }

            private void notifyDataError() {
                WeChatLoginHelper.getInstance().notifyFail(-1, "处理数据出错");
            }
        });
    }

    /**
     * A second call after a result only runs reset, because callback is already null.
     */
    public void notifyFail(int errorNo, String msg) {
        if (callback != null) {
            callback.onFail(errorNo, msg);
            callback = null;
        }

        reset();
    }

    public void notifySuccess(int errorNo, String data) {
        if (callback != null) {
            callback.onSuccess(errorNo, data);
            callback = null;
        }

        reset();
    }

    /**
     * Unregisters only if an activity was recorded, then always removes a pending timeout; the
     * callback itself is left untouched.
     */
    public void reset() {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            activity = null;
        }

        handler.removeCallbacks(timeoutRunnable);
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void start(Context context) {
        // Without WeChat installed only a toast is shown; no callback fires and nothing is
        // registered.
        if (!WeChatShareUtils.isWeChatInstalled(context)) {
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
        } else {
            // A non-activity context still sends the request, but with no lifecycle watching and
            // no timeout.
            if (context instanceof Activity) {
                activity = (Activity) context;
                activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }

            // Results go to whatever callback is set when they arrive; if none is set, they are
            // dropped and only reset runs.
            MiniProgramManager.getInstance().sendAuthRequest(context);
        }
    }

    public interface LoginCallback {
        void onSuccess(int code, String data);

        void onFail(int code, String msg);
    }
}
