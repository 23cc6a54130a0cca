/*
 * Shows a company profile form, fills it from the server, lets the user change it and posts it
 * back. When the fragment becomes visible, getCompanyInfo fills the string fields and views and
 * replaces the two server-supplied option lists. The picker dialogs write the user's choice both
 * into a view and into the matching string field. Text inputs are read into their fields only when
 * the save button is tapped, and then upload sends every field. The province and city lists come
 * from a cached JSON string, or are fetched once when the cache is empty.
 */
package com.lg.zsb.aginlivehelp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseFragment;
import com.lg.zsb.aginlivehelp.base.ConfigDatas;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
import com.lg.zsb.aginlivehelp.entitys.PersonInfoEntity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registers itself as the click listener for the save button and the four picker views, so onClick
 * handles every tap on the form.
 */
public class CompanyZlFragment extends BaseFragment implements View.OnClickListener{

    private TextView gs_GUIMO_tv, gs_JYMS_tv, gs_adress_tv, gs_type_tv ;
    private Button gszl_btn ;
    private EditText gs_YEAR_edt, gs_MONEY_edt, gs_JYFW_edt, gs_name_edt ;

    /**
     * These fields hold the form state shared by loading, the pickers and saving, and upload sends
     * them. Each starts as an empty string, so an untouched field is sent as empty.
     */
    private String gsname = "", jyfw = "", year = "", zcmoney = "", gslx = "",
            adress1 = "", adress2 = "", jyms = "", guimo = "", type = "";

