/*
 * Turns a RequestUrl and a Gson TypeToken into a Volley StringRequest on one shared queue and
 * reports through a ProviderListener. The build methods only capture the method, url and type.
 * RequestOption.build() assembles the address, creates and queues the request, and returns the
 * listener, so callbacks must be attached right after build(). A body that Gson fails to parse is
 * routed to onError as a VolleyError.
 */
package com.weldemex.kuozhi.v3.model.provider;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.v3.model.sys.RequestUrl;

import java.util.Map;

/**
 * Base of the v3 data providers: sends a RequestUrl with Volley and parses the body (the bare
 * value, no envelope) into the requested type with Gson. A body that does not parse fails.
 */
public class ModelProvider {
    /** Each request is sent once (a retry would repeat a change), waiting up to 15 s. */
    public static final DefaultRetryPolicy ONCE = new DefaultRetryPolicy(15000, 0, 1f);
    /**
     * Created on first use and shared by every provider.
     */
    private static RequestQueue sQueue;
    protected Context mContext;

    public ModelProvider(Context context) {
        mContext = context;
    }

    public static synchronized RequestQueue queue(Context context) {
        if (sQueue == null) {
            // Holds the application context rather than the caller's, so an activity passed in is
            // not kept in this static field.
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public <T> RequestOption<T> buildSimpleGetRequest(RequestUrl url, TypeToken<T> typeToken) {
        return new RequestOption<>(Request.Method.GET, url, typeToken);
    }

    public <T> RequestOption<T> buildSimplePostRequest(RequestUrl url, TypeToken<T> typeToken) {
        return new RequestOption<>(Request.Method.POST, url, typeToken);
    }

    /**
     * A request ready to send; build() sends it. Headers and params are read from the url when it
     * is sent.
     */
    public class RequestOption<T> {
        private final int method;
        private final RequestUrl url;
        private final TypeToken<T> typeToken;

        RequestOption(int method, RequestUrl url, TypeToken<T> typeToken) {
            this.method = method;
            this.url = url;
            this.typeToken = typeToken;
        }

        public ProviderListener<T> build() {
            final ProviderListener<T> listener = new ProviderListener<>();
            String address = url.url;
            // For GET, the params go into the query string. For POST they stay out of the address
            // and are sent as form fields through getParams.
            if (method == Request.Method.GET && !url.getParams().isEmpty()) {
                // Starts with & when the url already has a query; for example, "/a?x=1" plus
                // start=0 gives "/a?x=1&start=0".
                StringBuilder query = new StringBuilder(address.contains("?") ? "&" : "?");
                for (Map.Entry<String, String> param : url.getParams().entrySet()) {
                    // Only values are percent-encoded; keys are used as they are.
                    query.append(param.getKey()).append('=').append(android.net.Uri.encode(param.getValue())).append('&');
                }
                // Drops the trailing &.
                address += query.substring(0, query.length() - 1);
            }
            StringRequest request = new StringRequest(method, address, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    T value;
                    try {
                        // Any Gson RuntimeException, such as a syntax error, goes to onError
                        // instead of onResponse.
                        value = new Gson().fromJson(response, typeToken.getType());
                    } catch (RuntimeException e) {
                            listener.onError(new VolleyError(e));
                        return;
                    }
                    listener.onResponse(value);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Read when Volley sends, so changes to url.heads made before then still
                    // apply.
                    return url.heads;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley asks for body params only for methods that carry a body, so for GET
                    // this adds nothing beyond the query built above.
                    return url.getParams();
                }
            };
            // No cache, and ONCE allows no retries, so each build() makes a single network attempt
            // of up to 15 s.
            request.setShouldCache(false);
            request.setRetryPolicy(ONCE);
            queue(mContext).add(request);
            return listener;
        }
    }
}
