package com.norrerix.smarttravel.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 应用包的默认租户; its server is the whole URL of the package's file.
 */
public final class GetDefaultBrandApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }
}
