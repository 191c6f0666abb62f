/*
 * Builds the request that sends an SMS code, through chained setters that each return the same
 * object.
 */
package com.norrerix.smarttravel.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 发送短信验证码
 */
public final class GetCodeApi implements IRequestApi {

    private String mobile;
    private String scene;
    /**
     * The fields have no getters; EasyHttp sends an api object's fields as its request parameters.
     */
    private String captcha;

    @Override
    public String getApi() {
        return "/app-api/member/auth/send-sms-code";
    }

    public GetCodeApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public GetCodeApi setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public GetCodeApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }
}
