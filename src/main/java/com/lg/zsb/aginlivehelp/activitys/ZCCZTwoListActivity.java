/*
 * Shows a paged, filterable list fetched from the server, with pull-to-refresh, load-more, a
 * two-part filter menu (category and region) and a search box that hands its text to another
 * screen. Every load goes through getApplayList, which reads the shared pageNum, xxfl and ssqy
 * fields; its response goes to setAdpterDates to fill applyLists and the adapter, and stopResh
 * then ends the spinners and toggles the empty view. Region options come once per launch from
 * cached JSON or a network fetch. Category options come from the nav section of the first list
 * response. The filter view receives both option lists only when initMSGFenlei runs.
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
import com.lg.zsb.aginlivehelp.adapters.ZCCZTwoListAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
import com.lg.zsb.aginlivehelp.entitys.ZcczListEntity;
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

public class ZCCZTwoListActivity extends BaseActivity implements View.OnClickListener {
    private EditText ZCCZ_search_edt;
    private TextView ZCCZ_search_tv;

    private FilterView realFilterView;
    private FilterData filterData;
    /*无数据视图*/
    private LinearLayout ll_null_data;
    private RefreshLayout smartrefresh;
    private RecyclerView zccztwolist_recy;
    /**
     * Backing list for the adapter: replaced on page 1 and appended to on later pages. The
     * null-data view and the load-more check both read its size.
     */
    private List<ZcczListEntity.ZcczListData.ZcczList> applyLists;
    private ZCCZTwoListAdapter msgAdapter;
    /**
     * One-based page counter shared by the refresh listeners, filter callbacks and the request
     * error path.
     */
    private int pageNum = 1;
    private String title = "";
    /**
     * Category and region filters chosen in the filter menu. They stay empty until a choice is
     * made and are sent unchanged as the title and diq request parameters.
     */
    private String xxfl = "";
    private String ssqy = "";

    /**
     * A pull-down always restarts from page 1. setAdpterDates then replaces the list rather than
     * appending to it.
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };
    /**
     * Load-more advances the page, but if the first page already came back short there is nothing
     * further to fetch. For example, with a page size of 10 and only 7 items on page 1, the footer
     * ends immediately with no more data and no request is sent.
     */
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
                return;
            }
            pageNum++;
            getApplayList(pageNum);
        }
    };
    private String showSXXName = "";
    /**
     * Province and city options built from the region JSON. Only the first level is filled. Each
     * JsonBean carries its cities as a CityBean list.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    private String provinceId;
    private String cityId;
    private String areaId;
    String proviceName = "";
    String cityName = "";
    String areaName = "";
    /**
     * Category options built once from the first nav section the server returns. While this list
     * is non-empty, the nav sections in later responses are ignored.
     */
    private ArrayList<JsonBean> options1ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2ItemsXXFL = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zccztwolist;
    }

    @Override
    protected void initDatas() {
        // Uses the cached region JSON when present, so the network fetch happens only until a
        // successful response has been cached. initProviceCitys writes into filterData, which
        // initViews creates.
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
        titleTv.setText("资产处置");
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
        /*无数据视图*/
        ll_null_data = findViewById(R.id.ll_null_data);

        smartrefresh = findViewById(R.id.zccztwolist_smartrefresh);
        // Starts the first load through the headResh refresh listener rather than by calling
        // getApplayList directly.
        smartrefresh.autoRefresh();
        applyLists = new ArrayList<>();
        zccztwolist_recy = findViewById(R.id.zccztwolist_recy);
        zccztwolist_recy.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new ZCCZTwoListAdapter(this);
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
            public void onFilterClick(int position) {
                // The POSITION_MONPAY tab works as a reset: it closes any open dropdown and clears
                // every filter. Any other tab opens its dropdown.
                if (position == FilterView.POSITION_MONPAY) {
                    if (realFilterView.isShowing()) {
                        realFilterView.hide();
                    }
                    clearData();
                } else {
                    realFilterView.show(position);
                }

            }
        });
        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(String sort) {
                //信息分类
                xxfl = sort;
                // The loading dialog shown here is dismissed in stopResh once the request finishes
                // or fails.
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
        realFilterView.setOnItemBrandClickListener(new FilterView.OnItemBrandClickListener() {
            @Override
            public void onItemBrandClick(String brand) {
                //所属区域
                ssqy = brand;
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed for every click, before the view id is checked.
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.ZCCZ_search_tv:
                // The search text is not used in this list's requests. It is passed to
                // TypeSearchActivity, and an empty entry stays on this screen with a prompt.
                title = ZCCZ_search_edt.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    MyToast.show("请输入搜索内容");
                    return;
                }
                startActivity(new Intent(this, TypeSearchActivity.class).putExtra("title", title).putExtra("type", "资产处置"));
                break;
        }
    }

    /**
     * Clears the search box and both filters, restores the default filter tab titles, and reloads
     * from page 1 so the list matches the cleared state.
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
     * Requests one page by offset. For example, with a page size of 10, pNum 3 sends startdata 20
     * and datanum 10. The title parameter carries the category choice xxfl, not the search text.
     */
    public void getApplayList(int pNum) {
        if (pNum == 1) smartrefresh.resetNoMoreData();//新的第一页可再次上拉加载
        String startData = String.valueOf((pNum - 1) * ReqestUrl.PAGESIZE);
        OkHttpUtils.post()
                .url(ReqestUrl.ZCCZTWO_LIST_URL)
                .addParams("startdata", startData)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("token", shareUtils.getToken())
                .addParams("title", xxfl)
                .addParams("diq", ssqy)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A null result from rebacRequestJson means the response was rejected, so
                        // only stopResh runs.
                        if (ReqestUrl.rebacRequestJson(response, ZCCZTwoListActivity.this) != null) {
                            ZcczListEntity msgListEntity = JsonUtils.getObject(response, ZcczListEntity.class);
                            if (msgListEntity != null && msgListEntity.code == 200) {
                                // Builds the category menu only while it is still empty, so it is
                                // filled once per screen.
                                if (msgListEntity.data.nav != null && msgListEntity.data.nav.size() > 0 && (options1ItemsXXFL == null || options1ItemsXXFL.size() <= 0)) {
                                    initMSGFenlei(msgListEntity.data.nav);
                                }
                                if (msgListEntity.data.list != null && msgListEntity.data.list.size() > 0) {
                                    setAdpterDates(msgListEntity.data.list);
                                } else {
                                    // An empty first page resets the adapter. An empty later page
                                    // adds nothing, and stopResh ends the footer.
                                    if (pageNum == 1) {
                                        msgAdapter.reshAdapterData();
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                            stopResh();
                        } else {
                            stopResh();//应答无效（如在其他设备登录）也停止刷新
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolling back keeps the next load-more asking for the same page. Page 1
                        // is never decremented, so the counter never drops below 1.
                        if (pNum > 1) pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }
                });
    }

    /**
     * On page 1 the list is cleared before adding. On later pages it is appended to. In both cases
     * a page shorter than PAGESIZE marks the end of the data, so the footer stops offering
     * load-more. The adapter always receives the whole accumulated list.
     */
    public void setAdpterDates(List<ZcczListEntity.ZcczListData.ZcczList> lists) {
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(lists);
            smartrefresh.finishRefresh();
            if (lists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                smartrefresh.finishLoadmore();
            }
        } else {
            applyLists.addAll(lists);
            if (lists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                smartrefresh.finishLoadmore();
            }
        }
        msgAdapter.setAdapterDatas(applyLists);
    }

    /**
     * Runs after every finished request, success or not. It ends both header and footer
     * animations, since either may have started the load, and shows the null-data view only when
     * applyLists is empty.
     */
    public void stopResh() {
        hideLoadingDialog();
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both requests in this screen are tagged with this activity, so this cancels any that are
        // still pending before their callbacks reach destroyed views.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    public void getLISTCITY() {
        // No loading dialog is shown before this request, so hideLoadingDialog in onResponse has
        // nothing of its own to dismiss.
        OkHttpUtils.post().url(ReqestUrl.LISTCITY_URL).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, ZCCZTwoListActivity.this) != null) {
                    ListCityEntity listCityEntity = JsonUtils.getObject(response, ListCityEntity.class);
                    if (listCityEntity != null && listCityEntity.code == 200) {
                        // The raw response is cached only when code is 200, so initDatas on a
                        // later launch skips this request. A failed request leaves the region
                        // options empty until the next launch.
                        shareUtils.setListCityJson(response);
                        initProviceCitys(response);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Converts provinces and their cities into JsonBean and CityBean entries, using value as the
     * id and label as the name. A province without children is skipped entirely, and areas are not
     * converted. Results are appended to options1Items without clearing, so repeated calls would
     * add duplicate entries.
     */
    public void initProviceCitys(String response) {
        if (!TextUtils.isEmpty(response)) {
            ListCityEntity cityEntity = JsonUtils.getObject(response, ListCityEntity.class);
            if (cityEntity.data != null && cityEntity.data.size() > 0) {
                List<ListCityEntity.Province> provinces = cityEntity.data;
                for (ListCityEntity.Province province : provinces) {
                    JsonBean jsonBean = new JsonBean();
                    jsonBean.setId(province.value);
                    jsonBean.setName(province.label);
                    if (province.children != null && province.children.size() > 0) {
                        ArrayList<JsonBean.CityBean> cs = new ArrayList<>();
                        ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> as = new ArrayList<>();
                        List<ListCityEntity.Province.Citys> citys = province.children;
                        for (ListCityEntity.Province.Citys c : citys) {
                            JsonBean.CityBean cityBean = new JsonBean.CityBean();
                            cityBean.setId(c.value);
                            cityBean.setName(c.label);
                            cs.add(cityBean);
                        }
                        jsonBean.setCityList(cs);
                        options1Items.add(jsonBean);
                    }
                }
            }
            // Only stores the regions in filterData. The filter view receives them later, through
            // setFilterData in initMSGFenlei.
            filterData.setAres(options1Items);
        }
    }

    /**
     * Turns the nav groups into two-level category options, with the same name used as both id and
     * label. Groups without xiaji children are left out.
     */
    public void initMSGFenlei(List<ZcczListEntity.ZcczListData.XXFLParent> nav) {
        if (nav != null && nav.size() > 0) {
            for (ZcczListEntity.ZcczListData.XXFLParent parent : nav) {
                JsonBean jsonBean = new JsonBean();
                jsonBean.setId(parent.name);
                jsonBean.setName(parent.name);
                if (parent.xiaji != null && parent.xiaji.size() > 0) {
                    ArrayList<JsonBean.CityBean> cs = new ArrayList<>();
                    List<ZcczListEntity.ZcczListData.XXFLParent.XXFLChild> ch = parent.xiaji;
                    for (ZcczListEntity.ZcczListData.XXFLParent.XXFLChild c : ch) {
                        JsonBean.CityBean cityBean = new JsonBean.CityBean();
                        cityBean.setId(c.zccz_1_name);
                        cityBean.setName(c.zccz_1_name);
                        cs.add(cityBean);
                    }
                    jsonBean.setCityList(cs);
                    options1ItemsXXFL.add(jsonBean);
                }
            }
            filterData.setNewsfl(options1ItemsXXFL);
            // Hands the filter view both the category list and any regions already stored in
            // filterData. Regions loaded after this call do not reach the view until setFilterData
            // runs again.
            realFilterView.setFilterData(this, filterData);
        }
    }

    @Override
    public void onBackPressed() {
        /*筛选菜单展开时先收起*/
        if (realFilterView.isShowing()) {
            // Resets the open menu's state instead of closing the screen, so back first collapses
            // the filter dropdown.
            realFilterView.resetAllStatus();
        } else {
            super.onBackPressed();
        }
    }
}
