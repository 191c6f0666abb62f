package com.norrerix.smarttravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.norrerix.smarttravel.BuildConfig;
import com.norrerix.smarttravel.databinding.LoginActivityBinding;
import com.norrerix.smarttravel.http.api.UserTenantListApi;
import com.norrerix.smarttravel.http.model.HttpData;
import com.norrerix.smarttravel.http.model.home.ConfigBean;
import com.norrerix.smarttravel.http.model.home.TenantData;
import com.norrerix.smarttravel.util.MmkvUtil;

import java.util.List;

/**
 * 登录页: code or password login. After a login the user's tenant list is fetched, and the
 * tenant's config then opens the main screen.
 */
public class LoginActivity extends BaseActivity {

    private LoginActivityBinding mBinding;
    // Set once a login succeeded: only then does the tenant's config open the main screen.
    private boolean login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = LoginActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.btnGetCode.setOnClickListener(v -> needCheck(getPhone()));
        mBinding.btnCodeLogin.setOnClickListener(v -> CodeLogin(getPhone(), mBinding.etCode.getText().toString(), mBinding.cbAgree.isChecked()));
        mBinding.btnPwdLogin.setOnClickListener(v -> PwdLogin(getPhone(), mBinding.etPwd.getText().toString(), mBinding.cbAgree.isChecked()));
        getBrandId(MmkvUtil.getString(MmkvUtil.TENANT_ID, ""));
    }

    private String getPhone() {
        return mBinding.etPhone.getText().toString().trim();
    }

    /**
     * Once the server asks for a captcha, the captcha field shows and the code goes only with one.
     */
    @Override
    public void needCheck(boolean isNeedCheck) {
        String captcha = mBinding.etCaptcha.getText().toString().trim();
        if (isNeedCheck) {
            mBinding.etCaptcha.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(captcha)) {
                return;
            }
        }
        sendCode(getPhone(), captcha);
    }

    @Override
    public void isTenantIdChange(boolean isTenantIdChange) {
        // The config that getBrandInfo then fetches for the new tenant opens the main screen.
    }

    @Override
    public void loginSuccess() {
        login = true;
        HttpCallback<HttpData<List<TenantData>>> callback = BuildConfig.SINGLE_TENANT
                ? new TenantListCallback(this, null) {
                    @Override
                    public void onSucceed(HttpData<List<TenantData>> data, boolean fromCache) {
                        super.onSucceed(data, fromCache);
                        getBrandInfo();
                    }
                }
                : new TenantSwitchCallback(this, null, getPhone());
        EasyHttp.get(this).api(new UserTenantListApi()).request(callback);
    }

    @Override
    public void setConfigInfo(ConfigBean bean) {
        if (!login) {
            return;
        }
        MmkvUtil.save(MmkvUtil.TENANT_INFO, JSONObject.toJSONString(bean));
        MmkvUtil.save(MmkvUtil.NOT_FIRST_OPEN, true);
        startActivity(new Intent(this, InitWgtActivity.class));
        finish();
    }
}
