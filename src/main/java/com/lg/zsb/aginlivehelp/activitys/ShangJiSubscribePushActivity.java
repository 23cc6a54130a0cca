/*
 * Collects a business-opportunity subscription and posts it to the server: up to three keywords, a
 * province and city, a two-level information category, a push on/off switch and a push time
 * window. initDatas fills two sets of parallel picker lists. The province and city lists come from
 * a cached JSON string, or from a request whose response is cached first when the cache is empty.
 * The category lists come from the nav tree of a first-page listing request. The picker callbacks
 * write the chosen names into fields that the submit check and uploadDy read. A successful upload
 * opens the subscription list page and closes this screen.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.dialogs.PushTimeDialog;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
import com.lg.zsb.aginlivehelp.entitys.LoginEntity;
import com.lg.zsb.aginlivehelp.entitys.QiuGouListEntity;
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
 * 商机订阅推送
 */
public class ShangJiSubscribePushActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its checked state becomes the tuisong parameter, "1" when on and "0" when off; its text
     * style is swapped between s_true and s_false to match.
     */
    private Switch aSwitch;
    /**
     * The text is sent unchanged as tuisongtime, so it holds "start-end" only after the time
     * dialog has reported a choice.
     */
    private TextView push_time_tv;
    private EditText dy_guanjianci_edt;
    private EditText dy_guanjianci2_edt;
    private EditText dy_guanjianci3_edt;
    private TextView dy_xddq_tv;
    private TextView dy_xzxxlx_tv;
    private Button todingyue_btn;
    /**
     * The three keyword fields are refreshed from the edit boxes only when the subscribe button is
     * clicked, just before the check and the upload.
     */
    private String guanjianci = "";
    private String guanjianci2 = "";
    private String guanjianci3 = "";
    /**
     * First- and second-level category names chosen in the category picker; xxfl2 stays empty when
     * the chosen first level has no children.
     */
    private String xxfl1 = "";
    private String xxfl2 = "";
    /**
     * A new dialog is created on every click of the time row, so no earlier choice is carried into
     * it.
     */
    private PushTimeDialog pushTimeDialog;
    /**
     * Ids of the picked province and city, taken from the picker items and turned into strings.
     */
    private String provinceId;
    private String cityId;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_shangjisubscribepush;
    }

    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("商机订阅");
        // The title bar view must be looked up before this call so ImmersionBar can lay it out
        // under the status bar; keyboardEnable lets the layout adjust for the soft keyboard.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        aSwitch = (Switch) findViewById(R.id.s_v);
        // The switch starts off with the matching s_false style, because the listener that keeps
        // style and state in step is only attached later in setLisener.
        aSwitch.setChecked(false);
        aSwitch.setSwitchTextAppearance(this, R.style.s_false);
        push_time_tv = (TextView) findViewById(R.id.push_time_tv);
        dy_guanjianci_edt = (EditText) findViewById(R.id.dy_guanjianci_edt);
        dy_guanjianci2_edt = (EditText) findViewById(R.id.dy_guanjianci2_edt);
        dy_guanjianci3_edt = (EditText) findViewById(R.id.dy_guanjianci3_edt);
        dy_xddq_tv = (TextView) findViewById(R.id.dy_xddq_tv);
        dy_xzxxlx_tv = (TextView) findViewById(R.id.dy_xzxxlx_tv);
        todingyue_btn = (Button) findViewById(R.id.todingyue_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the text appearance changes here; the checked state itself is read when
                // uploading.
                if (isChecked) {
                    aSwitch.setSwitchTextAppearance(ShangJiSubscribePushActivity.this, R.style.s_true);
                } else {
                    aSwitch.setSwitchTextAppearance(ShangJiSubscribePushActivity.this, R.style.s_false);
                }
            }
        });
        push_time_tv.setOnClickListener(this);
        dy_xddq_tv.setOnClickListener(this);
        dy_xzxxlx_tv.setOnClickListener(this);
        todingyue_btn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // An empty cache triggers a network fetch that fills and then parses the cache; otherwise
        // the cached JSON is parsed directly, so both paths end in initProviceCitys.
        if (TextUtils.isEmpty(shareUtils.getListCityJson())) {
            getLISTCITY();
        } else {
            initProviceCitys(shareUtils.getListCityJson());
        }
        // The category data is always requested, whether or not the city cache was present.
        getApplayList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.push_time_tv:
                pushTimeDialog = new PushTimeDialog(this);
                pushTimeDialog.show();
                // The listener is attached after show(); it only fires when the dialog reports a
                // start and end time.
                pushTimeDialog.setPushTimeClicer(new PushTimeDialog.PushTimeClicer() {
                    @Override
                    public void pushTime(String startTime, String endTime) {
                        // For example, a start of "8:00" and an end of "18:00" give "8:00-18:00",
                        // the form the server expects for tuisongtime.
                        push_time_tv.setText(startTime + "-" + endTime);
                    }
                });
                break;
            case R.id.dy_xddq_tv:
                // The keyboard is closed first so it does not cover the wheel picker that opens
                // next.
                SysUtils.closeKeyboard(this);
                showCityPickerView(dy_xddq_tv);
                break;
            case R.id.dy_xzxxlx_tv:
                SysUtils.closeKeyboard(this);
                showXXFLPickerView(dy_xzxxlx_tv);
                break;
            case R.id.todingyue_btn:
                // The edit boxes are read and trimmed at click time, so spaces alone count as
                // empty.
                guanjianci = dy_guanjianci_edt.getText().toString().trim();
                guanjianci2 = dy_guanjianci2_edt.getText().toString().trim();
                guanjianci3 = dy_guanjianci3_edt.getText().toString().trim();
                // Submission is refused only when all three keywords, the province and the
                // first-level category are empty. City and second-level category are set only
                // together with those, so they are not checked. For example, picking only a
                // province passes.
                if (TextUtils.isEmpty(guanjianci) && TextUtils.isEmpty(guanjianci2) && TextUtils.isEmpty(guanjianci3) && TextUtils.isEmpty(proviceName) && TextUtils.isEmpty(xxfl1)) {
                    ToastUtils.popUpToast("请输入关键词或选择地区或信息类型");
                } else {
                    uploadDy();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog and posts every subscription field, wrapping each through
     * SysUtils.panduNull. The id parameter carries getToken and the token parameter carries
     * getToken2. Both callbacks hide the dialog before doing anything else.
     */
    public void uploadDy() {
        showLoadingDialog("正在提交...");
        OkHttpUtils.post().url(ReqestUrl.DINGYUEUPLOAD_URL)
                .addParams("id", shareUtils.getToken())
                .addParams("token", shareUtils.getToken2())
                .addParams("key1", SysUtils.panduNull(guanjianci))
                .addParams("key2", SysUtils.panduNull(guanjianci2))
                .addParams("key3", SysUtils.panduNull(guanjianci3))
                .addParams("diqu", SysUtils.panduNull(proviceName))
                .addParams("diqu2", SysUtils.panduNull(cityName))
                .addParams("hangye", SysUtils.panduNull(xxfl1))
                .addParams("hangye2", SysUtils.panduNull(xxfl2))
                .addParams("tuisong", aSwitch.isChecked() ? "1" : "0")//消息推送开关
                .addParams("tuisongtime", push_time_tv.getText().toString())//推送时间，如 8:00-18:00
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("登录异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // A response is treated as usable only when rebacRequestJson returns non-null; it
                // is then parsed as a LoginEntity, and code 200 means the subscription was saved.
                if (ReqestUrl.rebacRequestJson(response, ShangJiSubscribePushActivity.this) != null) {
                    LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginEntity != null) {
                        if (loginEntity.code == 200) {
                            ToastUtils.popUpToast("订阅成功");
                            // The list page URL is H5_DYLB_URL with getToken appended. finish()
                            // closes this form, so going back from the web view does not return to
                            // it.
                            startActivity(new Intent(ShangJiSubscribePushActivity.this, WebViewActivity.class).putExtra("baseurl", ReqestUrl.H5_DYLB_URL + shareUtils.getToken()));
                            finish();
                        } else {
                            // Any other code shows the server's own msg text.
                            ToastUtils.popUpToast(loginEntity.msg);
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
     * Fetches the province and city tree. Only a code 200 response is stored in the cache, and it
     * is then parsed back from the cache. Failures show nothing, so the city picker stays empty
     * until a later load succeeds.
     */
    public void getLISTCITY() {
        OkHttpUtils.post().url(ReqestUrl.LISTCITY_URL).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, ShangJiSubscribePushActivity.this) != null) {
                    ListCityEntity listCityEntity = JsonUtils.getObject(response, ListCityEntity.class);
                    if (listCityEntity != null && listCityEntity.code == 200) {
                        shareUtils.setListCityJson(response);
                        initProviceCitys(shareUtils.getListCityJson());
                    }
                }
            }
        });
    }

    /**
     * options1Items holds the provinces, and options2Items at the same index holds that province's
     * cities. No area level is ever filled, so the picker runs with two levels.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();

    /**
     * Appends to the province and city lists without clearing them first; initDatas calls it once
     * per screen, either from the cache or from the fetch.
     */
    public void initProviceCitys(String cityjson) {
        if (!TextUtils.isEmpty(cityjson)) {
            ListCityEntity listCityEntity = JsonUtils.getObject(cityjson, ListCityEntity.class);
            if (listCityEntity.data != null && listCityEntity.data.size() > 0) {
                for (ListCityEntity.Province province : listCityEntity.data) {
                    JsonBean jsonBean = new JsonBean();
                    jsonBean.setId(province.value);
                    jsonBean.setName(province.label);
                    options1Items.add(jsonBean);
                    // A province with no children still gets an empty city list, so indexes stay
                    // aligned. For example, if the fourth province has no cities,
                    // options2Items.get(3) is empty rather than holding the fifth province's
                    // cities.
                    if (province.children != null && province.children.size() > 0) {
                        ArrayList<JsonBean.CityBean> cityBeans = new ArrayList<>();
                        ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> areaBeans = new ArrayList<>();
                        for (ListCityEntity.Province.Citys citys : province.children) {
                            JsonBean.CityBean cityBean = new JsonBean.CityBean();
                            cityBean.setId(citys.value);
                            cityBean.setName(citys.label);
                            cityBeans.add(cityBean);
                        }
                        options2Items.add(cityBeans);
                    } else {
                        options2Items.add(new ArrayList<JsonBean.CityBean>());//无下级城市的省放空列表，与省份列表对齐
                    }
                }
            }
        }
    }

    /**
     * Set by the city picker and read both by the submit check and by uploadDy.
     */
    String proviceName = "";
    String cityName = "";
    String areaName = "";//未用
    /**
     * Holds the province and city names joined by a space.
     */
    private String showSXXName = "";

    /**
     * Builds a new picker on every call from the lists as they stand, so a pick made before the
     * city data has arrived sees empty lists.
     */
    private void showCityPickerView(final TextView showView) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(ShangJiSubscribePushActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cityName = "";
                // cityName was reset just above, so picking a province with no cities clears the
                // earlier city. For example, picking a province with a city and then one without
                // leaves cityName empty, and the view shows only the province.
                if (options2Items != null && options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    cityName = options2Items.get(options1).get(options2).getPickerViewText();
                    cityId = options2Items.get(options1).get(options2).getId() + "";
                }
                proviceName = options1Items.get(options1).getPickerViewText();
                showSXXName = proviceName + " " + cityName;
                provinceId = options1Items.get(options1).getId() + "";
                // The province and city names are shown joined with no separator, while
                // showSXXName keeps a space between them.
                showView.setText(proviceName + cityName);
            }
        });
        builder.setTitleText("城市选择");
        builder.setSubmitText("确定");//确定按钮文字
        builder.setCancelText("取消");//取消按钮文字
        builder.setSubCalSize(16);//确定和取消文字大小
        builder.setSubmitColor(getResources().getColor(R.color.green));//确定按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.tv_color1));//取消按钮文字颜色
        builder.setTitleBgColor(Color.WHITE);//标题背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        builder.setContentTextSize(16);
        // Three labels are given, but only the province and city wheels are filled below.
        builder.setLabels("省", "市", "区");
        builder.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        //设置两个选项之间的间距
        builder.setLineSpacingMultiplier(5f);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * Requests the first page of the listing (offset 0, PAGESIZE items) with empty title, region
     * and type filters. Only the nav category tree is used from the reply, to build the category
     * picker.
     */
    public void getApplayList() {
        OkHttpUtils.post().url(ReqestUrl.GONGYING_LIST_URL)
                .addParams("startdata", String.valueOf(0))
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("token", shareUtils.getToken())
                .addParams("title", "")
                .addParams("diq", "")
                .addParams("leix", "")
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.popUpToast("网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                if (ReqestUrl.rebacRequestJson(response, ShangJiSubscribePushActivity.this) != null) {
                    QiuGouListEntity qiuGouListEntity = JsonUtils.getObject(response, QiuGouListEntity.class);
                    if (qiuGouListEntity != null && qiuGouListEntity.code == 200) {
                        if (qiuGouListEntity.data.nav != null && qiuGouListEntity.data.nav.size() > 0) {
                            // The category lists are built only while still empty, so a repeated
                            // response does not add duplicates.
                            if (options1ItemsXXFL == null || options1ItemsXXFL.size() <= 0) {
                                initMSGFenlei(qiuGouListEntity.data.nav);
                            }
                        }
                    } else {
                        // A reply that parses to null or has a code other than 200 shows a format
                        // error; a null from rebacRequestJson shows nothing here.
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    /**
     * Parallel lists for the category picker: index i of options2ItemsXXFL holds the second-level
     * names under first-level entry i.
     */
    private ArrayList<JsonBean> options1ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3ItemsXXFL = new ArrayList<>();

    public void initMSGFenlei(List<QiuGouListEntity.QiuGouListData.XXFLParent> xxflParents) {
        if (xxflParents != null && xxflParents.size() > 0) {
            for (QiuGouListEntity.QiuGouListData.XXFLParent xxflParent : xxflParents) {
                JsonBean jsonBean = new JsonBean();
                // Categories carry only a name, so that name serves as both id and display text.
                jsonBean.setId(xxflParent.xxfl);
                jsonBean.setName(xxflParent.xxfl);
                options1ItemsXXFL.add(jsonBean);
                if (xxflParent.xiaji != null && xxflParent.xiaji.size() > 0) {
                    ArrayList<JsonBean.CityBean> cityBeans = new ArrayList<>();
                    for (QiuGouListEntity.QiuGouListData.XXFLParent.XXFLChild xxflChild : xxflParent.xiaji) {
                        JsonBean.CityBean cityBean = new JsonBean.CityBean();
                        cityBean.setId(xxflChild.twofl);
                        cityBean.setName(xxflChild.twofl);
                        cityBeans.add(cityBean);
                    }
                    options2ItemsXXFL.add(cityBeans);
                } else {
                    // An empty list keeps second-level indexes aligned with first-level ones when
                    // a category has no children.
                    options2ItemsXXFL.add(new ArrayList<JsonBean.CityBean>());//无二级分类时放空列表，与一级分类对齐
                }
            }
        }
    }

    private void showXXFLPickerView(final TextView showView) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(ShangJiSubscribePushActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options2ItemsXXFL != null && options2ItemsXXFL.size() > 0) {
                    xxfl1 = options1ItemsXXFL.get(options1).getPickerViewText();
                    // A first-level category without children gives an empty xxfl2; for example, a
                    // category named A shows as "A——".
                    xxfl2 = options2ItemsXXFL.get(options1).size() > 0 ? options2ItemsXXFL.get(options1).get(options2).getPickerViewText() : "";
                }
                showView.setText(xxfl1 + "——" + xxfl2);
            }
        });
        builder.setTitleText("信息分类");
        builder.setSubmitText("确定");//确定按钮文字
        builder.setCancelText("取消");//取消按钮文字
        builder.setSubCalSize(16);//确定和取消文字大小
        builder.setSubmitColor(getResources().getColor(R.color.green));//确定按钮文字颜色
        builder.setCancelColor(getResources().getColor(R.color.tv_color1));//取消按钮文字颜色
        builder.setTitleBgColor(Color.WHITE);//标题背景颜色
        builder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        //设置两个选项之间的间距
        builder.setLineSpacingMultiplier(5f);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(options1ItemsXXFL, options2ItemsXXFL);//二级选择器
        pvOptions.show();
    }
}
