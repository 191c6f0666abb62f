/*
 * Holds the tenant config: the tenantId and baseUrl inherited from TenantData plus the two
 * agreement URLs. LoginActivity stores it as JSON under MmkvUtil.TENANT_INFO.
 */
package com.norrerix.smarttravel.http.model.home;

/**
 * 租户配置: the tenant with its agreement documents.
 */
public class ConfigBean extends TenantData {

    private String userProtocolUrl;
    private String privacyProtocolUrl;

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public void setPrivacyProtocolUrl(String privacyProtocolUrl) {
        this.privacyProtocolUrl = privacyProtocolUrl;
    }
}
