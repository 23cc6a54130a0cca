/*
 * Shows a paged list of auction announcements with pull-to-refresh, load-more, and dropdown
 * filters by category and area. Paging state lives in pageNum and applyLists. headResh,
 * footerResh, the filter listeners and clearData set pageNum and call getApplayList. Its reply
 * goes through setAdpterDates to replace or extend applyLists, then stopResh ends the spinners and
 * toggles the empty view. Area choices come from a city list cached in shareUtils or fetched by
 * getLISTCITY. Category choices are built from the nav part of a list reply while none exist yet,
 * and every request is tagged with the activity so onDestroy can cancel it.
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

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.PMGGTwoListAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
import com.lg.zsb.aginlivehelp.entitys.PmggListEntity;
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
 * 拍卖公告二级列表页
 */
public class PMGGTwoListActivity extends BaseActivity implements View.OnClickListener {
    private EditText ZCCZ_search_edt;
    private TextView ZCCZ_search_tv;
    private RecyclerView zccztwolist_recy;
    private LinearLayout ll_null_data;
    private PMGGTwoListAdapter msgAdapter;

    /**
     * realFilterView is the dropdown filter, and filterData collects the area and category lists
     * that initMSGFenlei hands to it.
     */
    private FilterView realFilterView;
    private FilterData filterData;

    private RefreshLayout smartrefresh;
    /**
     * Pages are 1-based with a fixed size of 15. getApplayList, setAdpterDates and footerResh all
     * use ReqestUrl.PAGESIZE for it.
     */
    private int pageNum = 1;
    /**
     * title holds the last search text, xxfl the chosen category and ssqy the chosen area.
     * getApplayList sends xxfl as title and ssqy as diq, and clearData empties all three.
     */
    private String title = "";
    private String xxfl = "";
    private String ssqy = "";

    /**
     * Every row loaded so far, page 1 first. setAdpterDates hands this whole list to the adapter,
     * and stopResh and footerResh decide from its size.
     */
    private List<PmggListEntity.PmggListData.PmggList> applyLists;

