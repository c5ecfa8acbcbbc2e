package com.weldemex.kuozhi.v3.model.provider;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.v3.listener.NormalCallback;

/**
 * The pending answer of a provider call: success gets the parsed value, fail the request's error.
 * The answer arrives on the main thread after both are set.
 */
public class ProviderListener<T> {
    private NormalCallback<T> successCallback;
    private NormalCallback<VolleyError> failCallback;

    public ProviderListener<T> success(NormalCallback<T> callback) {
        successCallback = callback;
        return this;
    }

    public ProviderListener<T> fail(NormalCallback<VolleyError> callback) {
        failCallback = callback;
        return this;
    }

    void onResponse(T value) {
        if (successCallback != null) {
            successCallback.success(value);
        }
    }

    void onError(VolleyError error) {
        if (failCallback != null) {
            failCallback.success(error);
        }
    }
}
