/*
 * Logs the outcome of a Tencent IM logout under the TrtcCallHelper tag; the error code and
 * description are not logged.
 */
package valrelin;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;

public class LogoutCallback implements V2TIMCallback {

    @Override
    public void onError(int code, String desc) {
        Log.i(TrtcCallHelper.getLogTag(), "logout error");
    }

    @Override
    public void onSuccess() {
        Log.i(TrtcCallHelper.getLogTag(), "logout success");
    }
}
