package com.hjq.http.listener;

/**
 * Stand-in for EasyHttp's result listener.
 */
public interface OnHttpListener<T> {

    void onSucceed(T result, boolean fromCache);

    void onFail(Exception e);
}
