/*
 * Handles the tenant list after login and chooses the current tenant. It stores all the ids, then
 * restores the cached tenant config if the same phone logged in before and that tenant is still
 * listed. Otherwise it takes the first listed tenant that is not the default. Either choice
 * updates TENANT_ID, the tenant header and the server, tells the activity the tenant changed, and
 * reloads the config through getBrandInfo.
 */
package com.norrerix.smarttravel.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norrerix.smarttravel.http.model.HttpData;
import com.norrerix.smarttravel.http.model.home.ConfigBean;
import com.norrerix.smarttravel.http.model.home.TenantData;
import com.norrerix.smarttravel.util.MmkvUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

class TenantSwitchCallback extends HttpCallback<HttpData<List<TenantData>>> {
    final BaseActivity activity;
    /**
     * Compared with the stored PHONE to decide whether the cached TENANT_INFO belongs to the user
     * who just logged in.
     */
    final String phone;
    TenantSwitchCallback(BaseActivity activity, OnHttpListener listener,String phone) {
        super(listener);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSucceed(HttpData<List<TenantData>> data, boolean fromCache)  {
        WaitDialog.dismiss();
        if (data.isRequestSucceed()) {
            if (data != null && data.getData() != null && data.getData().size() > 0) {
                // This is the tenant that getBrandId saved; it is left out of the fallback choice.
                String defaultTenantId = MmkvUtil.getString(MmkvUtil.DEFAULT_TENANT_ID, "");
                List<TenantData> otherTenantList = new ArrayList<>();
                List<String> idList = new ArrayList<>();
                for (TenantData bean : data.getData()) {
                    idList.add(bean.getTenantId());
                    // The tenant id is compared as a string against the default id.
                    // otherTenantList keeps every other tenant in server order.
                    if (!String.valueOf(bean.getTenantId()).equals(defaultTenantId)) {
                        otherTenantList.add(bean);
                    }
                }
                MmkvUtil.save(MmkvUtil.USER_TENANT_LIST, JSON.toJSONString(idList));
                // If parsing gives null, control goes past the first branch to the fallback.
                ConfigBean configBean = JSONObject.parseObject(MmkvUtil.getString(MmkvUtil.TENANT_INFO, ""), ConfigBean.class);
                // Example: the stored phone matches and the cached config has tenant "5" while
                // idList is ["3","5"], so tenant 5 is restored with its own base URL.
                if (phone.equals(MmkvUtil.getString(MmkvUtil.PHONE, ""))
                        && configBean != null && idList.contains(configBean.getTenantId())) {
                    MmkvUtil.save(MmkvUtil.TENANT_ID, configBean.getTenantId());
                    EasyConfig.getInstance().addHeader(MmkvUtil.TENANT_ID, configBean.getTenantId());
                    EasyConfig.getInstance().setServer(configBean.getBaseUrl());
                    activity.isTenantIdChange(true);
                    activity.getBrandInfo();
                } else if (otherTenantList.size() > 0) {
                    MmkvUtil.save(MmkvUtil.TENANT_ID, otherTenantList.get(0).getTenantId());
                    MmkvUtil.save(MmkvUtil.BASE_URL, otherTenantList.get(0).getBaseUrl());
                    // The header value is read back from storage, and it matches the id saved two
                    // lines above.
                    EasyConfig.getInstance().addHeader(MmkvUtil.TENANT_ID, MmkvUtil.getString(MmkvUtil.TENANT_ID, ""));
                    EasyConfig.getInstance().setServer(otherTenantList.get(0).getBaseUrl());
                    activity.isTenantIdChange(true);
                    activity.getBrandInfo();
                }
            }
        } else {
            ToastUtils.show(data.getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        Timber.e(e.getLocalizedMessage());
        ToastUtils.show(e.getLocalizedMessage());
        WaitDialog.dismiss();
    }
}
