/*
 * Loads and saves six company contact fields. On setup getCompanyInfo posts the stored id, copies
 * the six values from data.list into the string fields and then into the text boxes; the save
 * button copies the trimmed text back into those fields, requires only the phone, and upload posts
 * them with id and token. The string fields are the hand-off between the two steps, because upload
 * reads them, not the EditTexts. Both replies are judged the same way, with code 200 as success
 * and every parse failure shown as a generic network error.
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
 * 公司联系方式
 */
public class CompanyLXFSFragment extends BaseFragment implements View.OnClickListener {

    private EditText gslxfs_adress_edt;
    private EditText gslxfs_yzbm_edt;
    private EditText gslxfs_phone_edt;
    private EditText gslxfs_cz_edt;
    private EditText gslxfs_email_edt;
    private EditText gslxfs_wangzhi_edt;
    private Button lxfsupload_btn;

    /**
     * Cache of the six values: set from the server on load and from the text boxes on each save
     * click, and read by upload.
     */
    private String adress = "";
    private String yzbm = "";
    private String phone = "";
    private String cz = "";
    private String email = "";
    private String wangzhi = "";

    /**
     * Taken from the "value" argument in onCreate; newInstance always sets that key, so null is
     * stored if null was passed.
     */
    private String type = "";

    public static CompanyLXFSFragment newInstance(String type) {
        Bundle bundles = new Bundle();
        bundles.putString("value", type);
        CompanyLXFSFragment fragment = new CompanyLXFSFragment();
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
        // Sets the inherited isFirst flag on every show; it is never cleared in this class.
        if (isVisible) {
            isFirst = true;
        }
    }

    @Override
    protected void initViews() {
        gslxfs_adress_edt = (EditText) getView().findViewById(R.id.gslxfs_adress_edt);
        gslxfs_yzbm_edt = (EditText) getView().findViewById(R.id.gslxfs_yzbm_edt);
        gslxfs_phone_edt = (EditText) getView().findViewById(R.id.gslxfs_phone_edt);
        gslxfs_cz_edt = (EditText) getView().findViewById(R.id.gslxfs_cz_edt);
        gslxfs_email_edt = (EditText) getView().findViewById(R.id.gslxfs_email_edt);
        gslxfs_wangzhi_edt = (EditText) getView().findViewById(R.id.gslxfs_wangzhi_edt);
        lxfsupload_btn = (Button) getView().findViewById(R.id.lxfsupload_btn);
    }

    @Override
    protected void initDatas() {
        getCompanyInfo();
    }

    @Override
    protected void setLisener() {
        lxfsupload_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lxfsupload_btn:
                // Every field is refreshed before the check because upload sends the fields, not
                // the boxes; without this step the last loaded values would be saved instead of
                // the user's edits.
                adress = gslxfs_adress_edt.getText().toString().trim();
                phone = gslxfs_phone_edt.getText().toString().trim();
                yzbm = gslxfs_yzbm_edt.getText().toString().trim();
                cz = gslxfs_cz_edt.getText().toString().trim();
                email = gslxfs_email_edt.getText().toString().trim();
                wangzhi = gslxfs_wangzhi_edt.getText().toString().trim();

                // Phone is the only required field; an empty adress, yzbm, cz, email or wangzhi is
                // still sent.
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.popUpToast("请输入公司联系电话!");
                    return;
                }

                upload();
                break;
        }
    }

    /**
     * Sends whatever the six fields hold at call time; called from anywhere other than onClick, it
     * would save the values last loaded from the server.
     */
    public void upload(){
        showLoadingDialog("正在保存...");
        // Each field goes out under the same key that getCompanyInfo reads back: adress as gsdd,
        // phone as gstel, yzbm as yzbm, and so on. A save followed by a reload therefore shows the
        // saved text in the same boxes.
        OkHttpUtils.post()
                .url(ReqestUrl.USERINFO_GSLXFS_upload_URL)
                .addParams("id", shareUtils.getToken())
                .addParams("token", shareUtils.getToken2())
                .addParams("gsdd",SysUtils.panduNull(adress))
                .addParams("yzbm",SysUtils.panduNull(yzbm))
                .addParams("gstel",SysUtils.panduNull(phone))
                .addParams("gscz",SysUtils.panduNull(cz))
                .addParams("gsemail",SysUtils.panduNull(email))
                .addParams("gswz",SysUtils.panduNull(wangzhi))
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
                        // The reply must pass rebacRequestJson and parse into a non-null
                        // RegistEntity before its code is checked; each failure shows the same
                        // network toast.
                        if(ReqestUrl.rebacRequestJson(response, activity)!=null){
                            RegistEntity entity = JsonUtils.getObject(response, RegistEntity.class);
                            if(entity!=null){
                                // Only code 200 confirms the save; any other code shows the
                                // server's msg.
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
        // Only id is sent here, without the token that upload adds.
        OkHttpUtils.post()
                .url(ReqestUrl.USERINFO_GSLXFS_URL)
                .addParams("id",shareUtils.getToken())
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
                                    // The fields are set as well as the boxes, so they match the
                                    // server until the next save click overwrites them.
                                    adress = entity.data.list.gsdd;
                                    yzbm = entity.data.list.yzbm;
                                    phone = entity.data.list.gstel;
                                    cz = entity.data.list.gscz;
                                    email = entity.data.list.gsemail;
                                    wangzhi = entity.data.list.gswz;

                                    // These writes need the views bound in initViews, so that step
                                    // must have run before the reply arrives.
                                    gslxfs_adress_edt.setText(adress);
                                    gslxfs_yzbm_edt.setText(yzbm);
                                    gslxfs_phone_edt.setText(phone);
                                    gslxfs_cz_edt.setText(cz);
                                    gslxfs_email_edt.setText(email);
                                    gslxfs_wangzhi_edt.setText(wangzhi);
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
        return R.layout.fragment_companylxfs;
    }

}
