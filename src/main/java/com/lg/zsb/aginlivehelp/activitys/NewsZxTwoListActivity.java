/*
 * Shows a paged list of second-level news items, filtered by a category (xxfl, first taken from
 * the "title" extra) and an area (ssqy), with pull-to-refresh and load-more. getApplayList
 * requests every page with both filters. setAdpterDates merges each page into applyLists, and
 * stopResh ends the refresh states and shows or hides the empty view. pageNum is shared state:
 * page 1 replaces the list and later pages append. The FilterView gets areas from city JSON,
 * cached or fetched, and categories from the first reply that has a nav list. Choosing a filter
 * goes back to page 1.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.NewsZxTwoListAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
import com.lg.zsb.aginlivehelp.entitys.NewsZxListEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.lg.zsb.aginlivehelp.widget.filtermenu.FilterData;
import com.lg.zsb.aginlivehelp.widget.filtermenu.FilterView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 资讯二级分类
 */

public class NewsZxTwoListActivity extends BaseActivity implements View.OnClickListener{

    private EditText ZCCZ_search_edt;
    private TextView ZCCZ_search_tv;
    private RecyclerView zccztwolist_recy;
    private RefreshLayout smartrefresh;
    private NewsZxTwoListAdapter msgAdapter;
    private LinearLayout ll_null_data;
    /**
     * 1-based page counter. headResh, footerResh, the filter listeners and the pickers all change
     * it before calling getApplayList, and setAdpterDates reads it to choose between replacing and
     * appending.
     */
    private int pageNum=1;
    /**
     * Holds only the search box text sent to TypeSearchActivity; list requests never send it,
     * because their "title" parameter carries xxfl.
     */
    private String title="";
    /**
     * Category filter, sent as the "title" parameter. It starts as the intent extra, is replaced
     * by sort-item clicks or the category picker, and is emptied by clearData.
     */
    private String xxfl="";
    /**
     * Area filter, sent as "diq". The city picker sets it to a province name alone, or to
     * "province-city" when a real city is chosen.
     */
    private String ssqy="";
    /**
     * Every page loaded since the last page-1 load, in order. stopResh decides on the empty view
     * from its size, and footerResh uses its size to judge whether page 1 was already the last
     * page.
     */
    private List<NewsZxListEntity.NewsZxListData.NewsZxList> applyLists;
    private FilterView realFilterView;//二级筛选
    private FilterData filterData;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zccztwolist;
    }

    @Override
    protected void initViews() {
        // The same extra is both the toolbar text and the first category filter, so the first
        // request is already narrowed to that category.
        xxfl = getIntent().getStringExtra("title");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText(xxfl);
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        ZCCZ_search_tv = findViewById(R.id.ZCCZ_search_tv);
        ZCCZ_search_edt = findViewById(R.id.ZCCZ_search_edt);

        realFilterView =findViewById(R.id.real_filterView);
        realFilterView.setFilterGONG();
        realFilterView.setIsCzb(true);
        filterData = new FilterData();
        ll_null_data=findViewById(R.id.ll_null_data);
        smartrefresh=findViewById(R.id.zccztwolist_smartrefresh);
        // initDatas only prepares the area filter, so the first list request is expected to come
        // from this refresh through headResh.
        smartrefresh.autoRefresh();
        // Created here, before any callback can reach setAdpterDates or stopResh, since both read
        // it.
        applyLists=new ArrayList<>();
        zccztwolist_recy=findViewById(R.id.zccztwolist_recy);
        zccztwolist_recy.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter=new NewsZxTwoListAdapter(this);
        zccztwolist_recy.setAdapter(msgAdapter);
    }

    @Override
    protected void initDatas() {
        // City data is cached in shareUtils. It is fetched only when the cache is empty; the fetch
        // stores the JSON and fills the area filter from it.
        if (TextUtils.isEmpty(shareUtils.getListCityJson())) {
            getLISTCITY();
        } else {
            initProviceCitys(shareUtils.getListCityJson());
        }
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        ZCCZ_search_tv.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        realFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int index) {
                // The POSITION_MONPAY tab works as a reset: it closes the panel if it is open and
                // clearData reloads with every filter empty. Any other tab opens the panel at that
                // index.
                if (index == FilterView.POSITION_MONPAY) {
                    if (realFilterView.isShowing())
                        realFilterView.hide();
                    clearData();//清除数据
                } else {
                    realFilterView.show(index);
                }
            }
        });
        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(String sortName) {
                xxfl = sortName;
                // A sort item replaces the category but keeps the area; the dialog shown here is
                // closed by stopResh when the reply or error arrives.
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
        realFilterView.setOnItemBrandClickListener(new FilterView.OnItemBrandClickListener() {
            @Override
            public void onItemBrandClick(String sortName) {
                // A brand item sets the area filter and keeps the category, then reloads from page
                // 1 just as a sort item does.
                ssqy = sortName;
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The keyboard is closed on every click, before the switch, so it is also hidden when
        // leaving or searching.
        SysUtils.closeKeyboard(this);
        switch (view.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.ZCCZ_search_tv:
                title=ZCCZ_search_edt.getText().toString().trim();
                if(TextUtils.isEmpty(title)){
                    MyToast.show("请输入搜索内容");
                }else{
                    startActivity(new Intent(NewsZxTwoListActivity.this, TypeSearchActivity.class).putExtra("title",title).putExtra("type","资讯"));
                }
                break;
        }
    }
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears an earlier no-more-data state so that pulling up works again after the list
            // is reloaded.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // When page 1 held fewer than PAGESIZE items, no further page can exist, so load-more
            // ends without a request. Otherwise pageNum is raised first, and onError lowers it
            // again if the request fails.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };
    /**
     * Resets both filters, the search text, the box and the three tab titles, then reloads page 1
     * with empty filters.
     */
    public void clearData() {
        title = "";
        xxfl = "";
        ssqy = "";
        ZCCZ_search_edt.setText("");
        realFilterView.setFilterTitle("信息分类", "所属地区", "信息类型");
        showLoadingDialog();
        pageNum = 1;
        getApplayList(pageNum);
    }
    /**
     * 获取资讯列表
     */
    public void getApplayList(int pageNum) {
        if (pageNum==1) smartrefresh.resetNoMoreData();//新的第一页可再次上拉加载
        // The parameter shadows the field: the callbacks read the requested page through it and
        // change the field only through NewsZxTwoListActivity.this. Example: page 3 asks for
        // offset 2 × PAGESIZE and PAGESIZE rows.
        int startdata=(pageNum-1)*ReqestUrl.PAGESIZE;
        OkHttpUtils
                .post()
                .url(ReqestUrl.NEWSZXTWO_LIST_URL)
                .addParams("startdata", String.valueOf(startdata))
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("title", xxfl)
                .addParams("diq", ssqy)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (pageNum > 1) NewsZxTwoListActivity.this.pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, NewsZxTwoListActivity.this) != null) {
                            NewsZxListEntity msgEntity = JsonUtils.getObject(response, NewsZxListEntity.class);
                            if (msgEntity != null && msgEntity.code == 200) {
                                // Category options are built once, from the first code-200 reply
                                // whose nav list is non-empty. After that options1ItemsXXFL is
                                // non-empty and later nav lists are ignored.
                                if (msgEntity.data.nav != null && msgEntity.data.nav.size() > 0 && (options1ItemsXXFL == null || options1ItemsXXFL.size() <= 0)) {
                                    initMSGFenlei(msgEntity.data.nav);//信息分类信息
                                }
                                if (msgEntity.data.list != null && msgEntity.data.list.size() > 0) {
                                    setAdpterDates(msgEntity.data.list);
                                } else {
                                    // An empty page 1 clears the shown rows so stale items from an
                                    // earlier filter vanish. An empty later page leaves applyLists
                                    // as it is.
                                    if (NewsZxTwoListActivity.this.pageNum == 1) {
                                        applyLists.clear();
                                        msgAdapter.reshAdapterData();
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                            // stopResh runs after every reply that passes rebacRequestJson,
                            // whether its code is 200 or not, so the dialog and refresh indicators
                            // never stay on.
                            stopResh();
                        } else {
                            stopResh();//应答无效（如在其他设备登录）也停止刷新
                        }

                    }
                });
    }

    /**
     * Page 1 replaces applyLists and later pages append. A page with at least PAGESIZE rows allows
     * another load-more, and a shorter one marks the end. Example: a second page shorter than
     * PAGESIZE is appended, then load-more is closed with no more data.
     */
    public void setAdpterDates(List<NewsZxListEntity.NewsZxListData.NewsZxList> tmpList){
        if(pageNum==1){
            if(applyLists.size()>0){
                applyLists.clear();
            }
            applyLists.addAll(tmpList);
            smartrefresh.finishRefresh();
            if (tmpList.size()>=ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmore();
            }else{
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }else{
            applyLists.addAll(tmpList);
            if (tmpList.size()>=ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmore();
            }else{
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The whole list gathered so far is passed each time, not only the new page.
        msgAdapter.setAdapterDatas(applyLists);
    }

    public void stopResh(){
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        // The empty view depends only on applyLists, so after a failed later page the rows already
        // loaded stay visible.
        if(applyLists.size()>0){
            ll_null_data.setVisibility(View.GONE);
        }else{
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity in getApplayList and getLISTCITY, so
        // their callbacks do not run against a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
    /**
     * 获取省市县
     */
    public void getLISTCITY() {
        OkHttpUtils
                .post()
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
                        if (ReqestUrl.rebacRequestJson(response, NewsZxTwoListActivity.this) != null) {
                            ListCityEntity addEntity = JsonUtils.getObject(response, ListCityEntity.class);
                            if (addEntity != null && addEntity.code == 200) {
                                // The raw reply is cached only on code 200, so the next launch
                                // builds the area filter from shareUtils without a request.
                                shareUtils.setListCityJson(response);
                                initProviceCitys(response);
                            }
                        }
                    }
                });
    }
    /**
     * Provinces with their cities for the area filter and the city picker. initProviceCitys
     * appends to it and never clears it.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    String proviceName = "";
    String cityName = "";
    String areaName = "";
    private String cityId;
    private String provinceId;
    private String areaId;//区县
    private String showSXXName = "";

    public void initProviceCitys(String province) {
        if (!TextUtils.isEmpty(province)) {
            ListCityEntity listCityEntity = JsonUtils.getObject(province, ListCityEntity.class);
            // Only provinces with at least one city are added; each province and city takes its id
            // from value and its name from label, and no district level is built.
            if (listCityEntity.data != null && listCityEntity.data.size() > 0) {
                for (ListCityEntity.Province provinces : listCityEntity.data) {
                    JsonBean jsonBean = new JsonBean();
                    jsonBean.setId(provinces.value);
                    jsonBean.setName(provinces.label);
                    if (provinces.children != null && provinces.children.size() > 0) {
                        ArrayList<JsonBean.CityBean> items = new ArrayList<>();
                        ArrayList<JsonBean.CityBean.AreaBean> areas = new ArrayList<>();
                        for (ListCityEntity.Province.Citys citys : provinces.children) {
                            JsonBean.CityBean itemb = new JsonBean.CityBean();
                            itemb.setId(citys.value);
                            itemb.setName(citys.label);
                            items.add(itemb);
                        }
                        jsonBean.setCityList(items);
                        options1Items.add(jsonBean);
                    }
                }
                // The filter view receives filterData only in initMSGFenlei, so these areas appear
                // there once the first category list has been applied.
                filterData.setAres(options1Items);
            }
        }
    }

    /**
     * Two-level province and city picker. On confirm it builds ssqy: a city named "不限" gives the
     * province name alone, otherwise "province-city". Example: province A and city B give "A-B".
     * It then reloads from page 1.
     */
    private void showCityPickerView(final TextView showView) {
        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options2Items != null && options2Items.size() > 0) {
                    cityName = options2Items.get(options1).get(option2).getPickerViewText();
                    cityId = "" + options2Items.get(options1).get(option2).getId();
                }
                proviceName = options1Items.get(options1).getPickerViewText();
                showSXXName = proviceName + " " + cityName;
                provinceId = "" + options1Items.get(options1).getId();
                if("不限".equals(cityName)){
                    ssqy=proviceName;
                }else{
                    ssqy=proviceName+"-"+cityName;
                }
                showView.setText(cityName);
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
        pvOptions.setTitleText("城市选择");
        pvOptions.setSubmitText("确定");
        pvOptions.setCancelText("取消");
        pvOptions.setSubCalSize(16);
        pvOptions.setSubmitColor(getResources().getColor(R.color.green));
        pvOptions.setCancelColor(getResources().getColor(R.color.tv_color1));
        pvOptions.setTitleBgColor(Color.WHITE);
        pvOptions.setBgColor(getResources().getColor(R.color.white));
        pvOptions.setContentTextSize(16);
        pvOptions.setLabels("省", "市", "区");
        pvOptions.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        pvOptions.setLineSpacingMultiplier(5);
        OptionsPickerView pvOptionsView = pvOptions.build();
        pvOptionsView.setPicker(options1Items, options2Items);//二级选择器
        pvOptionsView.show();
    }
    /**
     * 信息分类
     **/
    private ArrayList<JsonBean> options1ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3ItemsXXFL = new ArrayList<>();

    /**
     * Each nav entry becomes one option whose id and name are both its cate_name; the filled list
     * is then given to the filter view with filterData.
     */
    public void initMSGFenlei(List<NewsZxListEntity.NewsZxListData.XXFLParent> xxflList) {
        if (xxflList != null && xxflList.size() > 0) {
            for (NewsZxListEntity.NewsZxListData.XXFLParent xxflParent : xxflList) {
                JsonBean jsonBean = new JsonBean();
                jsonBean.setId(xxflParent.cate_name);
                jsonBean.setName(xxflParent.cate_name);
                options1ItemsXXFL.add(jsonBean);
            }
            filterData.setNewsfl(options1ItemsXXFL);
            realFilterView.setFilterData(this, filterData);
        }
    }
    /**
     * One-level category picker. On confirm the label shows the current xxfl and the list reloads
     * from page 1.
     */
    private void showXXFLPickerView(final TextView showView) {
        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options2ItemsXXFL != null && options2ItemsXXFL.size() > 0) {
                    xxfl = options1ItemsXXFL.get(options1).getPickerViewText();
                }
                showView.setText(xxfl);
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
        pvOptions.setTitleText("信息分类");
        pvOptions.setSubmitText("确定");
        pvOptions.setCancelText("取消");
        pvOptions.setSubCalSize(16);
        pvOptions.setSubmitColor(getResources().getColor(R.color.green));
        pvOptions.setCancelColor(getResources().getColor(R.color.tv_color1));
        pvOptions.setTitleBgColor(Color.WHITE);
        pvOptions.setBgColor(getResources().getColor(R.color.white));
        pvOptions.setContentTextSize(16);
        pvOptions.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        pvOptions.setLineSpacingMultiplier(5);
        OptionsPickerView pvOptionsView = pvOptions.build();
        pvOptionsView.setPicker(options1ItemsXXFL);
        pvOptionsView.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel through resetAllStatus; the screen is left only
        // when no panel is showing.
        if (realFilterView.isShowing())
            realFilterView.resetAllStatus();
        else
            super.onBackPressed();
    }
}
