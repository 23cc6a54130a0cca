/*
 * Shows a paged list of procurement and bidding entries that the user can narrow by information
 * category and by region. Pull-down and load-more both go through getApplayList, which posts an
 * offset and count along with the current filter strings. The shared pageNum field decides whether
 * setAdpterDates replaces or appends the rows, and it is rolled back when a load fails. The first
 * list response that carries category data fills the filter menu. The region list comes from
 * cached JSON or a network call, and every request path ends in stopResh, which ends the spinners
 * and toggles the empty view.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.CZBListAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.CzbListEntity;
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

/**
 * 采招邦列表
 */
public class CZBListActivity extends BaseActivity implements View.OnClickListener {

    //search
    private TextView ZCCZ_search_tv;
    /**
     * Typing here does not filter this list; the search button passes the text to
     * TypeSearchActivity instead.
     */
    private EditText ZCCZ_search_edt;

    private RefreshLayout smartrefresh;
    //适配器
    private RecyclerView zccztwolist_recy;
    /**
     * Gets the whole accumulated applyLists on every update, not just the latest page.
     */
    private CZBListAdapter msgAdapter;
    //无数据
    private LinearLayout ll_null_data;

    //初始化页码
    private int pageNum = 1;

    //封装一个对象list存放申请列表
    private List<CzbListEntity.CzbListData.CzbList> applyLists;
    //搜索
    private String title = "";
    /**
     * Sent as the "name" parameter; an empty string means no category filter.
     */
    private String xxfl = "";//信息分类
    /**
     * Sent as the "diq" parameter; it is either a province alone or "province-city".
     */
    private String ssqy = "";//所属地区

    private String provinceId; //接口传的省id
    private String cityId; //接口传的城市id
    private String areaId; //接口传的县id

    private FilterData filterData;
    private FilterView realFilterView;

    /**
     * A pull-down always starts again from page 1, so the old rows are replaced when the response
     * arrives.
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };

    //刷新加载监听事件
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // If the first page already came back short, there is nothing more to fetch, so no
            // request is sent. For example, a first page of 7 rows with a page size of 10 stops
            // here.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                // pageNum goes up before the request; onError takes it back down if the load
                // fails.
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zccztwolist;
    }

    @Override
    protected void initDatas() {
        // Uses the cached region JSON when there is one; otherwise it fetches the list, which also
        // fills that cache.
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
        titleTv.setText("采招邦");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        ZCCZ_search_tv = findViewById(R.id.ZCCZ_search_tv);
        ZCCZ_search_edt = findViewById(R.id.ZCCZ_search_edt);

        //筛选
        realFilterView = findViewById(R.id.real_filterView);
        // Switches this filter menu into its procurement-list mode.
        realFilterView.setFilterGONG();
        realFilterView.setIsCzb(true);
        filterData = new FilterData();

        ll_null_data = findViewById(R.id.ll_null_data);
        //刷新
        smartrefresh = findViewById(R.id.zccztwolist_smartrefresh);
        //第一次下拉刷新
        smartrefresh.autoRefresh();
        // Created before any response can arrive, because both setAdpterDates and stopResh call
        // size() on it.
        applyLists = new ArrayList<>();
        //设置RecyclerView的样式
        zccztwolist_recy = findViewById(R.id.zccztwolist_recy);
        zccztwolist_recy.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new CZBListAdapter(this);
        zccztwolist_recy.setAdapter(msgAdapter);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        ZCCZ_search_tv.setOnClickListener(this);
        //刷新和加载监听
        smartrefresh.setOnRefreshListener(headResh);//刷新
        smartrefresh.setOnLoadmoreListener(footerResh);//加载更多

        realFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int type) {
                // This tab acts as a reset button rather than a drop-down: it closes any open
                // panel and clears every filter.
                if (type == FilterView.POSITION_MONPAY) {
                    if (realFilterView.isShowing()) {
                        realFilterView.hide();
                    }
                    clearData();
                } else {
                    realFilterView.show(type);
                }

            }
        });
        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(String sort) {
                //信息分类
                xxfl = sort;
                // A new category always reloads from page 1, so the filtered rows replace the old
                // ones instead of being added to them.
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });

        realFilterView.setOnItemBrandClickListener(new FilterView.OnItemBrandClickListener() {
            @Override
            public void onItemBrandClick(String brand) {
                //地区
                ssqy = brand;
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed first so it does not stay over the list or the next screen.
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.ZCCZ_search_tv:
                title = ZCCZ_search_edt.getText().toString().trim();
                // An empty or blank query only shows a toast; no search screen is opened.
                if (TextUtils.isEmpty(title)) {
                    MyToast.show("请输入搜索内容");
                } else {
                    startActivity(new Intent(this, TypeSearchActivity.class).putExtra("title", title).putExtra("type", "采招邦"));
                }
                break;
        }

    }

    /**
     * Clears the text, both filter strings and the filter tab labels, then reloads page 1 with no
     * filters.
     */
    public void clearData() {
        title = "";
        xxfl = "";
        ssqy = "";
        ZCCZ_search_edt.setText("");
        realFilterView.setFilterTitle("信息分类", "所属地区", "信息类型");
        showLoadingDialog();
        pageNum = 1;
        getApplayList(1);
    }

