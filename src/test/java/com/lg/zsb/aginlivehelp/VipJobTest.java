package com.lg.zsb.aginlivehelp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.activitys.VipSuccessActivity;
import com.lg.zsb.aginlivehelp.activitys.VipUploadActivity;
import com.lg.zsb.aginlivehelp.dialogs.NoticeMessgeDialog;
import com.lg.zsb.aginlivehelp.dialogs.VipMessge1Dialog;
import com.lg.zsb.aginlivehelp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipJobTest extends JobTestBase {

    /** A tier shows its benefits and price; paying while logged out asks to log in first. */
    @Test
    public void tiersAndLoginFirst() {
        VipUploadActivity vip = open(VipUploadActivity.class);
        tap(vip, R.id.vip_yt_rel);
        VipMessge1Dialog benefits = dialog(VipMessge1Dialog.class);
        assertEquals("优推版：¥18800元/年", ((TextView) benefits.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("6、黄金展位：1年;", ((TextView) benefits.findViewById(R.id.message6_tv)).getText().toString());
        assertEquals("支付：18880.0", text(vip, R.id.pay_money_tv));
        tap(benefits.findViewById(R.id.vip_delete_tv));
        assertFalse(benefits.isShowing());

        tap(vip, R.id.pay_tv);
        NoticeMessgeDialog ask = dialog(NoticeMessgeDialog.class);
        assertEquals("您还没有登录，是否去登录？", ((TextView) ask.findViewById(R.id.mustapplycar_tv)).getText().toString());
        tap(ask.findViewById(R.id.sybook_send_tv));
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.orders().isEmpty());
    }

    /** A logged-in member orders the chosen tier; WeChat's success reply opens the success screen. */
    @Test
    public void payThroughWeChat() throws Exception {
        login("putong");
        VipUploadActivity vip = open(VipUploadActivity.class);
        tap(vip, R.id.vip_sj_rel);
        tap(dialog(VipMessge1Dialog.class).findViewById(R.id.vip_delete_tv));
        tap(vip, R.id.pay_tv);
        JsonObject order = server.orders().get(0).getAsJsonObject();
        assertEquals("2", order.get("user_id").getAsString());
        assertEquals("9800.0", order.get("money").getAsString());

        WXPayEntryActivity entry = open(WXPayEntryActivity.class, reply(0));
        assertTrue(entry.isFinishing());
        VipSuccessActivity success = follow(entry, VipSuccessActivity.class);
        assertEquals("支付成功", text(success, R.id.titlebar_title_tv));
        assertTrue(vip.isFinishing());
    }

    /** A cancelled payment, or a paid one while no VIP order screen is open, shows no success screen. */
    @Test
    public void successOnlyForPaidVipOrder() {
        assertNull(shadowOf(open(WXPayEntryActivity.class, reply(0))).getNextStartedActivity());
        open(VipUploadActivity.class);
        assertNull(shadowOf(open(WXPayEntryActivity.class, reply(-2))).getNextStartedActivity());
    }

    /** The intent WeChat sends back after a payment with the given result. */
    private Intent reply(int errCode) {
        Bundle reply = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.toBundle(reply);
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        return new Intent().putExtras(reply)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", a.a(content, 1, wechat));
    }
}
