/*
 * Confirms a successful VIP payment and closes the upload screen that VipUploadActivity keeps in a
 * static field. Tapping the phone text asks for CALL_PHONE permission. Once it is granted, the
 * dialer opens with a fixed number filled in; a denial only shows a toast.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;

import es.dmoral.toasty.MyToast;

public class VipSuccessActivity extends BaseActivity implements View.OnClickListener{
    private TextView vip_phone_tv;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_vipsuccess;
    }

    @Override
    protected void initDatas() {
        // The static field is null when no upload screen is recorded, so it is checked before
        // finish is called.
        if(VipUploadActivity.vipUploadActivity!=null){
            VipUploadActivity.vipUploadActivity.finish();
        }
    }

    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("支付成功");
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true, 0.1f)
                .init();
        vip_phone_tv=(TextView)findViewById(R.id.vip_phone_tv);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        vip_phone_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.vip_phone_tv:
                PermissionsUtil.requestPermission(VipSuccessActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {
                        // ACTION_DIAL only opens the dialer with the number prefilled; the user
                        // still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+"13000000000"));
                        startActivity(intent);
                    }

                    @Override
                    public void permissionDenied(String[] permission) {
                        // Nothing else happens on denial; tapping the number again asks for the
                        // permission again.
                        MyToast.show("请同意电话权限");
                    }
                }, Manifest.permission.CALL_PHONE);
             break;
            default:
                break;

        }
    }
}
