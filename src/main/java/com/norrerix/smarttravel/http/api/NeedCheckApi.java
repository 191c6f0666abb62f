/*
 * Builds the request that asks whether sending a code to this mobile number needs a captcha first.
 */
package com.norrerix.smarttravel.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 是否需要图形验证码
 */
public final class NeedCheckApi implements IRequestApi {

    private String mobile;

    @Override
    public String getApi() {
        return "/app-api/member/auth/need-check";
    }

    public NeedCheckApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
}
