/*
 * Describes one request for the com.hjq.http library, whose API path is an empty string.
 */
package com.norrerix.smarttravel.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetVersionUpdateApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }
}
