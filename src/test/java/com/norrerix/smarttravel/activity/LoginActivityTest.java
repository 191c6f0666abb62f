/*
 * Drives LoginActivity against the test server. It covers the default tenant stored on opening,
 * getting a code, the order of input checks, code and password login, an empty tenant config and
 * the tenant chosen by a switch. Each test waits on stored values, toasts or started activities
 * rather than on fixed delays.
 */
package com.norrerix.smarttravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norrerix.smarttravel.AppRun;
import com.norrerix.smarttravel.R;
import com.norrerix.smarttravel.http.model.HttpData;
import com.norrerix.smarttravel.http.model.home.ConfigBean;
import com.norrerix.smarttravel.http.model.home.TenantData;
import com.norrerix.smarttravel.util.MmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppRun {

    /**
     * Passes the page's phone check; a number starting with 2 fails it, as loginChecksRunInOrder
     * shows.
     */
    private static final String PHONE = "13800000001";

    private static LoginActivity open() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opening looks up the default tenant; waiting until tenant "1" is stored keeps that
        // answer from arriving in the middle of the test.
        await(() -> "1".equals(MmkvUtil.getString(MmkvUtil.TENANT_ID, "")));
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        return login;
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting keeps a later awaitToast from matching a toast shown earlier.
        ShadowToast.reset();
    }

    private static void getCode(LoginActivity login) throws InterruptedException {
        login.findViewById(R.id.btn_get_code).performClick();
        // Waits for the toast shown once a code has been sent.
        awaitToast("发送成功");
    }

    @Test
    public void openingStoresThePackagesDefaultTenantUnlessOneIsKnown() throws Exception {
        // A tenant that is already stored must survive opening, and no default tenant is stored in
        // that case.
        MmkvUtil.save(MmkvUtil.TENANT_ID, "2");
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Lets the opening requests finish before the stored values are read.
        settle();
        assertEquals("2", MmkvUtil.getString(MmkvUtil.TENANT_ID, ""));
        assertNull(MmkvUtil.getString(MmkvUtil.DEFAULT_TENANT_ID, null));

        // With the stored tenant cleared, opening stores tenant 1 and its URL as both the default
        // server and the current server.
        MmkvUtil.save(MmkvUtil.TENANT_ID, "");
        open();
        assertEquals("1", MmkvUtil.getString(MmkvUtil.DEFAULT_TENANT_ID, ""));
        assertEquals("https://tenant-a.example", MmkvUtil.getString(MmkvUtil.DEFAULT_BASE_URL, ""));
        assertEquals("https://tenant-a.example", MmkvUtil.getString(MmkvUtil.BASE_URL, ""));
    }

    @Test
    public void getCodeAsksForACaptchaOnceACodeWasSent() throws Exception {
        LoginActivity login = open();
        getCode(login);
        // This is the first code sent; it must stay unchanged when the second click only asks for
        // a captcha.
        String first = StandInServer.code(PHONE);
        View captcha = login.findViewById(R.id.et_captcha);
        login.findViewById(R.id.btn_get_code).performClick();
        await(() -> captcha.getVisibility() == View.VISIBLE);
        assertEquals(first, StandInServer.code(PHONE));
        ((EditText) captcha).setText("a1b2");
        // With a captcha typed, the same button now sends a code.
        getCode(login);
        // Called directly with an empty captcha, sendCode refuses with a toast.
        login.sendCode(PHONE, "");
        awaitToast("请输入图形验证码");
    }

    @Test
    public void loginChecksRunInOrder() throws Exception {
        LoginActivity login = open();
        // Each row is a phone and the toast expected with an empty code: an empty phone first,
        // then a malformed number, then the missing code.
        String[][] cases = {{"", "请输入手机号码"}, {"23800000001", "请输入正确的手机号码"}, {PHONE, "请输入验证码"}};
        for (String[] check : cases) {
            login.CodeLogin(check[0], "", true);
            assertEquals(check[1], ShadowToast.getTextOfLatestToast());
        }
        login.PwdLogin(PHONE, "", true);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The agreement check comes after the field checks, and a refusal leaves SECRET_AGREE
        // false.
        login.CodeLogin(PHONE, "123456", false);
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(MmkvUtil.getBool(MmkvUtil.SECRET_AGREE));
    }

    @Test
    public void codeLoginStoresTheUser() throws Exception {
        LoginActivity login = open();
        getCode(login);
        // Ticks the agreement so that only the code decides the outcome.
        login.findViewById(R.id.cb_agree).performClick();
        ((EditText) login.findViewById(R.id.et_code)).setText("wrong");
        login.findViewById(R.id.btn_code_login).performClick();
        awaitToast("验证码错误");
        ((EditText) login.findViewById(R.id.et_code)).setText(StandInServer.code(PHONE));
        login.findViewById(R.id.btn_code_login).performClick();
        // Stored user info marks a finished login, and the phone and the agreement are stored with
        // it.
        await(() -> !MmkvUtil.getString(MmkvUtil.USER_INFO, "").isEmpty());
        assertEquals(PHONE, MmkvUtil.getString(MmkvUtil.PHONE, ""));
        assertTrue(MmkvUtil.getBool(MmkvUtil.SECRET_AGREE));
    }

    @Test
    public void passwordLoginOpensTheTenantsMainScreen() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.cb_agree).performClick();
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong");
        login.findViewById(R.id.btn_pwd_login).performClick();
        awaitToast("账号或密码错误");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("travel123");
        login.findViewById(R.id.btn_pwd_login).performClick();
        await(() -> started(InitWgtActivity.class));
        // The user's tenants are stored as a JSON array of their ids.
        assertEquals("[\"1\",\"2\"]", MmkvUtil.getString(MmkvUtil.USER_TENANT_LIST, ""));
        assertEquals("1", JSON.parseObject(MmkvUtil.getString(MmkvUtil.TENANT_INFO, ""), ConfigBean.class).getTenantId());
        assertTrue(MmkvUtil.getBool(MmkvUtil.NOT_FIRST_OPEN));
        // Opening the main screen also finishes the login page.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginWithAnEmptyConfigShowsItsMessageAndStays() throws Exception {
        LoginActivity login = open();
        // Settles first so that the opening requests are answered before the config answer is
        // replaced.
        settle();
        // A config answer with code 0 and no data; the page must show its message and stop.
        StandInServer.FILES.put("/app-api/tenant/config", "{code:0,message:'无配置'}");
        login.findViewById(R.id.cb_agree).performClick();
        ((EditText) login.findViewById(R.id.et_pwd)).setText("travel123");
        login.findViewById(R.id.btn_pwd_login).performClick();
        awaitToast("无配置");
        assertNull(nextStarted());
        // No config is stored, no screen starts and the page stays open.
        assertNull(MmkvUtil.getString(MmkvUtil.TENANT_INFO, null));
        assertFalse(login.isFinishing());
    }

    @Test
    public void tenantSwitchKeepsTheStoredTenantForTheSamePhoneElseTakesTheFirstNonDefault() throws Exception {
        LoginActivity login = open();
        // Builds two tenants, 1 and 2, as the tenant list request would return them.
        HttpData<List<TenantData>> tenants = JSON.parseObject("{code:0,data:[{tenantId:'1',baseUrl:'https://tenant-a.example'},"
                + "{tenantId:'2',baseUrl:'https://tenant-b.example'}]}", new TypeReference<HttpData<List<TenantData>>>() {});
        MmkvUtil.save(MmkvUtil.PHONE, PHONE);
        MmkvUtil.save(MmkvUtil.TENANT_INFO, "{tenantId:'1',baseUrl:'https://tenant-a.example'}");
        // The phone is the same as the stored one and TENANT_INFO names tenant 1, so the switch
        // keeps tenant 1.
        new TenantSwitchCallback(login, null, PHONE).onSucceed(tenants, false);
        assertEquals("1", MmkvUtil.getString(MmkvUtil.TENANT_ID, ""));

        // With another phone, the switch skips tenant 1, the default that open stored, and takes
        // tenant 2 and its URL.
        new TenantSwitchCallback(login, null, "13800000002").onSucceed(tenants, false);
        assertEquals("2", MmkvUtil.getString(MmkvUtil.TENANT_ID, ""));
        assertEquals("https://tenant-b.example", MmkvUtil.getString(MmkvUtil.BASE_URL, ""));
    }
}
