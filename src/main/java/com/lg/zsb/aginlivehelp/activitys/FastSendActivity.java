/*
 * Collects a product listing and posts it to the fast-send endpoint. The listing has a name, a
 * contact, a phone, a region, a description and a scope that is either city (1) or nationwide (2).
 * initDatas gets the province/city JSON from the shareUtils cache, or fetches and caches it, and
 * initProviceCitys turns it into two index-aligned lists for the region picker. The picker
 * callback fills proviceName and cityName. The submit branch of onClick checks these names along
 * with the trimmed inputs before uploadDy sends them. The two scope tabs set sendType, which goes
 * out as the "type" parameter.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 一键发布界面
 */
public class FastSendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the string "1" or "2" in the "type" parameter. The tab handlers in onClick change it
     * before setSelect restyles the tabs.
     */
    private int sendType = 2;// 1 城市供应 2 全国供应


    private TextView kssend_QG_tv, kssend_CS_tv;// 全国  城市
    private TextView kssend_adress_tv;// 地址
    private EditText kssend_name_edt;// 产品名称
    private EditText kssend_lxr_edt;// 联系人
    private EditText kssend_phone_edt;// 电话
    private EditText kssend_cpjs_edt;// 产品介绍
    private Button kssend_upload_btn;// 提交
    private TextView boo_phone_tv;



    /**
     * These hold the trimmed inputs captured when submit is clicked. uploadDy reads these fields,
     * not the EditTexts, so they must be filled before it is called.
     */
    private String name = "";
    private String lxr = "";
    private String phone = "";
    private String cpjs = "";
    private String showSXXName = "";


    @Override
    protected int setLayoutId() {
        return R.layout.activity_fastsend;
    }

    @Override
    protected void initDatas() {
        // A cached list skips the network call. When the cache is empty, getLISTCITY fetches the
        // list, stores it and then calls initProviceCitys itself.
        if (TextUtils.isEmpty(shareUtils.getListCityJson())) {
            getLISTCITY();
        } else {
            initProviceCitys(shareUtils.getListCityJson());
        }
    }

    @Override
    protected void initViews() {
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("一键发布");
        // keyboardEnable lets the layout adjust for the soft keyboard, titleBar offsets the title
        // bar below the status bar, and statusBarDarkFont switches to dark status bar icons.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();


        kssend_QG_tv = findViewById(R.id.kssend_QG_tv);
        kssend_CS_tv = findViewById(R.id.kssend_CS_tv);


        kssend_adress_tv = findViewById(R.id.kssend_adress_tv);
        kssend_name_edt = findViewById(R.id.kssend_name_edt);
        kssend_lxr_edt = findViewById(R.id.kssend_lxr_edt);
        kssend_phone_edt = findViewById(R.id.kssend_phone_edt);
        kssend_cpjs_edt = findViewById(R.id.kssend_cpjs_edt);
        kssend_upload_btn = findViewById(R.id.kssend_upload_btn);
        boo_phone_tv=findViewById(R.id.boo_phone_tv);

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        kssend_QG_tv.setOnClickListener(this);
        kssend_CS_tv.setOnClickListener(this);
        kssend_adress_tv.setOnClickListener(this);
        kssend_upload_btn.setOnClickListener(this);
        boo_phone_tv.setOnClickListener(this);
    }

    /**
     * An empty proviceName means no region has been picked yet. The submit check relies on this,
     * and only the picker callback ever fills it.
     */
    String proviceName = "", cityName = "", areaName = "";
    private String provinceId, cityId, areaId;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.boo_phone_tv:
                // The dial screen opens only after CALL_PHONE is granted. A denial shows a toast
                // asking the user to allow phone access.
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:12300000000"));
                        startActivity(intent);
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {
                        MyToast.show("请同意电话权限");
                    }
                }, Manifest.permission.CALL_PHONE);

                break;
            // The nationwide tab sets type 2. The city tab below sets type 1. Both then redraw the
            // tab highlight.
            case R.id.kssend_QG_tv:
                sendType = 2;
                setSelect(sendType);
                break;
            case R.id.kssend_CS_tv:
                sendType = 1;
                setSelect(sendType);
                break;
            case R.id.kssend_adress_tv:
                // Closing the keyboard first keeps it from covering the picker wheels.
                SysUtils.closeKeyboard(this);
                showCityPickerView(kssend_adress_tv);
                break;
            case R.id.kssend_upload_btn:
                name = kssend_name_edt.getText().toString().trim();
                lxr = kssend_lxr_edt.getText().toString().trim();
                phone = kssend_phone_edt.getText().toString().trim();
                cpjs = kssend_cpjs_edt.getText().toString().trim();
                // Only the first failing check shows a message, in this order: name, contact,
                // phone, region, description. The region check looks at the province alone, so a
                // province with no cities still passes with an empty cityName.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.popUpToast("请输入产品名称");
                } else if (TextUtils.isEmpty(lxr)) {
                    ToastUtils.popUpToast("请输入联系人");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.popUpToast("请输入手机号");
                } else if (TextUtils.isEmpty(proviceName)) {
                    ToastUtils.popUpToast("请选择所在区域");
                } else if (TextUtils.isEmpty(cpjs)) {
                    ToastUtils.popUpToast("请输入产品介绍");
                } else {
                    uploadDy();
                }
                break;
        }
    }


    /**
     * Shows a loading dialog and posts the form, tagged with this activity. Every response and
     * error branch hides the dialog again. Each text value passes through SysUtils.panduNull
     * before it is added.
     */
    public void uploadDy() {


        showLoadingDialog("正在提交...");
        OkHttpUtils.post()
                .url(ReqestUrl.FASTSEND_URL)
                .addParams("token", shareUtils.getToken2())
                .addParams("title", SysUtils.panduNull(name))
                .addParams("lxr", SysUtils.panduNull(lxr))
                .addParams("dh", SysUtils.panduNull(phone))
                .addParams("pro", SysUtils.panduNull(proviceName))
                .addParams("city", SysUtils.panduNull(cityName))
                .addParams("nr", SysUtils.panduNull(cpjs))
                .addParams("type", String.valueOf(sendType))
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
                        // rebacRequestJson must return non-null before the body is parsed. Code
                        // 200 shows a success toast and closes the screen, any other code shows
                        // the server's msg, and a failed parse shows the generic network toast.
                        if (ReqestUrl.rebacRequestJson(response, FastSendActivity.this) != null) {
                            RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if (registEntity != null) {
                                if (registEntity.code == 200) {
                                    ToastUtils.popUpToast("发布成功");
                                    finish();
                                } else {
                                    ToastUtils.popUpToast(registEntity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        } else {
                            ToastUtils.popUpToast("网络异常，请稍后重试!");
                        }
                    }
                });


    }


    /**
     * Both tabs are reset first, then only the chosen one turns green with white text. A type
     * other than 1 or 2 leaves both tabs plain.
     */
    public void setSelect(int type) {
        setNomarl();
        switch (type) {
            case 1:// 城市
                kssend_CS_tv.setTextColor(getResources().getColor(R.color.white));
                kssend_CS_tv.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 2:// 全国
                kssend_QG_tv.setTextColor(getResources().getColor(R.color.white));
                kssend_QG_tv.setBackgroundColor(getResources().getColor(R.color.green));
                break;
        }
    }

    public void setNomarl() {

        kssend_QG_tv.setTextColor(getResources().getColor(R.color.tv_color1));
        kssend_QG_tv.setBackgroundColor(getResources().getColor(R.color.trans));
        kssend_CS_tv.setTextColor(getResources().getColor(R.color.tv_color1));
        kssend_CS_tv.setBackgroundColor(getResources().getColor(R.color.trans));

    }

    //  获取城市列表
    public void getLISTCITY() {
        // On code 200 the raw response is written to the cache and then read back from it, so the
        // cache and the picker lists come from the same text.
        OkHttpUtils.post()
                .url(ReqestUrl.LISTCITY_URL)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, FastSendActivity.this) != null) {
                            ListCityEntity listCityEntity = JsonUtils.getObject(response, ListCityEntity.class);
                            if (listCityEntity != null) {
                                if (listCityEntity.code == 200) {
                                    shareUtils.setListCityJson(response);
                                    initProviceCitys(shareUtils.getListCityJson());
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Provinces and their city lists are kept in parallel by index: options2Items.get(i) holds the
     * cities of options1Items.get(i). The picker depends on this alignment.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();

    //  处理省市区数据
    public void initProviceCitys(String json) {
        if (!TextUtils.isEmpty(json)) {
            ListCityEntity listCityEntity = JsonUtils.getObject(json, ListCityEntity.class);
            if (listCityEntity.data != null && listCityEntity.data.size() > 0) {
                for (int i = 0; i < listCityEntity.data.size(); i++) {
                    JsonBean jsonBeanP = new JsonBean();
                    JsonBean.CityBean jsonBeanCity;
                    ListCityEntity.Province province = listCityEntity.data.get(i);
                    // Each province's value becomes the id and its label becomes the name shown on
                    // the wheel. Cities are mapped the same way below.
                    jsonBeanP.setId(province.value);
                    jsonBeanP.setName(province.label);
                    options1Items.add(jsonBeanP);

                    if (province.children != null && province.children.size() > 0) {//所有市
                        ArrayList<JsonBean.CityBean> CitysArray = new ArrayList<>();
                        //所有市第二循环开始  添加市
                        ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> Province_AreaArray = new ArrayList<>();//该省的所有市的列表（第三极）
                        for (int c = 0; c < province.children.size(); c++) {
                            ListCityEntity.Province.Citys citys = province.children.get(c);
                            jsonBeanCity = new JsonBean.CityBean();
                            jsonBeanCity.setId(citys.value);
                            jsonBeanCity.setName(citys.label);

                            CitysArray.add(jsonBeanCity);

                        }
                        // Exactly one city list is added per province, whether filled here or
                        // empty in the else branch, which keeps the two lists the same length.
                        options2Items.add(CitysArray);
                    } else {
                        options2Items.add(new ArrayList<JsonBean.CityBean>());//无下级城市的省放空列表，与省份列表对齐
                    }
                }
            }


        }
    }

    /**
     * Builds a picker with two wheels, province and city, from the lists built in
     * initProviceCitys. The chosen names are written into fields that the submit check reads.
     */
    private void showCityPickerView(TextView showView) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                cityName = "";
                // cityName is cleared first and is read only when the chosen province has cities.
                // For example, picking a province whose list is empty leaves cityName as "", so
                // the view shows the province name alone.
                if (options2Items != null && options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    cityName = options2Items.get(options1).get(options2).getPickerViewText();
                    cityId = options2Items.get(options1).get(options2).getId() + "";
                }
                proviceName = options1Items.get(options1).getPickerViewText();
                showSXXName = proviceName + " " + cityName;
                provinceId = options1Items.get(options1).getId() + "";
                // The view shows the two names joined with no space, while showSXXName joins them
                // with a space.
                showView.setText(proviceName + cityName);


            }
        });
        builder.setTitleText("城市选择");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.green));
        builder.setCancelColor(getResources().getColor(R.color.tv_color1));
        builder.setTitleBgColor(Color.WHITE);//标题背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        builder.setContentTextSize(16);
        builder.setLabels("省", "市", "区");


        builder.setTextColorCenter(getResources().getColor(R.color.tv_color1));//设置选中项文字颜色


        builder.setLineSpacingMultiplier(5);//行距
        OptionsPickerView pvOptions = builder.build();
        // Only two levels are passed, so only the province and city wheels appear, even though
        // three labels are set.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }


}
