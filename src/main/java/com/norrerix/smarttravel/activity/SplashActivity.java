/*
 * Runs the launch screen: on first launch it asks for privacy consent, then checks a remote
 * version file and either shows an update dialog or moves on to routing. Routing waits 1500 ms and
 * sends the user to the first-time login screen, to SecondLoginActivity when the stored session is
 * missing or expired, or to InitWgtActivity after fetching the tenant config. Settings kept across
 * launches live in MmkvUtil keys such as SECRET_AGREE, NOT_FIRST_OPEN, USER_INFO and TENANT_ID.
 * EasyConfig holds the server and headers that later requests use. The consent text links fetch
 * the default tenant, point the HTTP client at it and open the agreement or privacy page in a
 * WebView, while a one-pass login path stores a new session and token header before entering
 * InitWgtActivity.
 */
package com.norrerix.smarttravel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.api.utils.JCollectionAuth;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import com.norrerix.smarttravel.App;
import com.norrerix.smarttravel.BuildConfig;
import com.norrerix.smarttravel.R;
import com.norrerix.smarttravel.databinding.SplashActivityBinding;
import com.norrerix.smarttravel.http.api.ConfigApi;
import com.norrerix.smarttravel.http.api.GetDefaultBrandApi;
import com.norrerix.smarttravel.http.api.GetVersionUpdateApi;
import com.norrerix.smarttravel.http.api.QuickLoginApi;
import com.norrerix.smarttravel.http.model.HttpData;
import com.norrerix.smarttravel.http.model.home.ConfigBean;
import com.norrerix.smarttravel.http.model.home.LoginBean;
import com.norrerix.smarttravel.http.model.home.TenantDefaultData;
import com.norrerix.smarttravel.http.model.home.VersionUpdateInfo;
import com.norrerix.smarttravel.util.ActivityManager;
import com.norrerix.smarttravel.util.Constant;
import com.norrerix.smarttravel.util.MmkvUtil;
import com.norrerix.smarttravel.util.NetworkUtil;
import com.norrerix.smarttravel.util.Util;

import java.util.List;
import java.util.Locale;

import nis.netease.com.quickpassdemo.tools.UiConfigs;

import timber.log.Timber;

/**
 * 启动页
 */
