// Stand-in for the LinkedME deep-link SDK's info request (not served by a registry): tells the link
// server of a link the user acted on, with the device's description. Nothing in the tree sends it.
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import model.DeviceInfo;
import model.RequestType;

public class ActionRequest extends LinkServerRequest {
    public ActionRequest(Context context, DeviceInfo deviceInfo, String url) {
        super(context, RequestType.Info.getPath());
        JSONObject body = DeviceRequest.describe(deviceInfo);
        try {
            body.put("url", url);
        } catch (JSONException ignored) {
        }
        setBody(body);
    }

    @Override
    public boolean isRetryable() {
        return false;
    }
}
