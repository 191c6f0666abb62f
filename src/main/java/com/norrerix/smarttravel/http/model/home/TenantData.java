/*
 * Holds one of the user's tenants as a tenant id and the base URL of its server; a tenant switch
 * stores these as the current tenant and server.
 */
package com.norrerix.smarttravel.http.model.home;

/**
 * 用户的租户
 */
public class TenantData {

    private String tenantId;
    private String baseUrl;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
