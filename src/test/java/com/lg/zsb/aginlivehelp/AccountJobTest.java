/*
 * Robolectric tests of the account flows against the server the tests run on. They cover login,
 * two-step registration, two-step password reset, refusal of a wrong SMS code, and forced sign-out
 * when the account logs in elsewhere. Each test drives screens by typing and tapping, follows each
 * started screen to the next step, and checks toasts. It also checks which screens finish and what
 * ShareUtils keeps as the session.
 */
package com.lg.zsb.aginlivehelp;

import com.lg.zsb.aginlivehelp.activitys.ForgetpwdOneActivity;
import com.lg.zsb.aginlivehelp.activitys.ForgetpwdTwoActivity;
import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.activitys.RegistOneActivity;
import com.lg.zsb.aginlivehelp.activitys.RegistTwoActivity;
import com.lg.zsb.aginlivehelp.activitys.VipUploadActivity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobTest extends JobTestBase {

    /** A wrong password is refused; the right one signs in, keeps the session and closes the screen. */
    @Test
    public void logIn() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_username_edt, "vipuser");
        type(login, R.id.login_pwd_edt, "654321");
        tap(login, R.id.login_btn);
        // A refused login leaves the screen open, so the second attempt below reuses the same
        // screen and username.
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());

        type(login, R.id.login_pwd_edt, "123456");
        tap(login, R.id.login_btn);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        ShareUtils session = new ShareUtils(login);
        // A new ShareUtils on the same context reads back the stored session, so these checks see
        // what the login wrote.
        assertTrue(session.getIsFirstRunning());
        assertEquals("1", session.getToken());
        assertEquals("VIP", session.getIsVip());
    }

    /** From the login screen, phone and code, then name, password and agreement; the new account can log in. */
    @Test
    public void register() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.login_regist_tv);
        RegistOneActivity one = follow(login, RegistOneActivity.class);
        type(one, R.id.regist_phone_edt, "13800000002");
        tap(one, R.id.regist_getcode_tv);
        // A number that already has an account is refused before any code is sent. The second
        // number succeeds, and the send button is then disabled.
        assertEquals("该手机号已注册", toast());
        type(one, R.id.regist_phone_edt, "13900000009");
        tap(one, R.id.regist_getcode_tv);
        assertEquals("验证码已发送", toast());
        assertFalse(one.findViewById(R.id.regist_getcode_tv).isEnabled());
        // The code is read from the server for that phone, so the test types exactly what was
        // sent.
        type(one, R.id.regist_code_edt, server.smsCode("13900000009"));
        tap(one, R.id.regsitone_btn);

        RegistTwoActivity two = follow(one, RegistTwoActivity.class);
        type(two, R.id.regist_username_edt, "xinyonghu");
        type(two, R.id.regist_pwd1_edt, "123456");
        type(two, R.id.regist_pwd2_edt, "123456");
        // The agreement box must be ticked before submitting; tapping the check image toggles it.
        tap(two, R.id.regist_check_img);
        tap(two, R.id.regsittwo_btn);
        assertEquals("注册成功！", toast());
        // Success must close both steps, the first as well as the second, leaving the login screen
        // on top.
        assertTrue(one.isFinishing());
        assertTrue(two.isFinishing());
        login("xinyonghu");
        assertEquals("登录成功", toast());
    }

    /** From the login screen, phone and code, then the new password twice; it logs in afterwards. */
    @Test
    public void resetPassword() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.login_forgetpwd_tv);
        ForgetpwdOneActivity one = follow(login, ForgetpwdOneActivity.class);
        type(one, R.id.wjmm_phone_edt, "13800000002");
        tap(one, R.id.wjmm_getcode_tv);
        assertEquals("验证码发送成功", toast());
        type(one, R.id.wjmm_code_edt, server.smsCode("13800000002"));
        tap(one, R.id.wjmmone_btn);

        ForgetpwdTwoActivity two = follow(one, ForgetpwdTwoActivity.class);
        type(two, R.id.wjmm_pwd1_edt, "654321");
        type(two, R.id.wjmm_pwd2_edt, "654321");
        tap(two, R.id.wjmm_upload_btn);
        assertEquals("修改成功！", toast());
        assertTrue(one.isFinishing());
        assertTrue(two.isFinishing());
        // The login screen stayed open under the reset screens, so it is reused here with the new
        // password.
        type(login, R.id.login_username_edt, "putong");
        type(login, R.id.login_pwd_edt, "654321");
        tap(login, R.id.login_btn);
        assertEquals("登录成功", toast());
    }

    /** A code other than the one sent to the phone is refused; the password stays as it was. */
    @Test
    public void wrongCodeRefused() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.login_regist_tv);
        RegistOneActivity one = follow(login, RegistOneActivity.class);
        type(one, R.id.regist_phone_edt, "13900000009");
        tap(one, R.id.regist_getcode_tv);
        type(one, R.id.regist_code_edt, wrongCode("13900000009"));
        tap(one, R.id.regsitone_btn);
        RegistTwoActivity two = follow(one, RegistTwoActivity.class);
        type(two, R.id.regist_username_edt, "xinyonghu");
        type(two, R.id.regist_pwd1_edt, "123456");
        type(two, R.id.regist_pwd2_edt, "123456");
        tap(two, R.id.regist_check_img);
        tap(two, R.id.regsittwo_btn);
        // The wrong code passes the first step and is refused only at the final submit, so the
        // second screen stays open.
        assertEquals("验证码错误", toast());
        assertFalse(two.isFinishing());

        tap(login, R.id.login_forgetpwd_tv);
        ForgetpwdOneActivity reset = follow(login, ForgetpwdOneActivity.class);
        type(reset, R.id.wjmm_phone_edt, "13800000002");
        tap(reset, R.id.wjmm_getcode_tv);
        type(reset, R.id.wjmm_code_edt, wrongCode("13800000002"));
        tap(reset, R.id.wjmmone_btn);
        ForgetpwdTwoActivity newPwd = follow(reset, ForgetpwdTwoActivity.class);
        type(newPwd, R.id.wjmm_pwd1_edt, "654321");
        type(newPwd, R.id.wjmm_pwd2_edt, "654321");
        tap(newPwd, R.id.wjmm_upload_btn);
        assertEquals("验证码错误", toast());
        assertFalse(newPwd.isFinishing());
        // This login succeeding shows that the refused reset left the old password unchanged.
        login("putong");
        assertEquals("登录成功", toast());
    }

    /** A six-digit code other than the one the server sent to this phone, as the user mistyped it. */
    private String wrongCode(String tel) {
        // Picks whichever of two fixed codes differs from the sent one, so the code is wrong even
        // when the server sent "000000".
        return "000000".equals(server.smsCode(tel)) ? "111111" : "000000";
    }

    /** After the account logs in on another device, the next request (code 201) signs this one out. */
    @Test
    public void signedOutWhenLoggedInElsewhere() throws Exception {
        login("vipuser");
        // A raw form POST to the login URL plays the other device. It must succeed with HTTP 200
        // before the app sends its next request.
        HttpURLConnection other = (HttpURLConnection) new URL(ReqestUrl.Login).openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write("username=vipuser&password=123456".getBytes("UTF-8"));
        assertEquals(200, other.getResponseCode());

        VipUploadActivity vip = open(VipUploadActivity.class);
        // Paying from the VIP screen serves as the app's next request after the other login.
        tap(vip, R.id.pay_tv);
        assertEquals("您的账号在其他设备登录！", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        ShareUtils session = new ShareUtils(vip);
        // Signing out clears the first-running flag and token2 and sends the user to the login
        // screen.
        assertFalse(session.getIsFirstRunning());
        assertEquals("", session.getToken2());
    }
}
