/*
 * Landing screen for business-opportunity subscription, with a white title bar and dark title
 * text. Its one button opens the subscription push screen and finishes this one, so Back from
 * there skips this page.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;

/**
 * 商机订阅 主页面
 */
public class ShangJiSubscribeActivity extends BaseActivity implements View.OnClickListener {


    private Button sjdy_msdy_btn;
    @Override
    protected void initViews() {
        titlebarview = findViewById(R.id.titlebarview);
        // The white bar and the tv_color1 title are set in code to suit the dark status-bar font
        // chosen below.
        titlebarview.setBackgroundColor(getResources().getColor(R.color.white));
        reback_btn=findViewById(R.id.reback_btn);

        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setTextColor(getResources().getColor(R.color.tv_color1));
        titleTv.setText("商机订阅");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        sjdy_msdy_btn=findViewById(R.id.sjdy_msdy_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        sjdy_msdy_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            // Finishing right after starting the next screen keeps this page out of the back
            // stack.
            case R.id.sjdy_msdy_btn:
                startActivity(new Intent(this,ShangJiSubscribePushActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shangjisubscribe;
    }
}
