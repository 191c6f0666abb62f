/*
 * Sets up process-wide services at start (MMKV storage, toasts, dialogs and activity tracking). It
 * then points the shared EasyHttp client at the stored server and adds the stored tenant and
 * authorization headers, so that later requests carry them.
 */
package com.norrerix.smarttravel;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.DialogX;
import com.norrerix.smarttravel.http.model.home.LoginBean;
import com.norrerix.smarttravel.util.ActivityManager;
import com.norrerix.smarttravel.util.MmkvUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

/**
 * 应用入口: restores the stored server, tenant and token headers so that a later launch reaches
 * the stored tenant.
 */
public final class App extends Application {

    /**
     * No real WeChat app id is known for this app.
     */
    public static final String WX_APP_ID = "wx0000000000000000";

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the MmkvUtil reads below, since every MmkvUtil call goes through MMKV's
        // default instance.
        MMKV.initialize(this);
        ToastUtils.init(this);
        DialogX.init(this);
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());

        EasyConfig.getInstance().setServer(MmkvUtil.getString(MmkvUtil.BASE_URL, ""));
        EasyConfig.getInstance().addHeader(MmkvUtil.TENANT_ID, MmkvUtil.getString(MmkvUtil.TENANT_ID, ""));
        LoginBean loginBean = JSONObject.parseObject(MmkvUtil.getString(MmkvUtil.USER_INFO, ""), LoginBean.class);
        // When nothing is stored, fastjson parses the empty string to null and the header is set
        // empty; otherwise it is "Bearer " plus the access token.
        EasyConfig.getInstance().addHeader(MmkvUtil.Token, loginBean == null ? "" : "Bearer " + loginBean.getAccessToken());
    }

    /**
     * Not called from onCreate; it registers the app id with the WeChat SDK only when a caller
     * invokes it.
     */
    public static void initWX(Application application) {
        IWXAPI api = WXAPIFactory.createWXAPI(application, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }
}
