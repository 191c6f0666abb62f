package com.norrerix.smarttravel.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 用户的租户列表, for the Bearer token's user.
 */
public final class UserTenantListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app-api/member/user/tenant-list";
    }
}