public final class SplashActivity extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; its root becomes the content view.
     */
    private SplashActivityBinding mBinding;
    /**
     * Holds the "type" intent extra once goOn finds a non-empty one; only "clear" changes
     * behaviour.
     */
    private String type;
    /**
     * One-pass login client that quickLogin and sendQuickLogin use to set the UI config, request a
     * token and close its authorization screen.
     */
    QuickLogin quickLogin;
    /**
     * Chooses in quickLogin between requesting a token with onePass and going straight to
     * SecondLoginActivity with a toast.
     */
    private boolean prefetchResult;


    /**
     * Consent gates everything. Without the stored SECRET_AGREE flag only the privacy dialog
     * appears, and the update check starts from its OK button; with the flag, the update check
     * starts at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBinding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        super.onCreate(savedInstanceState);
        if (!MmkvUtil.getBool(MmkvUtil.SECRET_AGREE)) {
            alertSecDialog();
        } else {
            checkUpdate();
        }
    }

    /**
     * Fetches the version file from a fixed address instead of the configured server. Every
     * outcome except a newer version, including null data, an unparseable version and a network
     * failure, falls through to goOn, so the launch never stalls here.
     */
    private void checkUpdate() {

        GetVersionUpdateApi getVersionUpdateApi = new GetVersionUpdateApi();

        EasyHttp.get(this)
                .api(getVersionUpdateApi)
                .server("https://cdn.example/prod/tenant-connect-point/app_version/android_com.jul.smarttravel_an.json")
                .request(new HttpCallback<VersionUpdateInfo>(null) {
                    @Override
                    public void onSucceed(VersionUpdateInfo info, boolean fromCache) {
                        if (info != null) {
                            try {
                                // Only a remote version strictly greater than this app's
                                // version code shows the update dialog. A null or non-numeric
                                // version throws here, and the catch treats that like no update.
                                if (Integer.parseInt(info.getVersion()) > BuildConfig.VERSION_CODE) {
                                    alertUpdateDialog(info);
                                } else {
                                    goOn();
                                }
                            } catch (Exception e) {
                                goOn();
                            }

                        } else {
                            goOn();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed request counts as "no update", so a launch without network
                        // still reaches routing.
                        goOn();
                    }
                });
    }

    /**
     * Handles a possible logout request carried by the intent before routing. Every branch ends
     * with initView then initData, so each call to goOn routes once.
     */
    private void goOn() {
        if (getIntent() != null) {
            if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                initView();
                initData();
            } else {
                type = getIntent().getStringExtra("type");
                // A "clear" extra resets the session. Stored user info is blanked so initView
                // later finds no login, and the token header is emptied. The server returns to the
                // stored default base URL, InitWgtActivity is finished, and any open
                // Constant.currentUniMP is closed and its reference cleared.
                if ("clear".equals(type)) {
                    Timber.e("=================退出登录============");
                    MmkvUtil.save(MmkvUtil.USER_INFO, "");
                    EasyConfig.getInstance().addHeader(MmkvUtil.Token, "");
                    EasyConfig.getInstance().setServer(MmkvUtil.getString(MmkvUtil.DEFAULT_BASE_URL, ""));
                    ActivityManager.getInstance().finishActivity(InitWgtActivity.class);
                    if (Constant.currentUniMP != null) {
                        Constant.currentUniMP.closeUniMP();
                        Constant.currentUniMP = null;
                    }
                    initView();
                    initData();
                } else {
                    initView();
                    initData();
                }
            }
        } else {

            // With no intent at all, routing runs as for a launch without extras.
            initView();
            initData();
        }
    }

    /**
     * Hides the system bars, then routes on stored state after 1500 ms. The no-argument Handler
     * posts to the looper of the thread that calls initView.
     */
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .autoDarkModeEnable(true, 0.2f)
                .init();
        new Handler().postDelayed(() -> {
            //首次进入app跳转登录界面；登录未过期则拉取租户配置后进入主界面，否则重新登录
            if (!MmkvUtil.getBool(MmkvUtil.NOT_FIRST_OPEN)) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                // USER_INFO is written as JSON by sendQuickLogin and blanked on logout. A session
                // only counts when the text parses to a LoginBean and a tenant id is stored.
                LoginBean loginBean = JSONObject.parseObject(MmkvUtil.getString(MmkvUtil.USER_INFO, ""), LoginBean.class);
                String tenantId = MmkvUtil.getString(MmkvUtil.TENANT_ID, "");
                if (loginBean != null && !TextUtils.isEmpty(tenantId)) {
                    // A positive delta means the expiry time has passed. Example: expiresTime 5000
                    // ms in the past gives deltaTime 5000, which blanks the token header and opens
                    // SecondLoginActivity. Expiring exactly now gives 0, which still counts as
                    // valid.
                    long deltaTime = System.currentTimeMillis() - loginBean.getExpiresTime();
                    if (deltaTime > 0) {
                        EasyConfig.getInstance().addHeader(MmkvUtil.Token, "");
                        startActivity(new Intent(this, SecondLoginActivity.class));
                        finish();
                    } else {
                        // With a valid session, the tenant config is fetched from the current
                        // server before entering the app.
                        try {
                            ConfigApi configApi = new ConfigApi();
                            EasyHttp.get(this)
                                    .api(configApi)
                                    .request(new HttpCallback<HttpData<ConfigBean>>(null) {
                                        @Override
                                        public void onSucceed(HttpData<ConfigBean> result, boolean fromCache) {
                                            WaitDialog.dismiss();
                                            if (result.isRequestSucceed() && result.getData() != null) {
                                                // The whole config is cached as JSON in TENANT_INFO.
                                                // Its base URL is both stored and applied to
                                                // EasyConfig, so requests made after InitWgtActivity
                                                // starts go to that server.
                                                MmkvUtil.save(MmkvUtil.TENANT_INFO, JSONObject.toJSONString(result.getData()));

                                                MmkvUtil.save(MmkvUtil.BASE_URL, result.getData().getBaseUrl());
                                                EasyConfig.getInstance().setServer(result.getData().getBaseUrl());
                                                startActivity(new Intent(SplashActivity.this, InitWgtActivity.class));
                                                finish();
                                            } else {
                                                ToastUtils.show(result.getMessage());
                                                // A failed config request, or one without data,
                                                // finishes the splash without starting another screen.
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            Timber.e(e.getLocalizedMessage());
                                            ToastUtils.show(e.getLocalizedMessage());
                                            WaitDialog.dismiss();
                                            // A network failure also closes the splash without
                                            // navigating, after showing the error text.
                                            finish();
                                        }
                                    });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Missing user info or an empty tenant id is handled the same way as an
                    // expired session.
                    EasyConfig.getInstance().addHeader(MmkvUtil.Token, "");
                    startActivity(new Intent(this, SecondLoginActivity.class));
                    finish();
                }
            }
        }, 1500);
    }

    /**
     * Called after initView in every goOn branch. It does no work, so all routing happens in
     * initView.
     */
    protected void initData() {

    }

    /**
     * Back presses do nothing because super is not called, so the splash stays until it routes or
     * finishes itself.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    @Deprecated
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the one-pass authorization UI, whose custom view listener closes that screen and opens
     * SecondLoginActivity with "quicklogin" false. A token is then requested only when
     * prefetchResult is true.
     */
    private void quickLogin() {
        LoginUiHelper.CustomViewListener cl = (context, activity, view) -> {
            quickLogin.quitActivity();
            Intent intent = new Intent(this, SecondLoginActivity.class);
            intent.putExtra("quicklogin", false);
            startActivity(intent);
            finish();
        };
        quickLogin.setUnifyUiConfig(UiConfigs.INSTANCE.getCConfig(this, cl));
        if (prefetchResult) {
            quickLogin.onePass(new QuickLoginTokenListener() {
                @Override
                public void onGetTokenSuccess(final String YDToken, final String accessCode) {
                    // sendQuickLogin runs on the UI thread, where it starts the login request and
                    // later the next activity.
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Timber.e(YDToken + "---" + accessCode);
                            sendQuickLogin(YDToken, accessCode);
                        }
                    });
                }

                @Override
                public void onGetTokenError(String token, final int code, String message) {
                    // 唤起授权页失败后跳转登录页
                    quickLogin.quitActivity();
                    Intent intent = new Intent(SplashActivity.this, SecondLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        } else {
            // Without a prefetched result no authorization screen is shown; the user gets a toast
            // and the ordinary login screen.
            ToastUtils.show("一键登录加载失败，请稍候再试");
            Intent intent = new Intent(this, SecondLoginActivity.class);
            intent.putExtra("quicklogin", false);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 发送一键登录请求
     *
     * @param yDToken  token
     * @param accessCode accessToken
     */
    private void sendQuickLogin(String yDToken, String accessCode) {
        // The access code is sent as the access token and the one-pass token as the token.
        QuickLoginApi quickLoginApi = new QuickLoginApi();
        quickLoginApi.setAccessToken(accessCode);
        quickLoginApi.setToken(yDToken);
        EasyHttp.post(this)
                .api(quickLoginApi)
                .request(new HttpCallback<HttpData<LoginBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> result, boolean fromCache) {
                        if (result.isRequestSucceed()) {
                            quickLogin.quitActivity();
                            // Setting NOT_FIRST_OPEN makes later launches skip LoginActivity and
                            // check the stored USER_INFO expiry instead. The access token is added
                            // as a header with a "Bearer " prefix.
                            MmkvUtil.save(MmkvUtil.NOT_FIRST_OPEN, true);
                            MmkvUtil.save(MmkvUtil.USER_INFO, JSONObject.toJSONString(result.getData()));
                            EasyConfig.getInstance().addHeader(MmkvUtil.Token, "Bearer " + result.getData().getAccessToken());
                            startActivity(new Intent(SplashActivity.this, InitWgtActivity.class));
                            finish();
                        } else {
                            // A rejected login, like the network failure below, closes the
                            // authorization screen and falls back to SecondLoginActivity with
                            // "quicklogin" false.
                            ToastUtils.show(result.getMessage());
                            quickLogin.quitActivity();
                            Intent intent = new Intent(SplashActivity.this, SecondLoginActivity.class);
                            intent.putExtra("quicklogin", false);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        Timber.e(e.getLocalizedMessage());
                        ToastUtils.show(e.getLocalizedMessage());
                        quickLogin.quitActivity();
                        Intent intent = new Intent(SplashActivity.this, SecondLoginActivity.class);
                        intent.putExtra("quicklogin", false);
                        startActivity(intent);
                        finish();
                    }
                });

    }

    /**
     * Shows a non-cancelable consent dialog. Its text links open the user agreement and the
     * privacy policy, and its buttons either record consent or close this screen.
     */
    private void alertSecDialog() {

        String content = "        欢迎您使用" + getString(R.string.app_name) + "APP!我们非常重视您的个人信息和隐私保护，在您使用" + getString(R.string.app_name) + "APP服务之前，请仔细阅读《用户协议》和《隐私政策》我们将按照您同意的条款使用您的个人信息，以便为您提供服务。\n" +
                "        请您点击“同意”后使用我们的产品和服务，我们将依法保护您的个人信息。";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each link checks connectivity first, because opening a document takes two
                // requests: getBrandId, then getBrandInfo. Type "1" selects the user agreement.
                if (!NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
                    ToastUtils.show("当前网络不可用");
                    return;
                }
                getBrandId("1");


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in blue on a white background without an underline; span2 uses
                // the same style.
                super.updateDrawState(ds);
                ds.bgColor = Color.parseColor("#FFFFFF");
                ds.setColor(Color.parseColor("#4F8DF5"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (!NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
                    ToastUtils.show("当前网络不可用");
                    return;
                }
                // Type "2" makes getBrandInfo open the privacy policy.
                getBrandId("2");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.bgColor = Color.parseColor("#FFFFFF");
                ds.setColor(Color.parseColor("#4F8DF5"));
                ds.setUnderlineText(false);
            }
        };

        // Spans are placed by character offset from the first "《". "《用户协议》" is six characters, so
        // span1 covers [i, i+6). Skipping the one-character "和" at i+6, span2 covers "《隐私政策》" at
        // [i+7, i+13). Changing the wording inside or between the brackets shifts these offsets.
        int xieIndex1 = content.indexOf("《");
        spannableString.setSpan(span1, xieIndex1, xieIndex1 + 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, xieIndex1 + 7, xieIndex1 + 7 + 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        MessageDialog.build()
                .setTitle("温馨提示")
                .setMessage(spannableString)
                .setOkButton("同意")
                .setCancelable(false)
                .setOkButton((dialog, v) -> {
                    // Consent is recorded with the location and collection SDKs and persisted, so
                    // onCreate skips this dialog on the next launch. Only then does the update
                    // check begin.
                    AMapLocationClient.updatePrivacyAgree(this, true);
                    JCollectionAuth.setAuth(getApplication(), true);
                    MmkvUtil.save(MmkvUtil.SECRET_AGREE, true);
                    App.initWX(getApplication());
                    checkUpdate();
                    return false;
                })
                .setCancelButton("拒绝", new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // Refusing just finishes the activity without saving consent, so the
                        // dialog appears again on the next launch.
                        finish();
                        return false;
                    }
                })
                .show();
    }

    private void alertUpdateDialog(VersionUpdateInfo info) {
        // Builds a non-cancelable update dialog from the remote description in the device
        // language. A cancel button is added only when the upgrade is optional.
        List<VersionUpdateInfo.DescBean> desc = info.getUpdate_desc();
        String updateContent = "";
        if (desc != null) {
            // The locale key has the form language_country, such as "en_US" for English in the US,
            // and each entry's lang is matched against it ignoring case. If nothing matches or the
            // matched content is empty, the first "en" entry is used; with neither, the message
            // stays empty.
            String curLang = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
            for (VersionUpdateInfo.DescBean data : desc) {
                if (data.getLang().equalsIgnoreCase(curLang)) {
                    updateContent = data.getContent();
                    break;
                }
            }
            if (updateContent == null || updateContent.isEmpty()) {
                for (VersionUpdateInfo.DescBean data : desc) {
                    if (data.getLang().equalsIgnoreCase("en")) {
                        updateContent = data.getContent();
                        break;
                    }
                }
            }
        }

        MessageDialog dialog = MessageDialog.build()
                .setTitle("版本更新")
                .setMessage(updateContent)
                .setCancelable(false)
                .setOkButton("下载", new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // Download opens the link through ACTION_VIEW and does not call goOn, so
                        // the launch flow stays on this dialog.
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW, Uri.parse(info.getDownload_link()));
                        startActivity(intent);
                        return true;
                    }
                });
        // A forced_upgrade value of 0 adds a cancel button that dismisses the dialog and resumes
        // goOn. Any other value leaves download as the only button.
        if (info.getForced_upgrade() == 0) {
            dialog.setCancelButton("取消", new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            baseDialog.dismiss();
                            goOn();
                            return true;
                        }
                    });
        }
        dialog .show();
    }

    /**
     * Resolves the default tenant for this package, then fetches its config in getBrandInfo; type
     * is passed through unchanged.
     */
    private void getBrandId(String type) {
        GetDefaultBrandApi getDefaultBrandApi = new GetDefaultBrandApi();
        // The file name comes from Util.getFileName applied to the application id, and the request
        // uses this fixed address instead of the configured server.
        EasyHttp.get(this)
                .api(getDefaultBrandApi)
                .server("https://cdn.example/prod/tenant-connect-point/c_android_app_package/" + Util.getFileName(BuildConfig.APPLICATION_ID))
                .request(new HttpCallback<TenantDefaultData>(null) {
                    @Override
                    public void onSucceed(TenantDefaultData result, boolean fromCache) {
                        if (result != null) {
                            // The tenant's website, prefixed with https, becomes the EasyConfig
                            // server, and its tenant id is added as a header. As a result, the
                            // ConfigApi request in getBrandInfo goes to that tenant, and these
                            // settings stay in EasyConfig afterwards.
                            String baseUrl = "https://" + result.getWebsite();
                            EasyConfig.getInstance().setServer(baseUrl);
                            EasyConfig.getInstance().addHeader(MmkvUtil.TENANT_ID, result.getTenantId());
                            getBrandInfo(type);
                        } else {
                            // Null data, like the failure below, only shows a toast, so the link
                            // can be tapped again.
                            ToastUtils.show("获取数据出错了");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        Timber.e(e.getLocalizedMessage());
                        ToastUtils.show(e.getLocalizedMessage());
                    }
                });

    }


    /**
     * Fetches the tenant config from whatever server getBrandId set, then opens one of its
     * document URLs in WebViewActivity with a matching title.
     */
    protected void getBrandInfo(String type) {


        ConfigApi configApi = new ConfigApi();

        EasyHttp.get(this)
                .api(configApi)
                .request(new HttpCallback<HttpData<ConfigBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<ConfigBean> result, boolean fromCache) {
                        WaitDialog.dismiss();

                        if (result.isRequestSucceed()) {
                            ConfigBean configBean = result.getData();
                            // A successful response without data still opens nothing and only
                            // shows a toast.
                            if (configBean == null) {
                                ToastUtils.show("获取协议失败");
                                return;
                            }
                            // Only "1" opens the user agreement; any other type, including "2",
                            // opens the privacy policy.
                            if ("1".equals(type)) {
                                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                                intent.putExtra("title", "用户协议");
                                intent.putExtra("url", configBean.getUserProtocolUrl());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                                intent.putExtra("title", "隐私政策");
                                intent.putExtra("url", configBean.getPrivacyProtocolUrl());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.show(result.getMessage());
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
}
