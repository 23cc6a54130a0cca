/*
 * Shows a paged list of purchase-request entries from the server, narrowed by three filters
 * (category, area, type) set through a FilterView. Refresh, load-more and every filter change go
 * through getApplayList. Its response goes to setAdpterDates, which replaces or extends applyLists
 * and passes it to the adapter. stopResh then ends the loading states and toggles the empty-data
 * view. The field pageNum is shared by the listeners, the request callbacks and setAdpterDates, so
 * it must name the page being loaded. Area options come from cached or fetched city JSON; category
 * options come from the first list response that carries a nav tree.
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
import com.lg.zsb.aginlivehelp.adapters.QiuGouMsgAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.base.ConfigDatas;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
import com.lg.zsb.aginlivehelp.entitys.QiuGouListEntity;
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

public class QiuGouMsgListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView gyxxlist_recy;
    private RefreshLayout smartrefresh;
    private QiuGouMsgAdapter msgAdapter;
    private List<QiuGouListEntity.QiuGouListData.QiuGouList> applyLists;
    private LinearLayout ll_null_data;
    private TextView gyqgmsg_search_tv, qiugou_xxfl_tv, qiugou_SSQY_tv, qiugou_XXLX_tv, qiugou_clear_tv;
    /**
     * One-based page index; getApplayList turns it into a row offset of (pageNum - 1) * PAGESIZE.
     */
    private int pageNum = 1;
    /**
     * Holds only the search text handed to TypeSearchActivity; the list request here never sends
     * it.
     */
    private String title = "";
    /**
     * Filter values sent as title, diq and leix; an empty string sends no restriction for that
     * filter.
     */
    private String xxfl = "";
    private String ssqy = "";
    private String xxlx = "";
    private EditText qiugou_search_tv;
    private FilterView realFilterView;
    private FilterData filterData;
    /**
     * Pull-down handler that restarts from page 1; it is registered in setLisener.
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {

            // When page 1 returned fewer rows than a full page, there is nothing more to fetch, so
            // load-more ends without a request; e.g. for a page size of 10, 7 rows on page 1 stops
            // here.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                // The page is advanced before the request; onError steps it back if the load
                // fails.
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };

    private String showSXXName = "";
    /**
     * Province list built by initProviceCitys and handed to filterData as area options; it is
     * appended to and never cleared in this class.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    private String provinceId, cityId, areaId;
    String proviceName = "", cityName = "", areaName = "";

    /**
     * Category tree built from the list response's nav field; the emptiness check in onResponse
     * means it is built once.
     */
    private ArrayList<JsonBean> options1ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2ItemsXXFL = new ArrayList<>();private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3ItemsXXFL = new ArrayList<>();


    @Override
    protected int setLayoutId() {

        return R.layout.activity_supplymsglist;
    }

    @Override
    protected void initViews() {

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("求购信息");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        gyqgmsg_search_tv = findViewById(R.id.gyqgmsg_search_tv);
        qiugou_search_tv = findViewById(R.id.qiugou_search_tv);
        realFilterView = (FilterView) findViewById(R.id.real_filterView);
        filterData = new FilterData();
        ll_null_data = findViewById(R.id.ll_null_data);

        smartrefresh = findViewById(R.id.gyxxlist_smartrefresh);
        // Starts a pull refresh, which headResh handles by loading page 1.
        smartrefresh.autoRefresh();
        applyLists = new ArrayList<>();
        gyxxlist_recy = findViewById(R.id.gyxxlist_recy);
        gyxxlist_recy.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new QiuGouMsgAdapter(this);
        gyxxlist_recy.setAdapter(msgAdapter);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        gyqgmsg_search_tv.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);



        // The POSITION_MONPAY tab does not open a panel: it closes any open panel and resets every
        // filter through clearData.
        realFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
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

        // A chosen category becomes xxfl and the list reloads from page 1.
        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(String sort) {
                xxfl = sort;
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });

        //选择地区
        realFilterView.setOnItemBrandClickListener(new FilterView.OnItemBrandClickListener() {
            @Override
            public void onItemBrandClick(String brandId) {
                ssqy = brandId;
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });

        realFilterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(String categoryId) {
                // Maps the type label to the server value: "VIP" to "vip", "不限" to an empty value
                // (no filter), and any other label to "novip".
                if ("VIP".equals(categoryId)) {
                    xxlx = "vip";
                } else if ("不限".equals(categoryId)) {
                    xxlx = "";
                } else {
                    xxlx = "novip";
                }
                showLoadingDialog();
                pageNum = 1;
                getApplayList(pageNum);
            }
        });
    }

    @Override
    protected void initDatas() {

        // The area tree comes from the cached city JSON when present; otherwise it is fetched, and
        // getLISTCITY caches it.
        if (TextUtils.isEmpty(shareUtils.getListCityJson())) {
            getLISTCITY();
        } else {
            initProviceCitys(shareUtils.getListCityJson());
        }

        filterData.setMsgtype(ConfigDatas.getiSVIP2());
    }

    @Override
    public void onClick(View v) {

        // Every click closes the soft keyboard first, including the back button.
        SysUtils.closeKeyboard(this);
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.gyqgmsg_search_tv:
                // A non-empty search opens TypeSearchActivity with the text and a type label; this
                // list itself is not filtered by it.
                title = qiugou_search_tv.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    MyToast.show("请输入搜索内容！");
                    return;
                }
                startActivity(new Intent(this, TypeSearchActivity.class).putExtra(
                        "title", title).putExtra("type", "求购信息"));

                break;

        }
    }

    /**
     * Resets all filters, the filter tab titles and the search box, then reloads page 1 with a
     * loading dialog.
     */
    public void clearData() {
        title = "";
        xxfl = "";
        ssqy = "";
        xxlx = "";
        realFilterView.setFilterTitle("信息分类", "所属地区", "信息类型");
        qiugou_search_tv.setText("");
        showLoadingDialog();
        pageNum = 1;
        getApplayList(pageNum);
    }

    //获取列表数据
    public void getApplayList(int pageNum) {
        if (pageNum == 1) smartrefresh.resetNoMoreData();//新的第一页可再次上拉加载

        // Row offset for the page; e.g. page 3 with a page size of 10 gives "20".
        String startData = String.valueOf((pageNum - 1) * ReqestUrl.PAGESIZE);

        // The "title" parameter carries the category filter xxfl, not the search text.
        OkHttpUtils
                .post()
                .url(ReqestUrl.QIUGOU_LIST_URL)
                .addParams("startdata", startData)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("token", shareUtils.getToken())
                .addParams("title", xxfl)
                .addParams("diq", ssqy)
                .addParams("leix", xxlx)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The check uses the request's own page argument, while the decrement
                        // applies to the shared field.
                        if (pageNum > 1) QiuGouMsgListActivity.this.pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null result from rebacRequestJson means the response was not usable;
                        // the refresh states are still ended below.
                        if (ReqestUrl.rebacRequestJson(response, QiuGouMsgListActivity.this) != null) {
                            QiuGouListEntity object = JsonUtils.getObject(response, QiuGouListEntity.class);
                            if (object != null && object.code == 200) {
                                // The category tree is built only from the first response that
                                // carries a non-empty nav list.
                                if (object.data.nav != null && object.data.nav.size() > 0) {
                                    if(options1ItemsXXFL==null||options1ItemsXXFL.size()<=0){
                                        initMSGFenlei(object.data.nav);
                                    }

                                }
                                // Rows go to setAdpterDates; an empty result on page 1 resets the
                                // adapter, and on later pages it leaves the shown list as it is.
                                if (object.data.list != null && object.data.list.size() > 0) {
                                    setAdpterDates(object.data.list);
                                }else if(QiuGouMsgListActivity.this.pageNum==1){
                                    msgAdapter.reshAdapterData();
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                            // Runs for code 200 and for other codes alike.
                            stopResh();
                        } else {
                            stopResh();//应答无效（如在其他设备登录）也停止刷新
                        }
                    }
                });

    }

    //刷新Adapter
    public void setAdpterDates(List<QiuGouListEntity.QiuGouListData.QiuGouList> pjinfolists) {
        // Reads the field pageNum: page 1 replaces the held rows, later pages append. A page
        // shorter than PAGESIZE marks the end so load-more stops.
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(pjinfolists);
            smartrefresh.finishRefresh();
            if (pjinfolists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(pjinfolists);
            if (pjinfolists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The adapter receives the whole accumulated list, not just the new page.
        msgAdapter.setAdapterDatas(applyLists);
    }

    /**
     * Ends both the refresh and load-more states and shows the empty-data view when no rows are
     * held.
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
        // Cancels every request tagged with this activity, so callbacks do not touch views after
        // destroy.
        OkHttpUtils.getInstance().cancelTag(this);

    }

    //获取LISTCITY数据
    public void getLISTCITY() {
        OkHttpUtils
                .post()
                .url(ReqestUrl.LISTCITY_URL)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A failed city request does nothing here; the area filter stays empty until a
                    // later load succeeds.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The loading dialog is hidden for any response.
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, QiuGouMsgListActivity.this) != null) {
                            final ListCityEntity object = JsonUtils.getObject(response, ListCityEntity.class);
                            if (object != null) {
                                if (object.code == 200) {
                                    // Only a code-200 response is cached, so a failed call leaves
                                    // the cache empty and the next launch tries again; it fills
                                    // the area filter at once.
                                    shareUtils.setListCityJson(response);
                                    initProviceCitys(response);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Turns the city JSON into one JsonBean per province with its cities as CityBeans. Provinces
     * without children are not added. No third level is built.
     */
    public void initProviceCitys(String ListJson) {

        if (!TextUtils.isEmpty(ListJson)) {
            final ListCityEntity object = JsonUtils.getObject(ListJson, ListCityEntity.class);
            if (object.data != null && object.data.size() > 0) {
                for (ListCityEntity.Province provinceS : object.data) {
                    JsonBean provinceBean = new JsonBean();
                    provinceBean.setId(provinceS.value);
                    provinceBean.setName(provinceS.label);

                    if (provinceS.children != null && provinceS.children.size() > 0) {
                        ArrayList<JsonBean.CityBean> cityBeans = new ArrayList<>();
                        ArrayList province_AreaList = new ArrayList<>();

                        for (ListCityEntity.Province.Citys cityS : provinceS.children) {
                            JsonBean.CityBean cityBean = new JsonBean.CityBean();
                            cityBean.setId(cityS.value);
                            cityBean.setName(cityS.label);
                            cityBeans.add(cityBean);
                        }
                        provinceBean.setCityList(cityBeans);
                        options1Items.add(provinceBean);
                    }

                }
            }

            // Passed to filterData even when no province was added.
            filterData.setAres(options1Items);
        }
    }

    /**
     * Builds the category tree: each parent uses its xxfl text as both id and name, and each child
     * uses twofl for both. Parents without children are skipped.
     */
    public void initMSGFenlei(List<QiuGouListEntity.QiuGouListData.XXFLParent> XXFL) {

        if (XXFL != null && XXFL.size() > 0) {
            for (QiuGouListEntity.QiuGouListData.XXFLParent provinceS : XXFL) {
                JsonBean provinceBean = new JsonBean();
                provinceBean.setId(provinceS.xxfl);
                provinceBean.setName(provinceS.xxfl);

                if (provinceS.xiaji != null && provinceS.xiaji.size() > 0) {
                    ArrayList<JsonBean.CityBean> cityBeans = new ArrayList<>();

                    for (QiuGouListEntity.QiuGouListData.XXFLParent.XXFLChild cityS : provinceS.xiaji) {
                        JsonBean.CityBean cityBean = new JsonBean.CityBean();
                        cityBean.setId(cityS.twofl);
                        cityBean.setName(cityS.twofl);
                        cityBeans.add(cityBean);
                    }
                    provinceBean.setCityList(cityBeans);
                    options1ItemsXXFL.add(provinceBean);
                }



            }
            filterData.setNewsfl(options1ItemsXXFL);
            // The filter view receives its data here, so its panels are filled after the first
            // list response that carries categories.
            realFilterView.setFilterData(QiuGouMsgListActivity.this, filterData);

        }

    }

    @Override
    public void onBackPressed() {
        // While a filter panel is open, back closes it instead of leaving the screen.
        if (realFilterView.isShowing()) {
            realFilterView.resetAllStatus();
        } else {
            super.onBackPressed();
        }
    }


}
