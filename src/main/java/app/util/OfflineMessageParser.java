/*
 * Turns an offline push payload into an OfflineMessageBean. Gson reads the JSON into a container
 * and its entity is taken out. validateOfflineMessage accepts the entity only for version 1 with
 * action 1 or 2; every other outcome, including empty input and malformed JSON, yields null.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.liteav.trtccalling.model.impl.base.OfflineMessageBean;
import com.tencent.liteav.trtccalling.model.impl.base.OfflineMessageContainerBean;

public class OfflineMessageParser {

    public static final String TAG = "b0";

    public static OfflineMessageBean parseOfflineMessage(String data) {
        if(TextUtils.isEmpty(data)){
            return null;
        }
        OfflineMessageContainerBean container = null;
        try {
            Gson gson = new Gson();
            container = gson.fromJson(data, OfflineMessageContainerBean.class);
        } catch (Exception e) {
            // Gson errors are logged and leave container null, so the method returns null rather
            // than throwing.
            Log.e(TAG, "getOfflineMessageBeanFromContainer: "+e.getMessage() );
        }
        if (container == null) {
            return null;
        }
        return validateOfflineMessage(container.entity);
    }

    public static OfflineMessageBean validateOfflineMessage(OfflineMessageBean message) {
        if (message == null) {
            return null;
        }
        if (message.version == 1 && (message.action == 1
                || message.action == 2)) {
            return message;
        } else {
            Log.e(TAG, "unknown version: " + message.version + " or action: " + message.action);
            return null;
        }
    }
}
