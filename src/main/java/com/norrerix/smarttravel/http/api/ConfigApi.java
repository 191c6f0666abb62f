package com.norrerix.smarttravel.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 租户配置: the tenant is named by the tenant header.
 */
public final class ConfigApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app-api/tenant/config";
    }
}
