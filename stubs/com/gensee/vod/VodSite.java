// Stand-in for the Gensee SDK's recording site (com.gensee.vod.VodSite; not served). The SDK asks
// the site's server for the recording the parameters name; there is no such server here, so the
// recording is the one the parameters give by number. A parameter set without domain or number is
// refused with the SDK's parameter error.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;

import java.util.List;

public class VodSite {

    public static final int ERR_PARAM = -107;

    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodErr(int code);

        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        OnVodListener target = listener;
        if (target == null) {
            return;
        }
        if (param == null || TextUtils.isEmpty(param.getDomain()) || TextUtils.isEmpty(param.getNumber())) {
            mainHandler.post(() -> target.onVodErr(ERR_PARAM));
            return;
        }
        String vodId = param.getNumber();
        mainHandler.post(() -> target.onVodObject(vodId));
    }
}
