/*
 * Builds the code login request from the mobile number and the SMS code, through chained setters
 * that return the same object.
 */
package com.norrerix.smarttravel.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 验证码登录
 */
public final class PhoneLoginApi implements IRequestApi {

    private String mobile;
    private String code;

    @Override
    public String getApi() {
        return "/app-api/member/auth/sms-login";
    }

    public PhoneLoginApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public PhoneLoginApi setCode(String code) {
        this.code = code;
        return this;
    }
}
