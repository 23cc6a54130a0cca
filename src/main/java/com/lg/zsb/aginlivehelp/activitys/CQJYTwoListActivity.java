/*
 * Shows a paged list of property-rights transaction items with pull-to-refresh, load-more and two
 * filters, category and region. getApplayList posts the page offset, page size, token, category
 * (xxfl) and region (ssqy), and a successful response flows through setAdpterDates, which merges
 * rows into applyLists and tells the refresh layout whether more pages may exist; stopResh then
 * ends all spinners and toggles the empty view. Refresh, the filter callbacks and reset all
 * restart at page 1, while load-more advances pageNum. Category options come from the first
 * response's nav data and region options from cached or downloaded city JSON; both are collected
 * in filterData. The typed keyword is not used for this list: it opens a separate search screen.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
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
import com.lg.zsb.aginlivehelp.adapters.CQJYTwoListAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.CqjyListEntity;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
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

//产权交易次级列表界面
public class CQJYTwoListActivity extends BaseActivity implements View.OnClickListener{

    private TextView ZCCZ_search_tv;
    private EditText ZCCZ_search_edt;
    private RecyclerView zccztwolist_recy;
    /**
     * Accumulated rows for every page loaded so far; page 1 replaces its contents and later pages
     * append, and the whole list is handed to the adapter each time.
     */
    private List<CqjyListEntity.CqjyListData.CqjyList> applyLists;
    private CQJYTwoListAdapter msgAdapter;
    private RefreshLayout smartrefresh;
    private FilterView realFilterView;
    private LinearLayout ll_null_data;

    /**
     * Current page, starting at 1; the request callbacks and setAdpterDates read this field, not
     * the value passed to getApplayList, to decide between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Only used to build the search intent and cleared on reset; getApplayList does not send it.
     */
    private String title = "";//搜索关键词
    private String xxfl = "";//信息分类
    private String ssqy = "";//所属区域
    private FilterData filterData;
    /**
     * Pull-down refresh clears the no-more-data state so load-more works again, then reloads from
     * page 1.
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // Skips the request when the first page already came back short: fewer than PAGESIZE
            // rows on page 1 means nothing further exists. Otherwise the page is advanced before
            // the request, and onError steps it back if the request fails.
            if (pageNum==1&&applyLists.size()<ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }else {
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };
    /**
     * Only assigned by the city picker.
     */
    private String showSXXName = "";//显示到筛选头部标签的名字

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zccztwolist;
    }

    @Override
    protected void initDatas() {
        //判断本地有无城市数据，无则从网络获取
        if (TextUtils.isEmpty(shareUtils.getListCityJson())){
            getLISTCITY();
        }else {
            initProviceCitys(shareUtils.getListCityJson());
        }
    }

    @Override
    protected void initViews() {
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("产权交易");
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        ZCCZ_search_tv = findViewById(R.id.ZCCZ_search_tv);
        ZCCZ_search_edt = findViewById(R.id.ZCCZ_search_edt);
        realFilterView = findViewById(R.id.real_filterView);
        // The filter starts empty; its options arrive later through setFilterData in
        // initMSGFenlei.
        realFilterView.setFilterGONG();
        filterData = new FilterData();
        ll_null_data = findViewById(R.id.ll_null_data);

        smartrefresh = findViewById(R.id.zccztwolist_smartrefresh);
        // Starts the first load through the refresh listener, so headResh performs the initial
        // page-1 request.
        smartrefresh.autoRefresh();
        applyLists = new ArrayList<>();
        zccztwolist_recy = findViewById(R.id.zccztwolist_recy);
        zccztwolist_recy.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new CQJYTwoListAdapter(this);
        zccztwolist_recy.setAdapter(msgAdapter);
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
                // The reset tab closes any open panel and then clears every filter; any other tab
                // opens the panel for that index.
                if (index==FilterView.POSITION_MONPAY){//点击【重置】
                    if (realFilterView.isShowing()){
                        realFilterView.hide();
                    }
                    clearData();
                }else {
                    realFilterView.show(index);
                }
            }
        });

        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(String sort) {
                // Picking a category replaces xxfl and reloads from page 1, with a loading dialog
                // that stopResh hides once the request ends.
                xxfl = sort;
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });

        realFilterView.setOnItemBrandClickListener(new FilterView.OnItemBrandClickListener() {
            @Override
            public void onItemBrandClick(String brand) {
                // The region picked in the filter replaces ssqy and reloads from page 1, just as
                // the category picker does.
                ssqy = brand;
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, so the keyboard is hidden both when leaving and when searching.
        SysUtils.closeKeyboard(this);
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.ZCCZ_search_tv://搜索
                title = ZCCZ_search_edt.getText().toString().trim();
                if (TextUtils.isEmpty(title)){
                    MyToast.show("请输入搜索内容");
                }else {
                    // The search is handed to TypeSearchActivity with the keyword and a fixed type
                    // label, rather than filtering this list.
                    startActivity(new Intent(this,TypeSearchActivity.class)
                            .putExtra("title",title).putExtra("type","产权交易"));
                }
                break;

        }
    }

    /**
     * Resets the keyword, category, region, search box and filter tab titles, then reloads the
     * first page.
     */
    public void clearData(){
        title = "";
        xxfl = "";
        ssqy = "";
        ZCCZ_search_edt.setText("");
        realFilterView.setFilterTitle("信息分类","所属地区","信息类型");
        showLoadingDialog();
        pageNum=1;
        getApplayList(1);
    }

    //获取产权交易列表
    public void getApplayList(int pageNum){
        if (pageNum==1) smartrefresh.resetNoMoreData();//新的第一页可再次上拉加载
        // Page offset sent as "startdata" is (pageNum-1)*15, so page 3 asks for rows starting at
        // 30. The same page size, ReqestUrl.PAGESIZE, is sent as "datanum" and used in the
        // checks that decide whether more pages exist.
        String skipNums = String.valueOf((pageNum-1)*ReqestUrl.PAGESIZE);
        OkHttpUtils.post().url(ReqestUrl.CQJYTWO_LIST_URL)
                .addParams("startdata",skipNums)//起始条数
                .addParams("datanum",String.valueOf(ReqestUrl.PAGESIZE))//每页条数
                .addParams("token",shareUtils.getToken())
                .addParams("title",xxfl)//信息分类
                .addParams("diq",ssqy)//所属区域
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Reads the parameter to tell a load-more failure from a page-1 failure, and rolls
                // back only the former so the next pull-up retries the same page.
                if (pageNum>1) CQJYTwoListActivity.this.pageNum--;//加载失败，页码退回
                stopResh();
                ToastUtils.popUpToast("网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                // A null result from rebacRequestJson ends processing and only stops the spinners;
                // the list is left unchanged.
                if (ReqestUrl.rebacRequestJson(response, CQJYTwoListActivity.this)==null){//token有误或未登录
                    stopResh();
                    return;
                }
                CqjyListEntity entity = JsonUtils.getObject(response, CqjyListEntity.class);
                if (entity!=null&&entity.code==200){
                    if (entity.data.nav!=null&&entity.data.nav.size()>0){
                        // The category filter is built only while options1ItemsXXFL is still
                        // empty, so it is built once and later responses do not append duplicate
                        // options.
                        if (options1ItemsXXFL==null||options1ItemsXXFL.size()<=0){
                            initMSGFenlei(entity.data.nav);
                        }
                    }
                    if (entity.data.list!=null&&entity.data.list.size()>0){
                        setAdpterDates(entity.data.list);
                    }else {
                        // An empty first page goes to reshAdapterData; an empty later page is not
                        // passed on, and stopResh simply ends the load-more.
                        if (CQJYTwoListActivity.this.pageNum==1){//第一页
                            msgAdapter.reshAdapterData();
                        }
                    }
                }else {
                    ToastUtils.popUpToast("数据格式错误!");
                }
                // Runs after both the success and the bad-format branches, so the spinners stop
                // and the empty view is updated either way.
                stopResh();
            }
        });
    }

    //给列表adapter设置数据
    public void setAdpterDates(List<CqjyListEntity.CqjyListData.CqjyList> applayList){
        // Page 1 replaces the list and ends the refresh; later pages append. Either way a full
        // page (PAGESIZE rows) leaves load-more enabled, while a shorter one, for example 7 rows,
        // marks the end of the data.
        if (pageNum==1){//第一页，清空原有的列表
            if (applyLists.size()>0){
                applyLists.clear();
            }
            applyLists.addAll(applayList);
            smartrefresh.finishRefresh();
            if (applayList.size()>=ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }else {
            applyLists.addAll(applayList);
            if (applayList.size()>=ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        msgAdapter.setAdapterDatas(applyLists);
    }
    //停止刷新
    public void stopResh(){
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size()>0){
            ll_null_data.setVisibility(View.GONE);
        }else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending list and city requests, since both are tagged with this activity, so
        // their callbacks do not touch views after destroy.
        OkHttpUtils.getInstance().cancelTag(this);
    }


    /**
     * Province-level region options built by initProviceCitys; the picker callback reads the
     * province name and id from the selected index here.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    private String provinceId;
    private String cityId;
    private String areaId;
    String proviceName="";
    String cityName="";
    String areaName="";
    //获取城市列表
    public void getLISTCITY(){
        OkHttpUtils.post().url(ReqestUrl.LISTCITY_URL).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, CQJYTwoListActivity.this)==null){//token有误或未登录
                    return;
                }
                // The raw response, not the parsed entity, is cached, so initDatas can rebuild the
                // region options from the same JSON on a later start.
                ListCityEntity entity = JsonUtils.getObject(response, ListCityEntity.class);
                if (entity!=null&&entity.code==200){
                    // The whole response is cached only when code is 200, and parsed into the
                    // area filter at once.
                    shareUtils.setListCityJson(response);
                    initProviceCitys(response);
                }
            }
        });
    }

    //解析缓存的城市数据
    public void initProviceCitys(String provinceCitys){
        // Appends one option per province that has at least one city, with each city's value and
        // label as id and name; provinces without cities are dropped. Items are appended, so
        // calling this twice would duplicate them.
        if (!TextUtils.isEmpty(provinceCitys)) {
            ListCityEntity entity = JsonUtils.getObject(provinceCitys, ListCityEntity.class);
            if (entity.data!=null&&entity.data.size()>0){
                for (ListCityEntity.Province pros:entity.data){
                    JsonBean jsonBean = new JsonBean();
                    jsonBean.setId(pros.value);
                    jsonBean.setName(pros.label);
                    if (pros.children!=null&&pros.children.size()>0){
                        ArrayList<JsonBean.CityBean> cityBeans = new ArrayList<>();
                        ArrayList<JsonBean.CityBean.AreaBean> areaBeans = new ArrayList<>();
                        for (ListCityEntity.Province.Citys citys:pros.children){
                            JsonBean.CityBean cityBean = new JsonBean.CityBean();
                            cityBean.setId(citys.value);
                            cityBean.setName(citys.label);
                            cityBeans.add(cityBean);
                        }
                        jsonBean.setCityList(cityBeans);
                        options1Items.add(jsonBean);
                    }
                }
                // Only stores the regions in filterData; they reach the filter view when
                // initMSGFenlei calls setFilterData.
                filterData.setAres(options1Items);
            }

        }
    }

    //选择地区
    private void showCityPickerView(TextView tv) {
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The city name and id change only when city options exist; otherwise the previous
                // cityName is kept.
                if (options2Items != null && options2Items.size() > 0) {
                    cityName = options2Items.get(options1).get(option2).getPickerViewText();//城市名
                    cityId = options2Items.get(options1).get(option2).getId() + "";//城市id
                }
                proviceName = options1Items.get(options1).getPickerViewText();//省名
                showSXXName =  proviceName + " " + cityName;
                provinceId = options1Items.get(options1).getId() + "";//省id
                // The region string is the province alone when the city is "不限", otherwise
                // "province-city", for example "A-B" for province A and city B, and it is sent as
                // "diq".
                if ("不限".equals(cityName)){
                    ssqy = proviceName;
                }else {
                    ssqy = proviceName +"-"+ cityName;
                }
                tv.setText(cityName);//设置城市名到tv
                pageNum = 1;
                getApplayList(pageNum);
            }
        })
                .setTitleText("城市选择")
                .setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(getResources().getColor(R.color.green))
                .setCancelColor(getResources().getColor(R.color.tv_color1))
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(16)
                .setLabels("省", "市", "区")
                .setTextColorCenter(getResources().getColor(R.color.tv_color1)) //设置选中项文字颜色
                .setLineSpacingMultiplier(5.0f)
                .build();
        build.setPicker(options1Items, options2Items);
        build.show();
    }

    private ArrayList<JsonBean> options1ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3ItemsXXFL = new ArrayList<>();

    /**
     * Turns the nav data into two-level category options, using each level's own text as both id
     * and name and skipping parent categories without children, then gives filterData, with any
     * regions already loaded, to the filter view.
     */
    public void initMSGFenlei(List<CqjyListEntity.CqjyListData.XXFLParent> datas){
        if (datas!=null&&datas.size()>0){
            for (CqjyListEntity.CqjyListData.XXFLParent pars:datas){
                JsonBean jsonBean = new JsonBean();
                jsonBean.setId(pars.onefl);
                jsonBean.setName(pars.onefl);
                if (pars.xiaji!=null&&pars.xiaji.size()>0){
                    ArrayList<JsonBean.CityBean> cityBeans = new ArrayList<>();
                    for (CqjyListEntity.CqjyListData.XXFLParent.XXFLChild childs:pars.xiaji){
                        JsonBean.CityBean cityBean = new JsonBean.CityBean();
                        cityBean.setId(childs.twofl);
                        cityBean.setName(childs.twofl);
                        cityBeans.add(cityBean);
                    }
                    jsonBean.setCityList(cityBeans);
                    options1ItemsXXFL.add(jsonBean);
                }
            }
            filterData.setNewsfl(options1ItemsXXFL);
            realFilterView.setFilterData(this,filterData);
        }
    }

    //选择信息分类
    private void showXXFLPickerView(TextView tv) {
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The category name comes from the second-level list; if that list is empty, xxfl
                // keeps its previous value and the page-1 reload still runs.
                if (options2ItemsXXFL != null && options2ItemsXXFL.size() > 0) {
                    xxfl = options2ItemsXXFL.get(options1).get(option2).getPickerViewText();//分类名
                }
                tv.setText(xxfl);//设置信息分类到tv
                pageNum = 1;
                getApplayList(pageNum);
            }
        })
                .setTitleText("信息分类")
                .setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(getResources().getColor(R.color.green))
                .setCancelColor(getResources().getColor(R.color.tv_color1))
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(16)
                .setTextColorCenter(getResources().getColor(R.color.tv_color1)) //设置选中项文字颜色
                .setLineSpacingMultiplier(5.0f)
                .build();
        build.setPicker(options1ItemsXXFL, options2ItemsXXFL);
        build.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel through resetAllStatus; only when no panel is
        // showing does it leave the screen.
        if (realFilterView.isShowing()){
            realFilterView.resetAllStatus();
        }else {
            super.onBackPressed();
        }
    }
}