    public void getApplayList(int pNum) {
        // Clears any earlier "no more data" state, so load-more works again after a filter change
        // resets the list.
        if (pNum == 1) smartrefresh.resetNoMoreData();//新的第一页可再次上拉加载
        // The server takes a row offset, not a page number. Page 1 gives "0" and page 3 gives 2 ×
        // PAGESIZE.
        String strPage = String.valueOf((pNum - 1) * ReqestUrl.PAGESIZE);
        OkHttpUtils
                .post()
                .url(ReqestUrl.CZB_LIST_URL)
                .addParams("startdata", strPage)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("name", xxfl)
                .addParams("diq", ssqy)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only load-more requests moved pageNum forward, so only they are rolled
                        // back, and the next pull-up asks for the same page again.
                        if (pNum > 1) pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String reback = ReqestUrl.rebacRequestJson(response, CZBListActivity.this);
                        // A null result from rebacRequestJson stops processing, but the spinners
                        // and the empty view are still settled first.
                        if (reback == null) {
                            stopResh();
                            return;
                        }
                        CzbListEntity cEntity = JsonUtils.getObject(response, CzbListEntity.class);
                        if (cEntity != null && cEntity.code == 200) {

                            if (cEntity.data.nav != null && cEntity.data.nav.size() > 0) {
                                //信息分类只初始化一次
                                if (options1ItemsXXFL == null || options1ItemsXXFL.size() <= 0) {
                                    initMSGFenlei(cEntity.data.nav);
                                }

                            }

                            //数据
                            if (cEntity.data.list != null && cEntity.data.list.size() > 0) {
                                //设置数据
                                setAdpterDates(cEntity.data.list);
                            } else {
                                // An empty first page sends the adapter its reset call; an empty
                                // later page changes nothing.
                                if (pageNum == 1) {
                                    msgAdapter.reshAdapterData();
                                }
                            }
                        } else {
                            ToastUtils.popUpToast("数据格式错误!");
                        }
                        //刷新
                        stopResh();
                    }
                });
    }

    /**
     * 设置适配器显示数据
     */
    public void setAdpterDates(List<CzbListEntity.CzbListData.CzbList> dates) {
        // On page 1 the rows are cleared and refilled; on later pages they are appended.
        if (pageNum == 1) {//下拉刷新
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(dates);
            //停止刷新
            smartrefresh.finishRefresh();
            // A full page means more may follow; a short page turns off load-more until the next
            // page-1 request.
            if (dates.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(dates);
            if (dates.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        msgAdapter.setAdapterDatas(applyLists);
    }

    //停止刷新
    public void stopResh() {
        hideLoadingDialog();
        smartrefresh.finishRefresh();//停止下拉
        smartrefresh.finishLoadmore();//停止加载
        //显示空白页面
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all requests tagged with this activity, so their callbacks do not reach views
        // that have been destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 获取城市列表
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
                        // This dialog is hidden only on a response; a failure leaves things as
                        // they were and the cache stays empty.
                        hideLoadingDialog();
                        String reback = ReqestUrl.rebacRequestJson(response, CZBListActivity.this);
                        if (reback == null) {
                            return;
                        }
                        ListCityEntity cityEntity = JsonUtils.getObject(response, ListCityEntity.class);
                        if (cityEntity != null && cityEntity.code == 200) {
                            // Stores the raw response only after it has been parsed with code 200,
                            // so the next launch can skip this request.
                            shareUtils.setListCityJson(response);
                            initProviceCitys(response);
                        }
                    }
                });
    }

    private String showSXXName = "";

    //地址选择器要显示的省和市
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();


    /**
     * Turns the cached province and city tree into picker beans and hands them to filterData as
     * region options.
     */
    public void initProviceCitys(String cityjson) {
        if (!TextUtils.isEmpty(cityjson)) {
            ListCityEntity cityEntity = JsonUtils.getObject(cityjson, ListCityEntity.class);
            if (cityEntity.data != null && cityEntity.data.size() > 0) {
                List<ListCityEntity.Province> proviceses = cityEntity.data;
                for (ListCityEntity.Province proentity : proviceses) {
                    JsonBean bena = new JsonBean();
                    bena.setId(proentity.value);
                    bena.setName(proentity.label);
                    //市
                    if (proentity.children != null && proentity.children.size() > 0) {
                        ArrayList<JsonBean.CityBean> cityBeans = new ArrayList<>();
                        ArrayList<JsonBean.CityBean.AreaBean> areaBeans = new ArrayList<>();
                        List<ListCityEntity.Province.Citys> citys = proentity.children;
                        for (ListCityEntity.Province.Citys citysentity : citys) {
                            JsonBean.CityBean cityBean = new JsonBean.CityBean();
                            cityBean.setId(citysentity.value);
                            cityBean.setName(citysentity.label);
                            cityBeans.add(cityBean);
                        }
                        bena.setCityList(cityBeans);
                        // Items are appended to options1Items without clearing it first.
                        options1Items.add(bena);
                    }
                }
                //设置地址数据
                filterData.setAres(options1Items);
            }
        }
    }


    String proviceName = "";
    String cityName = "";
    String areaName = "";

    private void showCityPickerView(TextView carType) {// 弹出条件选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                if (options2Items != null && options2Items.size() > 0) {
                    // The selected province index picks the city group, and the city index picks
                    // the entry within it.
                    cityName = options2Items.get(options1).get(option2).getPickerViewText();
                    cityId = options2Items.get(options1).get(option2).getId() + "";
                }

                proviceName = options1Items.get(options1).getPickerViewText();
                showSXXName = proviceName + " " + cityName;
                provinceId = options1Items.get(options1).getId() + "";
                // A "不限" city filters by province only. For example, province A with city "不限"
                // gives ssqy "A", while city B gives "A-B".
                if ("不限".equals(cityName)) {
                    ssqy = proviceName;
                } else {
                    ssqy = proviceName + "-" + cityName;
                }
                //设置显示的数据 处理改变筛选按钮
                carType.setText(cityName);
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
        builder.setTitleText("城市选择");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.green));
        builder.setCancelColor(getResources().getColor(R.color.tv_color1));
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        builder.setLabels("省", "市", "区");
        builder.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        builder.setLineSpacingMultiplier(5f);

        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    //信息分类选择器数据
    private ArrayList<JsonBean> options1ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3ItemsXXFL = new ArrayList<>();

    //初始化信息分类
    public void initMSGFenlei(List<CzbListEntity.CzbListData.XXFLParent> parentList) {

        if (parentList != null && parentList.size() > 0) {

            for (CzbListEntity.CzbListData.XXFLParent xxflp : parentList) {
                JsonBean bena = new JsonBean();
                bena.setId(xxflp.name);
                bena.setName(xxflp.name);
                options1ItemsXXFL.add(bena);
            }
            //设置信息分类
            this.filterData.setNewsfl(options1ItemsXXFL);
            // Gives the filter menu its data, including any regions already set on filterData by
            // initProviceCitys.
            realFilterView.setFilterData(this, filterData);
        }
    }

    private void showXXFLPickerView(TextView carType) {// 弹出条件选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {

                // The chosen category name is sent as the "name" filter on the reload from page 1.
                xxfl = options1ItemsXXFL.get(option1).getPickerViewText();
                //设置显示的数据 处理改变筛选按钮
                carType.setText(xxfl);
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
        builder.setTitleText("信息分类");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(getResources().getColor(R.color.green));
        builder.setCancelColor(getResources().getColor(R.color.tv_color1));
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);

        builder.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        builder.setLineSpacingMultiplier(5f);

        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(options1ItemsXXFL);//一级选择器
        pvOptions.show();
    }


    @Override
    public void onBackPressed() {
        //先隐藏筛选
        if (realFilterView.isShowing()) {
            // An open filter panel takes the first back press; only the next press leaves the
            // screen.
            realFilterView.resetAllStatus();
        } else {
            super.onBackPressed();
        }
    }
}
