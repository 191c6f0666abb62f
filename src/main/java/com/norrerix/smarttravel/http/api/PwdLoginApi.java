/*
 * Builds the password login request from the mobile number and the password, through chained
 * setters that return the same object.
 */
package com.norrerix.smarttravel.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 密码登录
 */
public final class PwdLoginApi implements IRequestApi {

    private String mobile;
    private String password;

    @Override
    public String getApi() {
        return "/app-api/member/auth/login";
    }

    public PwdLoginApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public PwdLoginApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
