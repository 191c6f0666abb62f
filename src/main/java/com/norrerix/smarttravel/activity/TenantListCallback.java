/*
 * Handles a tenant-list response by saving only the tenant ids, as a JSON array string under
 * USER_TENANT_LIST. It does not change the server or headers and does not call back into the
 * activity.
 */
package com.norrerix.smarttravel.activity;

import com.alibaba.fastjson.JSON;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.norrerix.smarttravel.http.model.HttpData;
import com.norrerix.smarttravel.http.model.home.TenantData;
import com.norrerix.smarttravel.util.MmkvUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

class TenantListCallback extends HttpCallback<HttpData<List<TenantData>>> {
    final BaseActivity activity;
    TenantListCallback(BaseActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<List<TenantData>> data, boolean fromCache) {
        if (data.isRequestSucceed()) {
            // A null or empty list leaves the previously stored id list as it is.
            if (data != null && data.getData() != null && data.getData().size() > 0) {
                List<String> idList = new ArrayList<>();
                for (TenantData bean : data.getData()) {
                    // Ids keep the server's order, and duplicates are kept.
                    idList.add(bean.getTenantId());
                }
                MmkvUtil.save(MmkvUtil.USER_TENANT_LIST, JSON.toJSONString(idList));
            }
        } else {
            ToastUtils.show(data.getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        Timber.e(e.getLocalizedMessage());
        ToastUtils.show(e.getLocalizedMessage());
    }
}
