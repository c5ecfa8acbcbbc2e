package com.weldemex.kuozhi.v3.listener;

/**
 * One result handed back by a provider or a screen: the loaded value on success, the error on
 * failure.
 */
public interface NormalCallback<T> {
    void success(T obj);
}
