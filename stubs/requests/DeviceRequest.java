// Stand-in for the LinkedME deep-link SDK's session request (not served by a registry): opens a
// session on the link server with the device's description. Nothing in the tree sends it.
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import model.DeviceInfo;
import model.RequestType;

public class DeviceRequest extends LinkServerRequest {
    public DeviceRequest(Context context, DeviceInfo deviceInfo) {
        super(context, RequestType.Session.getPath());
        setBody(describe(deviceInfo));
    }

    /** The device as the link server is told of it. */
    static JSONObject describe(DeviceInfo deviceInfo) {
        JSONObject body = new JSONObject();
        try {
            body.put("brand", deviceInfo.getBrand());
            body.put("model", deviceInfo.getModel());
            body.put("os_version", deviceInfo.getOsVersion());
            body.put("screen_width", deviceInfo.getScreenWidth());
            body.put("screen_height", deviceInfo.getScreenHeight());
            body.put("screen_density", deviceInfo.getScreenDensity());
        } catch (JSONException ignored) {
        }
        return body;
    }
}
