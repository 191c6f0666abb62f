/*
 * Base screen that picks a tenant, loads that tenant's config, and logs a user in by SMS code or
 * by password. Each request goes through EasyHttp, and its result is saved in MMKV and pushed into
 * the global EasyConfig server and headers, so every later request uses the chosen tenant and the
 * access token. Subclasses get the outcomes only through the four abstract callbacks. With no
 * stored tenant, getBrandId must run first: it sets the server and tenant header that getBrandInfo
 * depends on, then calls getBrandInfo itself.
 */
package com.norrerix.smarttravel.activity;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norrerix.smarttravel.BuildConfig;
import com.norrerix.smarttravel.http.api.ConfigApi;
import com.norrerix.smarttravel.http.api.GetCodeApi;
import com.norrerix.smarttravel.http.api.GetDefaultBrandApi;
import com.norrerix.smarttravel.http.api.NeedCheckApi;
import com.norrerix.smarttravel.http.api.PhoneLoginApi;
import com.norrerix.smarttravel.http.api.PwdLoginApi;
import com.norrerix.smarttravel.http.model.HttpData;
import com.norrerix.smarttravel.http.model.home.ConfigBean;
import com.norrerix.smarttravel.http.model.home.LoginBean;
import com.norrerix.smarttravel.http.model.home.TenantDefaultData;
import com.norrerix.smarttravel.util.MmkvUtil;
import com.norrerix.smarttravel.util.Util;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Gets the server's Boolean from needCheck(String), and only when that request succeeds.
     */
    public abstract void needCheck(boolean isNeedCheck);

    /**
     * TenantSwitchCallback calls this with true just before it reloads the config through
     * getBrandInfo.
     */
    public abstract void isTenantIdChange(boolean isTenantIdChange);

    /**
     * Runs after the user info and phone are stored and the bearer token header is set, so
     * requests made from here carry the token.
     */
    public abstract void loginSuccess();

    /**
     * Gets the new config before BASE_URL is overwritten with the config's base URL.
     */
    public abstract void setConfigInfo(ConfigBean bean);

    // Loads the default tenant for this app package when no tenant id is known yet
    protected void getBrandId(String tenantId){
        // Any non-empty id skips the lookup; only null or "" goes on to fetch the default tenant.
        if (!TextUtils.isEmpty(tenantId)) {
            return;
        }
        GetDefaultBrandApi api = new GetDefaultBrandApi();
        // The server is given on this request, built from Util.getFileName of the application id,
        // so this lookup does not go to the global server.
        EasyHttp.get(this).api(api).server("https://oss.tenant-config.example/prod/tenant-connect-point/c_android_app_package/"+Util.getFileName(BuildConfig.APPLICATION_ID)).request(new HttpCallback<TenantDefaultData>(null) {

            @Override
            public void onSucceed(TenantDefaultData data, boolean fromCache) {
                if (data != null) {
                    // The same id goes under both the default and the current key;
                    // TenantSwitchCallback later compares tenants against DEFAULT_TENANT_ID.
                    MmkvUtil.save(MmkvUtil.DEFAULT_TENANT_ID, data.getTenantId());
                    MmkvUtil.save(MmkvUtil.TENANT_ID, data.getTenantId());
                    String baseUrl = "https://" + data.getWebsite();
                    MmkvUtil.save(MmkvUtil.DEFAULT_BASE_URL, baseUrl);
                    MmkvUtil.save(MmkvUtil.BASE_URL, baseUrl);
                    // The global server and tenant header must be set before getBrandInfo, because
                    // ConfigApi is sent to that server with those headers.
                    EasyConfig.getInstance().setServer(baseUrl);
                    EasyConfig.getInstance().addHeader(MmkvUtil.TENANT_ID, MmkvUtil.getString(MmkvUtil.DEFAULT_TENANT_ID,""));
                    getBrandInfo();
                } else {
                    // With null data, nothing is saved and no config request follows.
                    ToastUtils.show("获取数据出错了");
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failure only logs and shows the message; the tenant stays unset and nothing
                // retries.
                Timber.e(e.getLocalizedMessage());
                ToastUtils.show(e.getLocalizedMessage());
            }
        });
    }

    protected void getBrandIdByMsg(String serverIp){
    }

    /**
     * Asks the server whether this phone needs an extra check. It dismisses a wait dialog that it
     * never shows itself.
     */
    protected void needCheck(String phone) {
        NeedCheckApi api = new NeedCheckApi();
        api.setMobile(phone);
        EasyHttp.get(this).api(api).request(new HttpCallback<HttpData<Boolean>>(null) {
            @Override
            public void onSucceed(HttpData<Boolean> data, boolean fromCache)  {
                WaitDialog.dismiss();
                // The result goes to the abstract needCheck(boolean) only when the server reports
                // success; otherwise the server's message is shown.
                if (data.isRequestSucceed()) {
                    needCheck(data.getData());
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
        });
    }

    /**
     * Fetches the config for the current server and tenant header. On success with a config the
     * subclass gets the config first, and then BASE_URL is overwritten with the config's base URL.
     */
    protected void getBrandInfo() {
        // No tenant or server is passed in; the request uses whatever server and tenant header
        // EasyConfig holds at this point.
        ConfigApi api = new ConfigApi();
        EasyHttp.get(this).api(api).request(new HttpCallback<HttpData<ConfigBean>>(null) {
            @Override
            public void onSucceed(HttpData<ConfigBean> data, boolean fromCache)  {
                WaitDialog.dismiss();
                if (data.isRequestSucceed() && data.getData() != null) {
                     setConfigInfo(data.getData());
                    MmkvUtil.save(MmkvUtil.BASE_URL,data.getData().getBaseUrl());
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
        });
    }


    protected void sendCode(String phone,String imagecode){
        WaitDialog.show("");
        GetCodeApi api = new GetCodeApi();
        api.setMobile(phone);
        // The scene is always "1" here.
        api.setScene("1");
        // An empty or null image code sends the request with no captcha.
        if(!TextUtils.isEmpty(imagecode)) {
            api.setCaptcha(imagecode);
        }
        EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<String>>(null) {
            @Override
            public void onSucceed(HttpData<String> data, boolean fromCache)  {
                WaitDialog.dismiss();
                if (data.isRequestSucceed()) {
                    ToastUtils.show("发送成功");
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
        });
    }


    /**
     * The checks run in this order: empty phone, phone format, empty code, then the agreement
     * flag. The first that fails shows a toast and returns before any SDK consent or request.
     */
    protected void CodeLogin(String phone,String code,boolean isSecretTip){
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }
        // The phone must be 11 characters and start with "1". "13800000000" passes, while a
        // 10-character number or one starting with "2" fails; the other characters are not checked
        // for digits.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (!isSecretTip) {
            ToastUtils.show("请阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        // Consent for the location and push SDKs is given and saved as SECRET_AGREE before the
        // request, so it stays set even when the login then fails.
        AMapLocationClient.updatePrivacyAgree(this,true);
        MmkvUtil.save(MmkvUtil.SECRET_AGREE,true);
        JCollectionAuth.setAuth(this,true);
        JPushInterface.init(this);

        WaitDialog.show("");
        PhoneLoginApi api = new PhoneLoginApi();
        api.setMobile(phone);
        api.setCode(code);
        EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<LoginBean>>(null) {
            @Override
            public void onSucceed(HttpData<LoginBean> data, boolean fromCache) {
                WaitDialog.dismiss();
                if (data.isRequestSucceed()) {
                    // The stored PHONE is what TenantSwitchCallback compares with to decide
                    // whether the cached tenant belongs to this user.
                    MmkvUtil.save(MmkvUtil.USER_INFO, JSONObject.toJSONString(data.getData()));
                    MmkvUtil.save(MmkvUtil.PHONE, phone);
                    // The header is set on the global config before loginSuccess, so every later
                    // request carries the token.
                    EasyConfig.getInstance().addHeader(MmkvUtil.Token, "Bearer " + data.getData().getAccessToken());
                   loginSuccess();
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
        });
    }

    /**
     * Follows the same validation, consent and success path as CodeLogin, but sends a password
     * instead of an SMS code.
     */
    protected void PwdLogin(String phone,String pwd,boolean isSecretTip){
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }
        if (phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (!isSecretTip) {
            ToastUtils.show("请阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        AMapLocationClient.updatePrivacyAgree(this,true);
        MmkvUtil.save(MmkvUtil.SECRET_AGREE,true);
        JCollectionAuth.setAuth(this,true);
        JPushInterface.init(this);


        WaitDialog.show("");
        PwdLoginApi api = new PwdLoginApi();
        api.setMobile(phone);
        api.setPassword(pwd);
        EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<LoginBean>>(null) {
            @Override
            public void onSucceed(HttpData<LoginBean> data, boolean fromCache) {
                WaitDialog.dismiss();
                if (data.isRequestSucceed()) {
                    MmkvUtil.save(MmkvUtil.USER_INFO, JSONObject.toJSONString(data.getData()));
                    MmkvUtil.save(MmkvUtil.PHONE, phone);
                    EasyConfig.getInstance().addHeader(MmkvUtil.Token, "Bearer " + data.getData().getAccessToken());
                    loginSuccess();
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
        });
    }

    protected void checkPermission(){
    }
}
