/*
 * Robolectric tests of SplashActivity's start flow against StandInServer: the consent dialog and
 * its agreement links, the version update dialog, routing by stored session and tenant, and
 * logout. Tests set state through MmkvUtil and StandInServer.FILES, launch the splash, then wait
 * for the screen it starts or the toast it shows. Started intents queue up in Robolectric, so a
 * test expecting several starts takes each off before waiting on the next.
 */
package com.norrerix.smarttravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norrerix.smarttravel.AppRun;
import com.norrerix.smarttravel.http.model.home.ConfigBean;
import com.norrerix.smarttravel.util.Constant;
import com.norrerix.smarttravel.util.MmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.sdk.DCUniMPSDK;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppRun {

    private static final String VERSION_FILE = "/prod/tenant-connect-point/app_version/android_com.jul.smarttravel_an.json";

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static View screen(SplashActivity splash) {
        return splash.getWindow().getDecorView();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call uses up one start, and
     * null means none is left.
     */
    private static Intent takeStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Saves consent, the not-first-open flag, a user info JSON with a token and expiresTime in
     * epoch milliseconds, the tenant id and the tenant-b base URL; callers set the expiry around
     * System.currentTimeMillis to make the session valid or expired.
     */
    private static void storeSession(long expiresTime, String tenantId) {
        MmkvUtil.save(MmkvUtil.SECRET_AGREE, true);
        MmkvUtil.save(MmkvUtil.NOT_FIRST_OPEN, true);
        MmkvUtil.save(MmkvUtil.USER_INFO, "{accessToken:'token',expiresTime:" + expiresTime + "}");
        MmkvUtil.save(MmkvUtil.TENANT_ID, tenantId);
        MmkvUtil.save(MmkvUtil.BASE_URL, "https://tenant-b.example");
        restartApp();
    }

    @Test
    public void agreeingStoresConsentAndGoesOnToLogin() throws Exception {
        SplashActivity splash = launch();
        assertNotNull(find(screen(splash), "温馨提示"));
        click(screen(splash), "同意");
        assertTrue(MmkvUtil.getBool(MmkvUtil.SECRET_AGREE));
        await(() -> started(LoginActivity.class));
    }

    @Test
    public void refusingFinishesAndTheNextLaunchAsksAgain() {
        SplashActivity splash = launch();
        click(screen(splash), "拒绝");
        assertTrue(splash.isFinishing());
        assertFalse(MmkvUtil.getBool(MmkvUtil.SECRET_AGREE));
        // SECRET_AGREE stays false after refusing, so a second launch in the same test shows the
        // dialog again.
        assertNotNull(find(screen(launch()), "温馨提示"));
    }

    @Test
    public void agreementLinksOpenTheTenantsDocuments() throws Exception {
        TextView message = find(screen(launch()), "《用户协议》");
        // The first span opens the user agreement and the second the privacy policy, as the checks
        // below expect.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        await(() -> started(WebViewActivity.class));
        // Taken off the queue so that the take after the second click returns the privacy page's
        // intent, not this one.
        Intent intent = takeStarted();
        assertEquals("用户协议", intent.getStringExtra("title"));
        assertEquals("https://tenant-a.example/agreement/user.html", intent.getStringExtra("url"));
        links[1].onClick(message);
        await(() -> started(WebViewActivity.class));
        intent = takeStarted();
        assertEquals("隐私政策", intent.getStringExtra("title"));
        assertEquals("https://tenant-a.example/agreement/privacy.html", intent.getStringExtra("url"));
    }

    @Test
    public void agreementLinkOfflineOnlyToasts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info the device reads as offline, so the link only toasts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TextView message = find(screen(launch()), "《用户协议》");
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(nextStarted());
    }

    @Test
    public void newerVersionShowsItsEnglishDescriptionAndDownloadKeepsTheDialog() throws Exception {
        MmkvUtil.save(MmkvUtil.SECRET_AGREE, true);
        // Version '10002' with forced_upgrade 0 is a plain update the test expects to be offered;
        // update_desc holds one text per language.
        StandInServer.FILES.put(VERSION_FILE, "{version:'10002',update_desc:[{lang:'zh_CN',content:'新版本'},{lang:'en',content:'New version'}],"
                + "download_link:'https://cdn.example/app.apk',forced_upgrade:0}");
        SplashActivity splash = launch();
        await(() -> find(screen(splash), "版本更新") != null);
        // Robolectric's default locale is English, so the en text is shown though zh_CN comes
        // first.
        assertNotNull(find(screen(splash), "New version"));
        click(screen(splash), "下载");
        // Download starts a VIEW intent for the link and keeps the dialog; only cancel closes it
        // and lets the flow go on to login.
        Intent download = takeStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://cdn.example/app.apk", download.getDataString());
        assertNotNull(find(screen(splash), "版本更新"));
        click(screen(splash), "取消");
        await(() -> started(LoginActivity.class));
        assertNull(find(screen(splash), "版本更新"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void forcedUpgradeInTheDevicesLanguageHasNoCancel() throws Exception {
        MmkvUtil.save(MmkvUtil.SECRET_AGREE, true);
        StandInServer.FILES.put(VERSION_FILE, "{version:'10002',update_desc:[{lang:'en',content:'New version'},{lang:'zh_CN',content:'新版本'}],"
                + "download_link:'https://cdn.example/app.apk',forced_upgrade:1}");
        SplashActivity splash = launch();
        await(() -> find(screen(splash), "版本更新") != null);
        // Here en comes first and the device is zh-rCN, so the text is picked by language, not
        // position; forced_upgrade 1 also removes cancel.
        assertNotNull(find(screen(splash), "新版本"));
        assertNull(find(screen(splash), "取消"));
    }

    @Test
    public void badVersionOrUnreadableFileGoesOn() throws Exception {
        MmkvUtil.save(MmkvUtil.SECRET_AGREE, true);
        // A dotted version string and a body that is not JSON; neither may stop the flow from
        // reaching LoginActivity.
        for (String file : new String[] {"{version:'1.0.2'}", "<html>"}) {
            StandInServer.FILES.put(VERSION_FILE, file);
            launch();
            await(() -> started(LoginActivity.class));
            takeStarted();
        }
    }

    @Test
    public void validSessionFetchesTheStoredTenantsConfigAndOpensTheMainScreen() throws Exception {
        // 3600_000 ms puts expiry one hour ahead, a valid session; tenant '2' is the one whose
        // config must land in TENANT_INFO.
        storeSession(System.currentTimeMillis() + 3600_000, "2");
        launch();
        await(() -> started(InitWgtActivity.class));
        assertEquals("2", JSON.parseObject(MmkvUtil.getString(MmkvUtil.TENANT_INFO, ""), ConfigBean.class).getTenantId());
        assertEquals("https://tenant-b.example", MmkvUtil.getString(MmkvUtil.BASE_URL, ""));
    }

    @Test
    public void expiredOrMissingSessionOpensSecondLogin() throws Exception {
        // Expiry 1000 ms in the past; the second case has a valid expiry but an empty tenant id,
        // and both must go to SecondLoginActivity.
        storeSession(System.currentTimeMillis() - 1000, "2");
        launch();
        await(() -> started(SecondLoginActivity.class));
        takeStarted();
        storeSession(System.currentTimeMillis() + 3600_000, "");
        launch();
        await(() -> started(SecondLoginActivity.class));
    }

    @Test
    public void refusedOrEmptyConfigShowsItsMessageAndFinishes() throws Exception {
        storeSession(System.currentTimeMillis() + 3600_000, "9");
        SplashActivity splash = launch();
        await(splash::isFinishing);
        assertEquals("租户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Replaces the config answer with code 0 but no data; this too must end the splash with
        // its message and store nothing.
        StandInServer.FILES.put("/app-api/tenant/config", "{code:0,message:'无配置'}");
        SplashActivity emptyConfig = launch();
        await(emptyConfig::isFinishing);
        assertEquals("无配置", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // A null default tells an unwritten key apart from an empty one.
        assertNull(MmkvUtil.getString(MmkvUtil.TENANT_INFO, null));
    }

    @Test
    public void logoutClearsTheSessionAndClosesTheMainScreen() throws Exception {
        storeSession(System.currentTimeMillis() + 3600_000, "2");
        InitWgtActivity main = Robolectric.buildActivity(InitWgtActivity.class).setup().get();
        // Kept before the logout, which must clear Constant.currentUniMP; the stub's closeUniMP
        // sets closed on this same handle.
        DCUniMPSDK.UniMP uniMP = (DCUniMPSDK.UniMP) Constant.currentUniMP;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("type", "clear");
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        await(main::isFinishing);
        assertTrue(uniMP.closed);
        assertNull(Constant.currentUniMP);
        // USER_INFO must be emptied rather than removed, since removal would return the null
        // default.
        assertEquals("", MmkvUtil.getString(MmkvUtil.USER_INFO, null));
        await(() -> started(SecondLoginActivity.class));
    }
}
