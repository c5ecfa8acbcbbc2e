package com.weldemex.kuozhi.v3.listener;

/**
 * The answer of a model call: the parsed data, or the failure's code and message.
 */
public interface ResponseCallbackListener<T> {
    void onSuccess(T data);

    void onFailure(String code, String message);
}
