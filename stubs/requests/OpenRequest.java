// Stand-in for the LinkedME deep-link SDK's open request (not served by a registry): the app was
// opened by a link; its body carries the link, and the answer's link params and click id are kept
// in the device's link settings. Nothing in the tree sends it.
package requests;

import android.content.Context;

import com.microquation.linkedme.android.request.net.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

import core.LinkedMe;
import model.RequestType;

public class OpenRequest extends LinkServerRequest {
    public OpenRequest(Context context, String url) {
        super(context, RequestType.Open.getPath());
        JSONObject body = new JSONObject();
        try {
            body.put("url", url);
        } catch (JSONException ignored) {
        }
        setBody(body);
    }

    @Override
    public void onRequestSucceeded(ServerResponse response, LinkedMe linkedMe) {
        JSONObject data = response.getJsonData();
        if (data != null) {
            prefHelper.setLinkParams(data.optString("params"));
            prefHelper.setLinkClickId(data.optString("click_id"));
        }
    }
}
