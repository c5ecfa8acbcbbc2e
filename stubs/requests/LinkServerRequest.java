// Stand-in for what the LinkedME deep-link SDK's requests share (not served by a registry): an
// answer or a failure changes nothing unless a request says otherwise, a request may be sent again,
// and it is refused without the network permission.
package requests;

import android.content.Context;

import com.microquation.linkedme.android.request.net.BaseRequest;
import com.microquation.linkedme.android.request.net.ServerResponse;

import org.json.JSONObject;

import core.LinkedMe;

abstract class LinkServerRequest extends BaseRequest {
    LinkServerRequest(Context context, String requestPath) {
        super(context, requestPath);
    }

    LinkServerRequest(String requestPath, JSONObject body, Context context) {
        super(requestPath, body, context);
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
