/*
 * Holds the login result that App reads back from MmkvUtil.USER_INFO to build the authorization
 * header.
 */
package com.norrerix.smarttravel.http.model.home;

/**
 * 登录结果: expiresTime is in epoch milliseconds.
 */
public class LoginBean {

    /**
     * Sent as "Bearer " followed by this token.
     */
    private String accessToken;
    private long expiresTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
