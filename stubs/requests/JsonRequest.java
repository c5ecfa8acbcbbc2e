// Stand-in for the LinkedME deep-link SDK's stored request (not served by a registry): a request
// read back from the JSON it was kept as (its "path" and "body"). Nothing in the tree sends it.
package requests;

import android.content.Context;

import com.microquation.linkedme.android.request.net.BaseRequest;
import com.microquation.linkedme.android.request.net.ServerResponse;

import org.json.JSONObject;

import core.LinkedMe;

public class JsonRequest extends BaseRequest {
    public JsonRequest(JSONObject json, Context context) {
        super(json.optString("path"), json.optJSONObject("body"), context);
    }

    @Override
    public void onRequestSucceeded(ServerResponse response, LinkedMe linkedMe) {
    }

    @Override
    public void onRequestFailed(int statusCode, String failReason) {
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public boolean isNetworkPermissionDenied(Context context) {
        return !super.hasNetworkPermission(context);
    }
}
