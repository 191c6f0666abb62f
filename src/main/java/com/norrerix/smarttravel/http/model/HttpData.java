/*
 * Wraps each response as a code, a message and a typed data payload.
 */
package com.norrerix.smarttravel.http.model;

/**
 * 统一接口数据结构: code 0 is success.
 */
public class HttpData<T> {

    private int code;
    private String message;
    private T data;

    /**
     * A response without a code field leaves code at 0, so it counts as success.
     */
    public boolean isRequestSucceed() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
