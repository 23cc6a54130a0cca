/*
 * Robolectric tests for the settings screen and the screens that share its links, agreements and
 * phone rows. The helpers agreement and dialled each tap a view, read the screen that tap started,
 * and return its loaded URL or tel: data, so each assertion fits on one line. Agreement links are
 * checked on settings, registration, VIP upload and the dialog MainActivity shows. The push switch
 * must be read back from a newly opened SetingActivity. cancelAccount depends on its order: it
 * logs in, cancels, then logs in again to prove the server dropped the account.
 */
package com.lg.zsb.aginlivehelp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.lg.zsb.aginlivehelp.activitys.FastSendActivity;
import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.activitys.RegistTwoActivity;
import com.lg.zsb.aginlivehelp.activitys.SetingActivity;
import com.lg.zsb.aginlivehelp.activitys.VipSuccessActivity;
import com.lg.zsb.aginlivehelp.activitys.VipUploadActivity;
import com.lg.zsb.aginlivehelp.activitys.XieYiActivity;
import com.lg.zsb.aginlivehelp.dialogs.NoticeMessgeDialog;
import com.lg.zsb.aginlivehelp.dialogs.UserXieYiDialog;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsJobTest extends JobTestBase {

    /** The page XieYiActivity loads after a tap on the given link. */
    private String agreement(Activity from, int link) {
        // The tap must start XieYiActivity from the given screen before follow can pick it up.
        tap(from, link);
        XieYiActivity page = follow(from, XieYiActivity.class);
        // The shadow WebView records the URL the page loaded, so the method returns where the link
        // pointed.
        return shadowOf((WebView) page.findViewById(R.id.webview_wb)).getLastLoadedUrl();
    }

    /** Every agreement link opens its page: settings, register, the launch dialog, VIP. */
    @Test
    public void agreementsOpenTheirPages() {
        SetingActivity seting = open(SetingActivity.class);
        assertEquals(ReqestUrl.USERSERVICE_XY, agreement(seting, R.id.seting_yhxy_rel));
        assertEquals(ReqestUrl.YINSIZHENGCE_XY, agreement(seting, R.id.seting_yszc_rel));
        // RegistTwoActivity reads phone and code extras, so the test supplies both when it opens
        // the screen.
        RegistTwoActivity regist = open(RegistTwoActivity.class, new Intent().putExtra("phone", "13900000009").putExtra("code", "1"));
        assertEquals(ReqestUrl.USERSERVICE_XY, agreement(regist, R.id.regist_xiyi_tv));
        VipUploadActivity vip = open(VipUploadActivity.class);
        assertEquals(ReqestUrl.FUFEIHUIYUAN_XY, agreement(vip, R.id.vip_xieyi_tv));

        MainActivity main = open(MainActivity.class);
        // Opening MainActivity brings up UserXieYiDialog, whose one text view holds both agreement
        // titles as clickable spans rather than as separate views.
        TextView links = (TextView) dialog(UserXieYiDialog.class).findViewById(R.id.userxy_web);
        Spanned text = (Spanned) links.getText();
        String[] names = {"《用户服务协议》", "《隐私政策》"};
        String[] urls = {ReqestUrl.USERSERVICE_XY, ReqestUrl.YINSIZHENGCE_XY};
        for (int i = 0; i < 2; i++) {
            // Adding 1 to the index of the opening bracket puts the query inside the title's span
            // rather than on its edge; if 《隐私政策》 starts at offset 20, the spans are read at offset
            // 21.
            int at = text.toString().indexOf(names[i]) + 1;
            // A span's onClick is called with the TextView directly, since a zero-length getSpans
            // query is the way to reach the span under a point.
            text.getSpans(at, at, ClickableSpan.class)[0].onClick(links);
            // Each click starts a new XieYiActivity from main, so every pass of the loop follows a
            // fresh start.
            XieYiActivity page = follow(main, XieYiActivity.class);
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.webview_wb)).getLastLoadedUrl());
        }
    }

    /** The push switch keeps its state when settings open again. */
    @Test
    public void pushSwitchIsKept() {
        // A fresh test starts with the switch off.
        Switch push = (Switch) open(SetingActivity.class).findViewById(R.id.s_v);
        assertFalse(push.isChecked());
        // The toggled switch belongs to the first screen; the checks read a newly opened
        // SetingActivity, so the state must have been stored, not just kept in the view.
        tap(push);
        assertTrue(((Switch) open(SetingActivity.class).findViewById(R.id.s_v)).isChecked());
        tap(push);
        assertFalse(((Switch) open(SetingActivity.class).findViewById(R.id.s_v)).isChecked());
    }

    /** After confirming, the account is gone from the server and the login screen opens. */
    @Test
    public void cancelAccount() {
        // The account must exist and be logged in before settings can cancel it.
        login("putong");
        SetingActivity seting = open(SetingActivity.class);
        tap(seting, R.id.seting_zxzh_rel);
        NoticeMessgeDialog confirm = dialog(NoticeMessgeDialog.class);
        assertEquals("您确定要注销此账号吗，注销后你的手机号将不可登录？",
                ((TextView) confirm.findViewById(R.id.mustapplycar_tv)).getText().toString());
        // The cancel request goes out only when the dialog's confirm button is tapped.
        tap(confirm.findViewById(R.id.sybook_send_tv));
        assertEquals("账号已注销！", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(seting).getNextStartedActivity().getComponent().getClassName());
        // Settings starts LoginActivity and finishes itself, so Back cannot return to the
        // cancelled account's settings.
        assertTrue(seting.isFinishing());
        login("putong");
        assertEquals("账号或密码错误", toast());
    }

    /** With the phone permission granted, each service number is handed to the dialer. */
    @Test
    public void callCustomerService() {
        // Without CALL_PHONE the same taps would start a permission request instead of a dial
        // intent, as callPoster shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("tel:13000000000", dialled(open(SetingActivity.class), R.id.seting_lxkf_rel));
        assertEquals("tel:13000000000", dialled(open(VipSuccessActivity.class), R.id.vip_phone_tv));
        // FastSendActivity hands over a different number than the two service screens.
        assertEquals("tel:12300000000", dialled(open(FastSendActivity.class), R.id.boo_phone_tv));
    }

    /**
     * Taps the view and returns the tel: URI. It fails if the next started intent is not
     * ACTION_DIAL, and it consumes that intent, so it is called once per tap.
     */
    private String dialled(Activity from, int phone) {
        tap(from, phone);
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }

    /** Settings show the app's version. */
    @Test
    public void showsVersion() {
        // The whole label is compared, prefix included.
        assertEquals("版本号：V1.2.3", text(open(SetingActivity.class), R.id.seting_versioncode_tv));
    }
}
