package com.hjq.http.listener;

/**
 * Stand-in for EasyHttp's callback. Its type argument is the type the answer is parsed into; what
 * a subclass does not override goes on to the listener, when there is one.
 */
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener<T> mListener;

    public HttpCallback(OnHttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onSucceed(T result, boolean fromCache) {
        if (mListener != null) {
            mListener.onSucceed(result, fromCache);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) {
            mListener.onFail(e);
        }
    }
}
