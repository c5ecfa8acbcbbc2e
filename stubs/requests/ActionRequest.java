// Stand-in for the LinkedME deep-link SDK's info request (not served by a registry): tells the link
// server of a link the user acted on, with the device's description. Nothing in the tree sends it.
package requests;

import android.content.Context;

import com.microquation.linkedme.android.request.net.BaseRequest;
import com.microquation.linkedme.android.request.net.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

import core.LinkedMe;
import model.DeviceInfo;
import model.RequestType;

public class ActionRequest extends BaseRequest {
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
    public void onRequestSucceeded(ServerResponse response, LinkedMe linkedMe) {
    }

    @Override
    public void onRequestFailed(int statusCode, String failReason) {
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    @Override
    public boolean isNetworkPermissionDenied(Context context) {
        return !super.hasNetworkPermission(context);
    }
}
