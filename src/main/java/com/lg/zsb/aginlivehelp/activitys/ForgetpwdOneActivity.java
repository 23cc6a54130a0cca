/*
 * Step one of the password reset. It collects a phone number and an SMS code, asks the server to
 * send the code, and starts a 60-second countdown that disables the resend link. The code is not
 * checked here: both values go to ForgetpwdTwoActivity as the extras "phone" and "code". The
 * static forgetpwdOneActivity field exposes this instance so step two can close it after a
 * successful reset.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import okhttp3.Call;

/**
 * 忘记密码第一步
 */
public class ForgetpwdOneActivity extends BaseActivity implements View.OnClickListener {

    private EditText wjmm_phone_edt;// 手机号
    private EditText wjmm_code_edt; //验证码
    private Button wjmmone_btn;// 下一步
    private TextView wjmm_getcode_tv;


    private String phone = "";

    private String code = "";// 验证码


    private TimeCount timeCount = null;
    /**
     * Set in initViews. ForgetpwdTwoActivity calls finish on it after a successful reset so both
     * steps close together.
     */
    public static ForgetpwdOneActivity forgetpwdOneActivity;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forgetpwdone;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        forgetpwdOneActivity = this;
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("忘记密码");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        wjmm_phone_edt = findViewById(R.id.wjmm_phone_edt);
        wjmm_code_edt = findViewById(R.id.wjmm_code_edt);
        wjmm_getcode_tv = findViewById(R.id.wjmm_getcode_tv);
        wjmmone_btn = findViewById(R.id.wjmmone_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        wjmmone_btn.setOnClickListener(this);
        wjmm_getcode_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.wjmmone_btn:
                phone = wjmm_phone_edt.getText().toString().trim();
                code = wjmm_code_edt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show("请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    MyToast.show("请输入验证码");
                } else {
                    // The extra keys must match the ones ForgetpwdTwoActivity reads with
                    // getStringExtra.
                    startActivity(new Intent(this, ForgetpwdTwoActivity.class)
                            .putExtra("phone", phone)
                            .putExtra("code", code));
                }
                break;
            case R.id.wjmm_getcode_tv:
                phone = wjmm_phone_edt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show("请输入手机号");
                } else {
                    getCheckCode();
                }
                break;
        }
    }


    /**
     * The countdown starts before the request is sent, so the link stays disabled for the full
     * minute even if the request fails.
     */
    public void getCheckCode() {

        //定义一个倒计时的内部类
        timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();


        OkHttpUtils.post()
                .url(ReqestUrl.REGIST_CHECKCODE_URL)
                .addParams("number", phone)
                .addParams("token",shareUtils.getToken2())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("验证码接口异常！");
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        // Code 200 confirms the send and any other code shows the server's msg. A
                        // null parse result shows nothing.
                        if (ReqestUrl.rebacRequestJson(response, ForgetpwdOneActivity.this) != null) {
                            RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if (registEntity != null) {
                                if (registEntity.code == 200) {
                                    ToastUtils.popUpToast("验证码发送成功");
                                } else {
                                    ToastUtils.popUpToast(registEntity.msg);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity so their callbacks do not run after
        // it is gone. The timer is then stopped and onFinish is called to restore the link text.
        OkHttpUtils.getInstance().cancelTag(this);
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
            timeCount = null;
        }
    }


    /**
     * 自定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {//参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the remainder, so 45300 ms remaining shows as "45s".
            wjmm_getcode_tv.setText(millisUntilFinished / 1000 + "s");
            wjmm_getcode_tv.setEnabled(false);   //设置不能点击
        }

        @Override
        public void onFinish() {//计时完毕时触发
            wjmm_getcode_tv.setEnabled(true);
            wjmm_getcode_tv.setText("获取验证码");
        }
    }


}
