/*
 * Shows and saves one free-text company introduction. On setup it posts the stored id to the read
 * endpoint and fills the text box with data.list.gsjs; the save button rejects a blank box, then
 * posts id, token and the text to the upload endpoint. Both replies are handled the same way: hide
 * the loading dialog, require rebacRequestJson and JsonUtils to succeed, then treat code 200 as
 * success and otherwise show the server's msg.
 */
package com.lg.zsb.aginlivehelp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseFragment;
import com.lg.zsb.aginlivehelp.entitys.PersonInfoEntity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 公司简介
 */
public class CompanyJsFragment extends BaseFragment implements View.OnClickListener {

    private EditText gsjeshao_edt;
    private Button gsjs_btn;

    /**
     * Read from the "value" argument in onCreate; newInstance always stores that key, so it holds
     * whatever was passed, null included.
     */
    private String type = "";

    /**
     * Passing the value through setArguments rather than a field keeps it when the system
     * recreates the fragment.
     */
    public static CompanyJsFragment newInstance(String type) {
        Bundle bundles = new Bundle();
        bundles.putString("value", type);
        CompanyJsFragment fragment = new CompanyJsFragment();
        fragment.setArguments(bundles);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            type = bundle.getString("value");
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // Sets the inherited isFirst flag every time the fragment becomes visible; it is never
            // cleared in this class, and becoming hidden leaves it untouched.
            isFirst = true;
        }
    }

    @Override
    protected void initViews() {
        gsjeshao_edt = (EditText) getView().findViewById(R.id.gsjeshao_edt);
        gsjs_btn = (Button) getView().findViewById(R.id.gsjs_btn);
    }

    @Override
    protected void initDatas() {
        getCompanyInfo();
    }

    @Override
    protected void setLisener() {
        gsjs_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gsjs_btn:
                // Trimming first means whitespace-only input such as "   " becomes empty and is
                // rejected with a toast, so no request is sent.
                if(TextUtils.isEmpty(gsjeshao_edt.getText().toString().trim())){
                    ToastUtils.popUpToast("请输入公司介绍！");
                    return;
                }
                upload();
                break;
        }
    }

    /**
     * 保存公司介绍
     */
    public void upload(){
        showLoadingDialog("正在保存...");
        // The stored token goes out under the key id and the second token under token; tagging the
        // request with this fragment lets OkHttpUtils cancel its calls together by that tag.
        OkHttpUtils.post()
                .url(ReqestUrl.USERINFO_GSJS_upload_URL)
                .addParams("id", shareUtils.getToken())
                .addParams("token", shareUtils.getToken2())
                .addParams("gsjs", SysUtils.panduNull(gsjeshao_edt.getText().toString().trim()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is hidden first in both callbacks, so it closes on every
                        // outcome, success or failure.
                        hideLoadingDialog();
                        ToastUtils.popUpToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // Two gates must pass before code is read: rebacRequestJson must return
                        // non-null and JsonUtils must yield an object; failing either shows the
                        // generic network toast.
                        if(ReqestUrl.rebacRequestJson(response, activity)!=null){
                            RegistEntity entity = JsonUtils.getObject(response, RegistEntity.class);
                            if(entity!=null){
                                // Only code 200 counts as saved; any other code shows the server's
                                // msg as is.
                                if(entity.code==200){
                                    ToastUtils.popUpToast("保存成功!");
                                }else{
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            }else{
                                ToastUtils.popUpToast("网络异常，请稍后重试");
                            }
                        }else{
                            ToastUtils.popUpToast("网络异常，请稍后重试");
                        }
                    }
                });
    }

    /**
     * 获取公司信息
     */
    public void getCompanyInfo(){
        showLoadingDialog("加载中...");
        // Only id is sent when reading, without the token that upload adds.
        OkHttpUtils.post()
                .url(ReqestUrl.USERINFO_GSJS_URL)
                .addParams("id", shareUtils.getToken())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if(ReqestUrl.rebacRequestJson(response, activity)!=null){
                            PersonInfoEntity entity = JsonUtils.getObject(response, PersonInfoEntity.class);
                            if(entity!=null){
                                if(entity.code==200){
                                    // Replaces whatever is in the box with the server's gsjs
                                    // value; this write needs the view bound in initViews before
                                    // the reply arrives.
                                    gsjeshao_edt.setText(entity.data.list.gsjs);
                                }else{
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            }else{
                                ToastUtils.popUpToast("网络异常，请稍后重试");
                            }
                        }else{
                            ToastUtils.popUpToast("网络异常，请稍后重试");
                        }
                    }
                });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_companyjieshao;
    }

}
