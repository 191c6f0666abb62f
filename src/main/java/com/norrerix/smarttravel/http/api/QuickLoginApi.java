/*
 * Builds the quick login request, which carries two separate tokens, token and accessToken, set
 * through chained setters that return the same object.
 */
package com.norrerix.smarttravel.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 一键登录
 */
public final class QuickLoginApi implements IRequestApi {

    private String token;
    private String accessToken;

    @Override
    public String getApi() {
        return "/app-api/member/auth/quick-login";
    }

    public QuickLoginApi setToken(String token) {
        this.token = token;
        return this;
    }

    public QuickLoginApi setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
