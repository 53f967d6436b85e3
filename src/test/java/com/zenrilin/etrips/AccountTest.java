/*
 * Robolectric tests that drive the account screens through AppDriver: registering with an SMS
 * code, logging in, resetting and changing a password, and refusing bad input. Each test types
 * into views and clicks them by id. It then checks the result by calling the server API directly,
 * reading the saved "App-Token" preference, or reading on-screen text and toasts.
 */
package com.zenrilin.etrips;

import android.app.Activity;

import com.zenrilin.etrips.ui.activity.WebViewActivity;
import com.zenrilin.etrips.ui.activity.mine.SettingsActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.activity.user.ModifyPassActivity;
import com.zenrilin.etrips.ui.activity.user.RegisterActivity;
import com.zenrilin.etrips.ui.activity.user.ResetPassActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.zenrilin.etrips.AppDriver.click;
import static com.zenrilin.etrips.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 注册、登录、重置密码、修改密码
 */
public class AccountTest extends AppTest {

    @Test
    public void registerWithTheSmsCodeAndOpenTheAgreement() {
        String mobile = AppDriver.newMobile();
        Activity login = AppDriver.start(LoginActivity.class);
        click(login, R.id.tv_register);
        Activity register = AppDriver.next();
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.edt_register_phone, mobile);
        click(register, R.id.tv_register_verify);
        assertTrue(AppDriver.texts(register).contains("验证码发送成功"));
        // Types the code the test server last issued for this number.
        type(register, R.id.edt_register_verify, AppDriver.server().lastCode(mobile));
        type(register, R.id.edt_register_pass, "abc123");
        click(register, R.id.tv_register_register);
        // Finishing the screen is how success shows up. The direct login call then confirms the
        // account works with password abc123 by expecting status "0".
        assertTrue(register.isFinishing());
        assertEquals("0", status(AppDriver.call("POST",
                "api/v1/user/verify/action/login?mobile=" + mobile + "&password=abc123")));

        // The register activity is used again after finishing, to open the agreement. It must open
        // a WebViewActivity that shows "注册协议".
        click(register, R.id.tv_register_rule);
        Activity agreement = AppDriver.next();
        assertTrue(agreement instanceof WebViewActivity);
        assertTrue(AppDriver.texts(agreement).contains("注册协议"));
    }

    @Test
    public void logInKeepsTheToken() {
        String mobile = AppDriver.newUser();
        Activity login = AppDriver.start(LoginActivity.class);
        // Empty before login, so the later profile lookup shows that login stored a working token.
        assertEquals("", token());
        type(login, R.id.edt_login_phone, mobile);
        type(login, R.id.edt_login_pass, "123456");
        click(login, R.id.tv_login);
        assertTrue(login.isFinishing());
        // 存下的令牌能取到本人的资料
        assertEquals(mobile, AppDriver.field(AppDriver.call("GET", "api/v1/user"), "mobile"));
    }

    @Test
    public void resetAForgottenPassword() {
        String mobile = AppDriver.newUser();
        Activity reset = AppDriver.start(ResetPassActivity.class);
        type(reset, R.id.edt_reset_phone, mobile);
        click(reset, R.id.tv_reset_verify);
        type(reset, R.id.edt_reset_verify, AppDriver.server().lastCode(mobile));
        type(reset, R.id.edt_reset_pass, "newpass1");
        click(reset, R.id.tv_reset_confirm);
        // A successful reset closes the screen, and logging in with newpass1 proves the new
        // password took effect.
        assertTrue(reset.isFinishing());
        assertEquals("0", status(AppDriver.call("POST",
                "api/v1/user/verify/action/login?mobile=" + mobile + "&password=newpass1")));
    }

    @Test
    public void changeThePasswordFromSettings() {
        String mobile = AppDriver.newUser();
        Activity settings = AppDriver.start(SettingsActivity.class);
        click(settings, R.id.tbr_modify_pass);
        Activity modify = AppDriver.next();
        assertTrue(modify instanceof ModifyPassActivity);
        type(modify, R.id.edt_modify_old_pass, "123456");
        type(modify, R.id.edt_modify_new_pass, "654321");
        click(modify, R.id.tv_modify);
        assertTrue(modify.isFinishing());
        // After a password change the stored token is expected to be empty, while the new password
        // still logs in.
        assertEquals("", token());
        assertEquals("0", status(AppDriver.call("POST",
                "api/v1/user/verify/action/login?mobile=" + mobile + "&password=654321")));
    }

    @Test
    public void badInputIsRefusedOnTheScreen() {
        Activity register = AppDriver.start(RegisterActivity.class);
        click(register, R.id.tv_register_verify);
        // An empty phone number and a seven-digit one get different toasts. No code is issued for
        // the short number.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_register_phone, "1390000");
        click(register, R.id.tv_register_verify);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.server().lastCode("1390000"));

        // 密码错误时不存令牌
        String mobile = AppDriver.newUser();
        Activity login = AppDriver.start(LoginActivity.class);
        type(login, R.id.edt_login_phone, mobile);
        type(login, R.id.edt_login_pass, "wrong1");
        click(login, R.id.tv_login);
        // A wrong password shows the error text on screen and leaves the token empty.
        assertTrue(AppDriver.texts(login).contains("用户名或密码错误"));
        assertEquals("", token());
    }

    private static String token() {
        // Reads "App-Token" from AppDriver.prefs(), or "" when it is absent.
        return AppDriver.prefs().getString("App-Token", "");
    }

    private static String status(String reply) {
        // Keeps only the digits after "status": in the reply; (?s) lets the match cross line
        // breaks. For example, {"status":0,"msg":"ok"} gives "0". If there is no match, replaceAll
        // returns the whole reply, and the equality check fails.
        return reply.replaceAll("(?s).*\"status\"\\s*:\\s*(\\d+).*", "$1");
    }
}