    /**
     * Holds the options for the gs_GUIMO_tv picker, filled only by getCompanyInfo; while it is
     * empty, taps on that view do nothing.
     */
    private List<String> gongsiGuimo = new ArrayList<>() ;
    /**
     * Holds the options for the gs_type_tv picker, filled only by getCompanyInfo and guarded the
     * same way in onClick.
     */
    private List<String> gongsiXZ = new ArrayList<>() ;
    private String showSXXName = "";
    /**
     * Holds the first picker column, one entry per province, in the order of the city JSON.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Runs parallel to options1Items: the city list at index i belongs to the province at index i,
     * and it is empty when that province has none.
     */
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    String proviceName = "", cityName = "", areaName = "" ;
    private String provinceId, cityId, areaId ;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_companyzl;
    }

    /**
     * Passes the string in the arguments Bundle under the key "value", so it survives fragment
     * re-creation; onCreate reads it back into type.
     */
    public static CompanyZlFragment newInstance(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        CompanyZlFragment fragment = new CompanyZlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("value");
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Reloads the company data from the server each time the fragment becomes visible, so
        // edits made elsewhere show up. Hiding it triggers no reload.
        if (isVisible) {
            isFirst = true ;
            getCompanyInfo();
        }
    }

    @Override
    protected void initViews() {
        gszl_btn = getView().findViewById(R.id.gszl_btn);
        gs_name_edt = getView().findViewById(R.id.gs_name_edt);
        gs_JYFW_edt = getView().findViewById(R.id.gs_JYFW_edt);
        gs_YEAR_edt = getView().findViewById(R.id.gs_YEAR_edt);
        gs_MONEY_edt = getView().findViewById(R.id.gs_MONEY_edt);
        gs_type_tv = getView().findViewById(R.id.gs_type_tv);
        gs_adress_tv = getView().findViewById(R.id.gs_adress_tv);
        gs_JYMS_tv = getView().findViewById(R.id.gs_JYMS_tv);
        gs_GUIMO_tv = getView().findViewById(R.id.gs_GUIMO_tv);
    }

    @Override
    protected void initDatas() {
        // Uses the city JSON cached in shareUtils when it exists, so the network request in
        // getLISTCITY is made only while the cache is empty.
        if (TextUtils.isEmpty(shareUtils.getListCityJson())) {
            getLISTCITY();
        } else {
            initProviceCitys(shareUtils.getListCityJson());
        }
    }

    @Override
    protected void setLisener() {
        gszl_btn.setOnClickListener(this);
        gs_type_tv.setOnClickListener(this);
        gs_adress_tv.setOnClickListener(this);
        gs_JYMS_tv.setOnClickListener(this);
        gs_GUIMO_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard first, so that it does not cover the picker dialogs or stay open
        // during a save.
        SysUtils.closeKeyboard(activity);
        switch (v.getId()) {
            case R.id.gs_GUIMO_tv:
                // Opens this picker only after getCompanyInfo has filled gongsiGuimo; the same
                // guard applies to gongsiXZ below.
                if (gongsiGuimo.size() > 0) {
                    showGSGMPickerView(gs_GUIMO_tv);
                }
                break;

            case R.id.gs_JYMS_tv:
                // Needs no guard, because its options come from ConfigDatas.getJYMS() and not from
                // a server response.
                showJYMSPickerView(gs_JYMS_tv);
                break;

            case R.id.gs_adress_tv: // 地区选择
                showCityPickerView(gs_adress_tv);
                break;

            case R.id.gs_type_tv:
                if (gongsiXZ.size() > 0) {
                    showGSXZPickerView(gs_type_tv);
                }
                break;

            case R.id.gszl_btn:
                // Reads the four text inputs only here, at save time; the picker-backed fields
                // (jyms, guimo, gslx, adress1, adress2) were already set by their pickers or by
                // getCompanyInfo.
                gsname =  gs_name_edt.getText().toString().trim() ;
                jyfw =  gs_JYFW_edt.getText().toString().trim() ;
                year =  gs_YEAR_edt.getText().toString().trim() ;
                zcmoney =  gs_MONEY_edt.getText().toString().trim() ;
                // Refuses to save until a region is set, either from the loaded profile or from
                // the city picker; otherwise it shows a toast and sends nothing.
                if (TextUtils.isEmpty(adress1)) {
                    ToastUtils.popUpToast("请选择公司区域");
                } else {
                    upload() ;
                }
                break;
        }
    }


    /**
     * Posts every form field to the save URL under the server's parameter names.
     * shareUtils.getToken() goes as "id" and getToken2() goes as "token", and each value passes
     * through SysUtils.panduNull first. The loading dialog opens before the request and both
     * callbacks close it.
     */
    public void upload() {
        showLoadingDialog("正在保存...") ;
        OkHttpUtils.post()
                .url(ReqestUrl.USERINFO_GSZL_UPLOAD_URL)
                .addParams("id", shareUtils.getToken())
                .addParams("token", shareUtils.getToken2())
                .addParams("jyfw", SysUtils.panduNull(jyfw))
                .addParams("ms", SysUtils.panduNull(jyms))
                .addParams("gsgm", SysUtils.panduNull(guimo))
                .addParams("zczb", SysUtils.panduNull(zcmoney))
                .addParams("cltime", SysUtils.panduNull(year))
                .addParams("gsname", SysUtils.panduNull(gsname))
                .addParams("city1", SysUtils.panduNull(adress1))
                .addParams("city2", SysUtils.panduNull(adress2))
                .addParams("gslx", SysUtils.panduNull(gslx))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // On a transport failure, only a generic network toast is shown, and the local
                    // fields keep the user's edits.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        hideLoadingDialog();
                        // Treats a null result from ReqestUrl.rebacRequestJson as a failed
                        // response. Otherwise the body is parsed as a RegistEntity: code 200 means
                        // saved, and any other code shows the server's msg.
                        if (ReqestUrl.rebacRequestJson(s, activity) != null) {
                            RegistEntity save_entity = JsonUtils.getObject(s, RegistEntity.class);
                            if (save_entity != null) {
                                if (save_entity.code == 200) {
                                    // save success!
                                    ToastUtils.popUpToast("保存成功!");
                                } else {
                                    ToastUtils.popUpToast(save_entity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试");
                            }
                        } else {
                            ToastUtils.popUpToast("网络异常，请稍后重试");
                        }
                    }
                });
    }


    /**
     * Fetches the company profile for the id in shareUtils and, on code 200, copies it into the
     * fields, the views and the option lists. A failure only shows a toast and leaves the current
     * form unchanged.
     */
    public void getCompanyInfo() {
        showLoadingDialog("加载中...") ;
        OkHttpUtils.post()
                .url(ReqestUrl.USERINFO_GSZL_URL)
                .addParams("id", shareUtils.getToken())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(s, activity) != null) {
                            PersonInfoEntity person_entity = JsonUtils.getObject(s, PersonInfoEntity.class);
                            if (person_entity != null) {
                                if (person_entity.code == 200) {

                                    // Replaces an option list only when the response has a
                                    // non-empty one, so an empty or missing list keeps the
                                    // previous options.
                                    if (person_entity.data.guimo != null && person_entity.data.guimo.size() > 0) {
                                        gongsiGuimo.clear();
                                        gongsiGuimo.addAll(person_entity.data.guimo) ;
                                    }
                                    if (person_entity.data.gsm != null && person_entity.data.gsm.size() > 0) {
                                        gongsiXZ.clear();
                                        gongsiXZ.addAll(person_entity.data.gsm) ;
                                    }

                                    // Copies the server values into the form fields as well as the
                                    // views, so a save right after loading resends them unchanged
                                    // even if no picker is touched.
                                    jyfw = person_entity.data.list.jyfw ;
                                    jyms = person_entity.data.list.jyms ;
                                    guimo = person_entity.data.list.gsgm ;
                                    zcmoney = person_entity.data.list.zczb ;
                                    year = person_entity.data.list.cltime ;
                                    gsname = person_entity.data.list.gsname ;
                                    adress1 = person_entity.data.list.city1 ;
                                    adress2 = person_entity.data.list.city2 ;
                                    gslx = person_entity.data.list.gslx ;

                                    gs_name_edt.setText(gsname);
                                    gs_JYFW_edt.setText(jyfw);
                                    gs_YEAR_edt.setText(year);
                                    gs_MONEY_edt.setText(zcmoney);
                                    gs_type_tv.setText(gslx);
                                    // Joins the two region parts with no separator, whereas the
                                    // city picker shows them with a space between them.
                                    gs_adress_tv.setText(adress1 + adress2);
                                    gs_JYMS_tv.setText(jyms);
                                    gs_GUIMO_tv.setText(guimo);
                                } else {
                                    ToastUtils.popUpToast(person_entity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试");
                            }
                        } else {
                            ToastUtils.popUpToast("网络异常，请稍后重试");
                        }
                    }
                });
    }


    /**
     * Builds and shows a one-column picker over ConfigDatas.getJYMS(); a confirmed choice updates
     * both the view passed in and jyms.
     */
    private void showJYMSPickerView(final TextView showView) {// 弹出选择器
        OptionsPickerView.Builder pvOptions;
        pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected index into the same list that setPicker received below,
                // so get(options1) returns the item the user picked.
                showView.setText(ConfigDatas.getJYMS().get(options1));
                jyms = ConfigDatas.getJYMS().get(options1);
            }
        });
        pvOptions.setTitleText("经营模式");

        pvOptions.setSubmitText("确定");
        pvOptions.setCancelText("取消");
        pvOptions.setSubCalSize(16);
        // Gives the submit text the green color and the cancel text and centered item the
        // tv_color1 color; the same style is used by all four pickers here.
        pvOptions.setSubmitColor(getResources().getColor(R.color.green));
        pvOptions.setCancelColor(getResources().getColor(R.color.tv_color1));
        pvOptions.setTitleBgColor(0xFFFFFFFF); //标题背景颜色
        pvOptions.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        pvOptions.setContentTextSize(16);
        pvOptions.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        // Sets the item spacing as a multiple of the text height, passed unchanged to the picker
        // library.
        pvOptions.setLineSpacingMultiplier(5);
        OptionsPickerView pvOptionsView = pvOptions.build();
        pvOptionsView.setPicker(ConfigDatas.getJYMS());
        pvOptionsView.show();
    }

    /**
     * Shows the gongsiGuimo list in a one-column picker; the choice goes into guimo and the view
     * passed in.
     */
    private void showGSGMPickerView(final TextView showView) {// 弹出选择器
        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Indexes the same list object given to setPicker, which onClick ensured was
                // non-empty before this dialog opened.
                showView.setText(gongsiGuimo.get(options1));
                guimo = gongsiGuimo.get(options1);
            }
        });
        pvOptions.setTitleText("公司规模");
        pvOptions.setSubmitText("确定");
        pvOptions.setCancelText("取消");
        pvOptions.setSubCalSize(16);
        pvOptions.setSubmitColor(getResources().getColor(R.color.green));
        pvOptions.setCancelColor(getResources().getColor(R.color.tv_color1));
        pvOptions.setTitleBgColor(0xFFFFFFFF); //标题背景颜色
        pvOptions.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        pvOptions.setContentTextSize(16);
        pvOptions.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        pvOptions.setLineSpacingMultiplier(5);
        OptionsPickerView pvOptionsView = pvOptions.build();
        pvOptionsView.setPicker(gongsiGuimo);
        pvOptionsView.show();
    }

    /**
     * Shows the gongsiXZ list in a one-column picker and stores the choice in gslx, which upload
     * sends as "gslx".
     */
    private void showGSXZPickerView(final TextView showView) {// 弹出选择器
        OptionsPickerView.Builder pvOptions;
        pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                showView.setText(gongsiXZ.get(options1));
                gslx = gongsiXZ.get(options1);
            }
        });
        pvOptions.setTitleText("公司类型");

        pvOptions.setSubmitText("确定");
        pvOptions.setCancelText("取消");
        pvOptions.setSubCalSize(16);
        pvOptions.setSubmitColor(getResources().getColor(R.color.green));
        pvOptions.setCancelColor(getResources().getColor(R.color.tv_color1));
        pvOptions.setTitleBgColor(0xFFFFFFFF); //标题背景颜色
        pvOptions.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        pvOptions.setContentTextSize(16);
        pvOptions.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        pvOptions.setLineSpacingMultiplier(5);
        OptionsPickerView pvOptionsView = pvOptions.build();
        pvOptionsView.setPicker(gongsiXZ);
        pvOptionsView.show();
    }


    /**
     * Downloads the province and city list. On code 200 the raw response is saved to shareUtils,
     * so later calls to initDatas can skip the request, and then it is parsed into the picker
     * lists.
     */
    public void getLISTCITY() {
        OkHttpUtils.post()
                .url(ReqestUrl.LISTCITY_URL)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        hideLoadingDialog();
                        // Like the other responses, a null result from rebacRequestJson or a code
                        // other than 200 leaves both the cache and the picker lists unchanged.
                        if (ReqestUrl.rebacRequestJson(s, activity) != null) {
                            ListCityEntity citys_entity = JsonUtils.getObject(s, ListCityEntity.class);
                            if (citys_entity != null) {
                                if (citys_entity.code == 200) {
                                    // Stores the raw response body, not the parsed entity, and
                                    // then parses the stored copy back through initProviceCitys.
                                    shareUtils.setListCityJson(s); // save all proviceCitys
                                    initProviceCitys(shareUtils.getListCityJson());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Flattens the parsed province tree into the two parallel picker lists, adding one
     * options1Items entry and exactly one options2Items entry for each province. For example,
     * provinces A with cities a1 and a2 and B with no cities give options1Items [A, B] and
     * options2Items [[a1, a2], []]. Each item's value goes to the bean id and its label to the
     * bean name.
     */
    public void initProviceCitys(String json) {
        if (!TextUtils.isEmpty(json)) {
            ListCityEntity citys_entity = JsonUtils.getObject(json, ListCityEntity.class);
            if (citys_entity.data != null && citys_entity.data.size() > 0) {
                for(ListCityEntity.Province pro_entity: citys_entity.data) {
                    JsonBean proviceBean = new JsonBean();
                    proviceBean.setId(pro_entity.value);
                    proviceBean.setName(pro_entity.label);
                    options1Items.add(proviceBean) ;

                    if (pro_entity.children != null && pro_entity.children.size() > 0) {
                        ArrayList<JsonBean.CityBean> cityList = new ArrayList<>();
                        ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> area_options = new ArrayList<>();

                        // Keeps the cities in JSON order, so the picker's option2 index matches a
                        // position in this list.
                        for(ListCityEntity.Province.Citys citys: pro_entity.children) {
                            JsonBean.CityBean cityBean = new JsonBean.CityBean();
                            cityBean.setId(citys.value);
                            cityBean.setName(citys.label);
                            cityList.add(cityBean) ;
                        }
                        options2Items.add(cityList);
                    } else {
                        options2Items.add(new ArrayList<JsonBean.CityBean>());//无下级城市时占位，与省份对齐
                    }
                }
            }
        }
    }


    /**
     * Opens a two-column province and city picker over options1Items and options2Items. A
     * confirmed choice sets adress1 and adress2, which upload sends as city1 and city2, and shows
     * both names separated by a space.
     */
    private void showCityPickerView(final TextView showView) { // 弹出选择器
        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                if (options2Items != null && options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    cityName = options2Items.get(options1).get(option2).getPickerViewText();
                    cityId = ""+ options2Items.get(options1).get(option2).getId();
                } else {
                    cityName = "";//该省无下级城市
                    cityId = "";
                }
                // Takes the province name and id from the same index as the city list, which
                // depends on initProviceCitys adding to both lists in step.
                proviceName = options1Items.get(options1).getPickerViewText();
                showSXXName = proviceName + " " + cityName;
                provinceId = "" + options1Items.get(options1).getId();
                // Overwrites both region fields together, so choosing a province with no cities
                // also clears any city loaded earlier.
                adress1 = proviceName ;
                adress2 = cityName ;
                showView.setText(showSXXName);
            }
        });
        pvOptions.setTitleText("城市选择"); // 标题
        pvOptions.setSubmitText("确定"); // 确定按钮文字
        pvOptions.setCancelText("取消");
        pvOptions.setSubCalSize(16);
        pvOptions.setSubmitColor(getResources().getColor(R.color.green));
        pvOptions.setCancelColor(getResources().getColor(R.color.tv_color1));
        pvOptions.setTitleBgColor(0xFFFFFFFF);
        pvOptions.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色 White
        pvOptions.setContentTextSize(16);
        pvOptions.setLabels("省", "市", "区");
        pvOptions.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        pvOptions.setLineSpacingMultiplier(5);
        OptionsPickerView pvOptionsView = pvOptions.build();
        pvOptionsView.setPicker(options1Items, options2Items);//二级选择器
        pvOptionsView.show();
    }

}