    @Override
    protected void initDatas() {
        // A cached city list skips the network, and otherwise getLISTCITY fetches and caches it.
        // Both paths write into filterData, so initViews must already have created it.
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
        titleTv.setText("拍卖公告");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        ZCCZ_search_tv = findViewById(R.id.ZCCZ_search_tv);
        ZCCZ_search_edt = findViewById(R.id.ZCCZ_search_edt);

        realFilterView = findViewById(R.id.real_filterView);
        realFilterView.setFilterGONG();
        filterData = new FilterData();

        ll_null_data = findViewById(R.id.ll_null_data);
        smartrefresh = findViewById(R.id.zccztwolist_smartrefresh);
        // Starts a refresh, and headResh, attached in setLisener, does the actual page-1 load.
        smartrefresh.autoRefresh();

        applyLists = new ArrayList<>();
        zccztwolist_recy = findViewById(R.id.zccztwolist_recy);
        zccztwolist_recy.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new PMGGTwoListAdapter(this);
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
            public void onFilterClick(int type) {
                // The POSITION_MONPAY tab acts as a reset: it closes an open dropdown and clears
                // every filter through clearData. Any other tab opens its own dropdown.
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
            public void onItemSortClick(String menu) {
                // A new category restarts at page 1, so setAdpterDates replaces the old rows
                // instead of appending the filtered ones to them.
                xxfl = menu;
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
        realFilterView.setOnItemBrandClickListener(new FilterView.OnItemBrandClickListener() {
            @Override
            public void onItemBrandClick(String menu) {
                // Same page-1 restart as for a category, applied to the chosen area.
                ssqy = menu;
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed on every click, including the back button.
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.ZCCZ_search_tv:
                // The search text is kept in title, but the search itself runs in
                // TypeSearchActivity, so this list is not queried again.
                title = ZCCZ_search_edt.getText().toString().trim();
                if(TextUtils.isEmpty(title)){
                    MyToast.show("请输入搜索内容！");
                }else {
                    startActivity(new Intent(this , TypeSearchActivity.class).putExtra("title", title).putExtra("type", "拍卖公告"));
                }
                break;
        }
    }

    // 清空筛选条件并重新加载
    public void clearData() {
        title = "";
        xxfl = "";
        ssqy = "";
        // Puts the three dropdown headers back to their default labels to match the emptied
        // filters.
        realFilterView.setFilterTitle("信息分类", "所属地区", "信息类型");
        showLoadingDialog();
        pageNum = 1;
        getApplayList(pageNum);
    }

    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clears a no-more-data state left by an earlier short page, so load-more works again
            // after a pull-down.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // A page 1 shorter than a full page means there is nothing more, so no request is
            // sent; for example, 9 rows with a page size of 15 ends loading here. Otherwise the
            // page number advances before the request, and onError steps it back if the request
            // fails.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };

    public void getApplayList(int num) {
        if (num == 1) smartrefresh.resetNoMoreData();//新的第一页可再次上拉加载
        // Turns the 1-based page into a row offset: page 3 with a page size of 15 sends startdata
        // "30" and datanum "15".
        String startdata = String.valueOf((num - 1) * ReqestUrl.PAGESIZE);
        String datanum = String.valueOf(ReqestUrl.PAGESIZE);
        // Every page request carries the current filters, xxfl as title and ssqy as diq, and sends
        // empty strings for any that are not set.
        OkHttpUtils
                .post()
                .url(ReqestUrl.PMMGTWO_LIST_URL)
                .addParams("startdata", startdata)
                .addParams("datanum", datanum)
                .addParams("token", shareUtils.getToken())
                .addParams("title", xxfl)
                .addParams("diq", ssqy)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (num > 1) pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, PMGGTwoListActivity.this) != null) {
                            PmggListEntity pmggListEntity = JsonUtils.getObject(response, PmggListEntity.class);
                            if(pmggListEntity != null && pmggListEntity.code == 200){
                                PmggListEntity.PmggListData pmggData = pmggListEntity.data;
                                // 类型选择
                                if (pmggData.nav != null && pmggData.nav.size() > 0 && (options1ItemsXXFL == null || options1ItemsXXFL.size() <= 0)) {
                                    // Categories are built only while options1ItemsXXFL is empty,
                                    // so later pages and refreshes do not add them a second time.
                                    initMSGFenlei(pmggData.nav);
                                }
                                if (pmggData.list != null && pmggData.list.size() > 0) {
                                    setAdpterDates(pmggData.list);
                                } else {
                                    // An empty page 1 clears the adapter's rows, while an empty
                                    // later page changes nothing; stopResh below still ends the
                                    // spinners either way.
                                    if (pageNum == 1) {
                                        msgAdapter.reshAdapterData();
                                    }
                                }
                            }else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                            // Reached for both a good reply and a bad code.
                            stopResh();
                        } else {
                            stopResh();//应答无效（如在其他设备登录）也停止刷新
                        }
                    }
                });
    }

    public void setAdpterDates(List<PmggListEntity.PmggListData.PmggList> appLists) {
        // Page 1 replaces the rows and ends the pull-down, and a later page appends. In both cases
        // a page with fewer than PAGESIZE rows ends load-more: 15 of 15 keeps it on, 7 of 15 turns
        // it off.
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(appLists);
            smartrefresh.finishRefresh();
            if (appLists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(appLists);
            if (appLists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The adapter gets the whole accumulated list each time, not just the new page.
        msgAdapter.setAdapterDatas(applyLists);
    }

    /**
     * Runs after every reply or error, ending both spinners whichever one was active.
     */
    public void stopResh() {
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        // The empty-data view shows exactly when applyLists holds no rows.
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, which includes both the list and the
        // city requests.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Caches the raw response only when its code is 200 and fills the area filter from it. A network
     * error is ignored and leaves the cache empty.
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
                        if (ReqestUrl.rebacRequestJson(response, PMGGTwoListActivity.this) != null) {
                            ListCityEntity listCityEntity = JsonUtils.getObject(response, ListCityEntity.class);
                            if(listCityEntity != null && listCityEntity.code == 200){
                                shareUtils.setListCityJson(response);
                                initProviceCitys(response);
                            }
                        }
                    }
                });
    }

    /**
     * initProviceCitys fills options1Items with provinces, each carrying its cities in its city
     * list.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();

    /**
     * Converts the city-list JSON into JsonBean provinces with CityBean children, using value as
     * id and label as name. Each call appends to options1Items, and filterData receives the list
     * only if the reply has at least one province.
     */
    public void initProviceCitys(String cityListJson) {
        if (!TextUtils.isEmpty(cityListJson)) {
            ListCityEntity cityEntity = JsonUtils.getObject(cityListJson, ListCityEntity.class);
            if (cityEntity.data != null && cityEntity.data.size() > 0) {
                JsonBean jsonBean;
                for (ListCityEntity.Province province : cityEntity.data) {
                    jsonBean = new JsonBean();
                    jsonBean.setId(province.value);
                    jsonBean.setName(province.label);
                    // Provinces without cities are left out of the area filter entirely.
                    if (province.children != null && province.children.size() > 0) {
                        ArrayList<JsonBean.CityBean> per_cities = new ArrayList<>();
                        ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> per_areas = new ArrayList<>();
                        JsonBean.CityBean cityBean;
                        for (ListCityEntity.Province.Citys citys : province.children) {
                            cityBean = new JsonBean.CityBean();
                            cityBean.setId(citys.value);
                            cityBean.setName(citys.label);
                            per_cities.add(cityBean);
                        }
                        jsonBean.setCityList(per_cities);
                        options1Items.add(jsonBean);
                    }
                }
                filterData.setAres(options1Items);
            }
        }
    }

    String proviceName = "";
    String cityName = "";
    String areaName = "";

    private String showSXXName = "";
    private String provinceId;// 省
    private String cityId;    // 市
    private String areaId;    // 区

    /**
     * Only options1ItemsXXFL is filled here, and once it has entries, the list reply stops
     * rebuilding categories.
     */
    private ArrayList<JsonBean> options1ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3ItemsXXFL = new ArrayList<>();

    // 信息分类
    public void initMSGFenlei(List<PmggListEntity.PmggListData.XXFLParent> fenleiTypeBeans) {
        if (fenleiTypeBeans != null && fenleiTypeBeans.size() > 0) {
            JsonBean jsonBean;
            for (PmggListEntity.PmggListData.XXFLParent fenleiType : fenleiTypeBeans) {
                jsonBean = new JsonBean();
                // A first-level category uses its onefl text as both id and name, and each
                // second-level entry uses twofl the same way.
                jsonBean.setId(fenleiType.onefl);
                jsonBean.setName(fenleiType.onefl);
                // Categories with no second-level entries are left out, so a nav made only of such
                // entries leaves the list empty and the next reply tries again.
                if (fenleiType.xiaji != null && fenleiType.xiaji.size() > 0) {
                    ArrayList<JsonBean.CityBean> per_msgTypes = new ArrayList<>();
                    JsonBean.CityBean cityBean;
                    for (PmggListEntity.PmggListData.XXFLParent.XXFLChild msgType : fenleiType.xiaji) {
                        cityBean = new JsonBean.CityBean();
                        cityBean.setId(msgType.twofl);
                        cityBean.setName(msgType.twofl);
                        per_msgTypes.add(cityBean);
                    }
                    jsonBean.setCityList(per_msgTypes);
                    options1ItemsXXFL.add(jsonBean);
                }
            }
            filterData.setNewsfl(options1ItemsXXFL);
            // The filter view receives filterData only here, together with whatever area list
            // initProviceCitys has stored in it by then.
            realFilterView.setFilterData(this, filterData);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter dropdown, and only leaves the screen when none is
        // showing.
        if (realFilterView.isShowing()) {
            realFilterView.resetAllStatus();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zccztwolist;
    }
}
