package vv;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment results. A payment made in the WeChat pay mini program comes back through
 * onMiniProgramResult with a JSON message holding tradeNo, resultCode and resultInfo, and is
 * handed to the result listener.
 */
public class PayManager {

    private static PayManager instance;

    private ResultListener resultListener;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void onMiniProgramResult(String extMsg) {
        ResultListener listener = resultListener;
        if (listener == null || TextUtils.isEmpty(extMsg)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(extMsg);
            listener.onResult(json.optString("tradeNo"), json.optString("resultCode"), json.optString("resultInfo"));
        } catch (JSONException e) {
            listener.onResult("", "", extMsg);
        }
    }

    public void release() {
        resultListener = null;
    }

    public interface ResultListener {
        void onResult(String tradeNo, String resultCode, String resultInfo);
    }
}
