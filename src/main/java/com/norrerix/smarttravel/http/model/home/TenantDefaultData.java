/*
 * Holds the app package's default tenant as a tenant id and a website, both plain strings with no
 * checks.
 */
package com.norrerix.smarttravel.http.model.home;

/**
 * 应用包的默认租户: website is the host of its server.
 */
public class TenantDefaultData {

    private String tenantId;
    private String website;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
