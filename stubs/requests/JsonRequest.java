// Stand-in for the LinkedME deep-link SDK's stored request (not served by a registry): a request
// read back from the JSON it was kept as (its "path" and "body"). Nothing in the tree sends it.
package requests;

import android.content.Context;

import org.json.JSONObject;

public class JsonRequest extends LinkServerRequest {
    public JsonRequest(JSONObject json, Context context) {
        super(json.optString("path"), json.optJSONObject("body"), context);
    }
}
