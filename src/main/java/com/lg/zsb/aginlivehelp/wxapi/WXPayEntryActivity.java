/*
 * Receives WeChat's pay callback intents and hands them to the SDK with this screen as the
 * handler. onResp opens VipSuccessActivity only for a successful WeChat payment while the VIPPAY
 * flag is "1". Every response ends in finish().
 */
package com.lg.zsb.aginlivehelp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lg.zsb.aginlivehelp.activitys.VipSuccessActivity;
import com.lg.zsb.aginlivehelp.base.AppConfig;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页，没有界面：会员支付成功时打开 VipSuccessActivity，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.app_id);
        // An intent WeChat did not send gets no callback, so the screen closes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the current intent, so getIntent() matches the callback just handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // VIPPAY is "1" only while VipUploadActivity is alive, so a payment for a single posting just
        // returns to its detail screen, which reloads in onResume.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0
                && "1".equals(new ShareUtils(this).getVIPPAY())) {
            // errCode 0 is WeChat's success code; cancelled or failed payments skip this and only
            // close.
            startActivity(new Intent(this, VipSuccessActivity.class));
        }
        finish();
    }
}
