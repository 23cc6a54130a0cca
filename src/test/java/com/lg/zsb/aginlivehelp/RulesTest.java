/*
 * Checks rules shared by every screen rather than by one feature: ToastUtils dropping repeated
 * toasts, ReqestUrl and JsonUtils returning null for non-JSON replies, the order in which the
 * account forms validate their fields, and the toast each screen shows when the server cannot be
 * reached. Tests open activities directly, type into fields, tap buttons and then read the last
 * toast. refused wraps that pattern: it resets the toasts shown so far and also checks that no
 * activity was started.
 */
package com.lg.zsb.aginlivehelp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lg.zsb.aginlivehelp.activitys.ForgetpwdOneActivity;
import com.lg.zsb.aginlivehelp.activitys.ForgetpwdTwoActivity;
import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.activitys.RegistOneActivity;
import com.lg.zsb.aginlivehelp.activitys.RegistTwoActivity;
import com.lg.zsb.aginlivehelp.activitys.SetingActivity;
import com.lg.zsb.aginlivehelp.dialogs.NoticeMessgeDialog;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends JobTestBase {

    /** All jobs' server toasts: the same message shows once within 2 s, another one at once. */
    @Test
    public void sameToastOnlyOnceWithinTwoSeconds() throws Exception {
        // Two 甲 and then two 乙 within the window give two toasts, and the empty message adds none,
        // so the count is 2.
        ToastUtils.popUpToast("甲");
        ToastUtils.popUpToast("甲");
        ToastUtils.popUpToast("乙");
        ToastUtils.popUpToast("乙");
        ToastUtils.popUpToast("");
        assertEquals(2, ShadowToast.shownToastCount());
        // Sleeping 2.1 s goes past the 2 s window, so a repeated 乙 is shown again and the count
        // reaches 3.
        Thread.sleep(2100);
        ToastUtils.popUpToast("乙");
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /** All jobs: a reply that is not JSON is dropped, without signing out. */
    @Test
    public void badJsonIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        // The first-run flag is set to true beforehand, so a sign-out that reset it would fail the
        // assertion below.
        new ShareUtils(app).setIsFirstRunning(true);
        assertNull(ReqestUrl.rebacRequestJson("<html>502 Bad Gateway</html>", app));
        assertNull(JsonUtils.getObject("<html>502 Bad Gateway</html>", RegistEntity.class));
        // JSON that cannot be mapped onto RegistEntity also yields null rather than a partly
        // filled object.
        assertNull(JsonUtils.getObject("{\"code\":\"成功\"}", RegistEntity.class));
        assertTrue(new ShareUtils(app).getIsFirstRunning());
        // No activity was started, so the bad reply did not send the user anywhere.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The account forms check their fields in order and go no further until all are right. */
    @Test
    public void accountFormsCheckFields() {
        LoginActivity login = open(LoginActivity.class);
        refused(login, R.id.login_btn, "请输入用户名！");
        type(login, R.id.login_username_edt, "putong");
        refused(login, R.id.login_btn, "请输入密码！");

        RegistOneActivity regist = open(RegistOneActivity.class);
        refused(regist, R.id.regist_getcode_tv, "请输入手机号");
        refused(regist, R.id.regsitone_btn, "请输入手机号");
        type(regist, R.id.regist_phone_edt, "13900000009");
        refused(regist, R.id.regsitone_btn, "请输入验证码");

        // The second registration step is opened directly with phone and code extras, so it can be
        // tested on its own.
        RegistTwoActivity two = open(RegistTwoActivity.class, new Intent().putExtra("phone", "13900000009").putExtra("code", "1"));
        refused(two, R.id.regsittwo_btn, "请输入用户名！");
        type(two, R.id.regist_username_edt, "xinyonghu");
        refused(two, R.id.regsittwo_btn, "请输入密码！");
        type(two, R.id.regist_pwd1_edt, "123456");
        refused(two, R.id.regsittwo_btn, "请输入确认密码！");
        type(two, R.id.regist_pwd2_edt, "12345");
        refused(two, R.id.regsittwo_btn, "两次密码输入不一致！");
        type(two, R.id.regist_pwd2_edt, "123456");
        refused(two, R.id.regsittwo_btn, "请阅读并同意示例平台服务协议！");
        // Tapping the agreement box twice leaves it unchecked, so the agreement toast must show
        // again.
        tap(two, R.id.regist_check_img);
        tap(two, R.id.regist_check_img);
        refused(two, R.id.regsittwo_btn, "请阅读并同意示例平台服务协议！");

        ForgetpwdOneActivity forget = open(ForgetpwdOneActivity.class);
        refused(forget, R.id.wjmm_getcode_tv, "请输入手机号");
        refused(forget, R.id.wjmmone_btn, "请输入手机号");
        type(forget, R.id.wjmm_phone_edt, "13800000002");
        refused(forget, R.id.wjmmone_btn, "请输入验证码");

        ForgetpwdTwoActivity reset = open(ForgetpwdTwoActivity.class, new Intent().putExtra("phone", "13800000002").putExtra("code", "1"));
        refused(reset, R.id.wjmm_upload_btn, "请输入密码！");
        type(reset, R.id.wjmm_pwd1_edt, "654321");
        refused(reset, R.id.wjmm_upload_btn, "请输入确认密码！");
        type(reset, R.id.wjmm_pwd2_edt, "654320");
        refused(reset, R.id.wjmm_upload_btn, "两次密码输入不一致！");
        // A correct login must still succeed after all the refusals.
        login("putong");
        assertEquals("登录成功", toast());
    }

    /**
     * Fails unless the tap shows exactly message and starts no activity. Toasts are reset first so
     * that an earlier toast cannot satisfy the check.
     */
    private void refused(Activity form, int button, String message) {
        ShadowToast.reset();
        tap(form, button);
        assertEquals(message, toast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** With the server unreachable each screen says so. */
    @Test
    public void networkErrorsToast() {
        login("putong");
        // The login happens before the server stops, so the account deletion in settings runs as a
        // signed-in user and reaches its network call.
        server.stop();
        SetingActivity seting = open(SetingActivity.class);
        tap(seting, R.id.seting_zxzh_rel);
        // Confirming the notice dialog sends the request. The wording differs per screen (the
        // registration message has no final ！), so each exact string is asserted.
        tap(dialog(NoticeMessgeDialog.class).findViewById(R.id.sybook_send_tv));
        assertEquals("服务器异常！", toast());

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_username_edt, "putong");
        type(login, R.id.login_pwd_edt, "123456");
        tap(login, R.id.login_btn);
        assertEquals("网络异常，请稍后重试！", toast());

        RegistOneActivity regist = open(RegistOneActivity.class);
        type(regist, R.id.regist_phone_edt, "13900000009");
        tap(regist, R.id.regist_getcode_tv);
        assertEquals("网络异常，请稍后重试", toast());

        ForgetpwdOneActivity forget = open(ForgetpwdOneActivity.class);
        type(forget, R.id.wjmm_phone_edt, "13800000002");
        tap(forget, R.id.wjmm_getcode_tv);
        assertEquals("验证码接口异常！", toast());
    }
}
