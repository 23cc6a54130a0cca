/*
 * Shows a paged list of supply listings with pull-to-refresh, load-more and three filter menus
 * (category, region, message type) in a FilterView. Refresh, load-more, each menu choice and the
 * reset tab all set pageNum and call getApplayList. It posts the row offset, page size, token and
 * filter strings, then hands the rows to setAdpterDates, which replaces or appends applyLists and
 * feeds the adapter; stopResh then clears the indicators. Region menu data comes from cached or
 * freshly fetched city JSON, and category data from the first response that carries a nav list.
 * The search button opens TypeSearchActivity and does not filter this list.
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
import com.lg.zsb.aginlivehelp.adapters.SupplyMsgAdapter;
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

public class SupplyMsgListActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView gyxxlist_recy;
    private SupplyMsgAdapter msgAdapter;
    private EditText qiugou_search_tv;
    private TextView gyqgmsg_search_tv;
    private LinearLayout ll_null_data;
    /**
     * Page index starting at 1, shared by refresh, load-more, the filter listeners and the request
     * callbacks; page n asks for rows starting at offset (n-1)*PAGESIZE.
     */
    private int pageNum=1;
    private RefreshLayout smartrefresh;
    /**
     * Rows from every page loaded since the last page-1 load; stopResh also uses its size to
     * decide whether the empty-data view shows.
     */
    private List<QiuGouListEntity.QiuGouListData.QiuGouList> applyLists;
    /**
     * Holds the trimmed search text only for launching TypeSearchActivity; getApplayList never
     * sends it.
     */
    private String title="";
    private FilterView realFilterView;
    /**
     * Menu data for realFilterView, filled in steps: message type in initDatas, regions in
     * initProviceCitys, categories in initMSGFenlei, which is also where it is handed to the view.
     */
    private FilterData filterData;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_supplymsglist;
    }

    @Override
    protected void initViews() {
        titlebarview=findViewById(R.id.titlebarview);
        reback_btn=findViewById(R.id.reback_btn);
        titleTv=findViewById(R.id.titlebar_title_tv);
        titleTv.setText("供应信息");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();
        gyqgmsg_search_tv=findViewById(R.id.gyqgmsg_search_tv);
        qiugou_search_tv=findViewById(R.id.qiugou_search_tv);
        realFilterView = (FilterView)findViewById(R.id.real_filterView);
        filterData=new FilterData();
        ll_null_data=findViewById(R.id.ll_null_data);

        smartrefresh=findViewById(R.id.gyxxlist_smartrefresh);
        smartrefresh.autoRefresh();
        applyLists=new ArrayList<>();

        gyxxlist_recy=findViewById(R.id.gyxxlist_recy);
        gyxxlist_recy.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter=new SupplyMsgAdapter(this);
        gyxxlist_recy.setAdapter(msgAdapter);
    }

    @Override
    protected void initDatas() {
        // Uses the cached city JSON when present; otherwise getLISTCITY fetches it, caches it and
        // then builds the region list.
        if (TextUtils.isEmpty(shareUtils.getListCityJson())){
            getLISTCITY();
        }else {
            initProviceCitys(shareUtils.getListCityJson());
        }

        filterData.setMsgtype(ConfigDatas.getiSVIP2());
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        gyqgmsg_search_tv.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        // 设置菜单点击监听器
        realFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // The POSITION_MONPAY tab acts as a reset: it closes any open panel and clears
                // every filter instead of opening a panel of its own.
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
        // 设置信息分类数据
        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(String sort) {
                // Each filter choice restarts at page 1, so rows for the new filter replace the
                // old rows rather than being appended to them.
                xxfl=sort;
                showLoadingDialog();
                pageNum=1;
                getApplayList(pageNum);
            }
        });
        // 设置所属地区数据
        realFilterView.setOnItemBrandClickListener(new FilterView.OnItemBrandClickListener() {
            @Override
            public void onItemBrandClick(String area) {
                ssqy=area;
                showLoadingDialog();
                pageNum=1;
                getApplayList(pageNum);
            }
        });
        // 设置信息类型数据
        realFilterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(String type) {
                // Maps the menu label to the leix value sent: "VIP" gives "vip", "不限" gives an
                // empty string meaning no filter, and any other label gives "novip".
                if ("VIP".equals(type)){
                    xxlx="vip";
                }else if ("不限".equals(type)){
                    xxlx="";
                }else {
                    xxlx="novip";
                }
                showLoadingDialog();
                pageNum=1;
                getApplayList(pageNum);
            }
        });
    }

    /**
     * Current filter values, sent as title, diq and leix; an empty string leaves that field
     * unfiltered.
     */
    private String xxfl="";
    private String ssqy="";
    private String xxlx="";


    /**
     * Pull-to-refresh reloads from page 1 and re-enables load-more, which an earlier short page
     * may have turned off.
     */
    public OnRefreshListener headResh=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            smartrefresh.resetNoMoreData();
            pageNum=1;
            getApplayList(pageNum);
        }
    };
    public OnLoadmoreListener footerResh=new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // While still on page 1 with fewer than PAGESIZE rows, there is no further page, so
            // load-more ends without a request; otherwise the page index is advanced before the
            // request.
            if (pageNum==1&&applyLists.size()<ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmoreWithNoMoreData();
            }else {
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };

    @Override
    public void onClick(View view) {
        SysUtils.closeKeyboard(this);
        switch (view.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.gyqgmsg_search_tv:
                // Searching opens TypeSearchActivity with the text and the fixed type 供应信息 instead
                // of filtering this list; empty input only shows a toast.
                title=qiugou_search_tv.getText().toString().trim();
                if (TextUtils.isEmpty(title)){
                    MyToast.show("请输入搜索内容！");
                }else {
                    startActivity(new Intent(this, TypeSearchActivity.class).putExtra("title",title).putExtra("type","供应信息"));
                }
                break;
        }
    }

    /**
     * Resets every filter, the menu titles and the search box, then reloads page 1 with the
     * loading dialog shown.
     */
    public void clearData(){
        title="";
        xxfl="";
        ssqy="";
        xxlx="";
        realFilterView.setFilterTitle("信息分类", "所属地区", "信息类型");
        qiugou_search_tv.setText("");
        showLoadingDialog();
        pageNum=1;
        getApplayList(pageNum);
    }

    public void getApplayList(int pageNum){
        if (pageNum==1) smartrefresh.resetNoMoreData();//新的第一页可再次上拉加载
        // Converts the page to a row offset; for example, with a PAGESIZE of 10, page 3 sends
        // startdata 20 and datanum 10.
        String startData=String.valueOf((pageNum-1)*ReqestUrl.PAGESIZE);
        String datanum=String.valueOf(ReqestUrl.PAGESIZE);
        String token=shareUtils.getToken();
        OkHttpUtils
                .post()
                .url(ReqestUrl.GONGYING_LIST_URL)
                .addParams("startdata",startData)
                .addParams("datanum",datanum)
                .addParams("token",token)
                .addParams("title",xxfl)
                .addParams("diq",ssqy)
                .addParams("leix",xxlx)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The pageNum tested here is the parameter captured by the callback, so
                        // only a failed load-more page (above 1) steps the field back, undoing the
                        // increment made in onLoadmore.
                        if (pageNum>1) SupplyMsgListActivity.this.pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // stopResh runs whether or not this check passes, so the loading dialog
                        // and refresh indicators are always cleared.
                        String resquest=ReqestUrl.rebacRequestJson(s,SupplyMsgListActivity.this);
                        if (resquest!=null){
                            QiuGouListEntity entity= JsonUtils.getObject(s,QiuGouListEntity.class);
                            if (entity!=null&&entity.code==200){
                                // The category menu is built only while options1ItemsXXFL is still
                                // empty, so later pages do not add duplicate entries; if no parent
                                // has subcategories the list stays empty and the build runs again
                                // on the next response.
                                if (entity.data.nav!=null&&entity.data.nav.size()>0&&(options1ItemsXXFL==null||options1ItemsXXFL.size()<=0)){
                                    initMSGFenlei(entity.data.nav);
                                }

                                // A page with rows goes through setAdpterDates; an empty first
                                // page calls reshAdapterData instead, and an empty later page adds
                                // nothing.
                                if (entity.data.list!=null&&entity.data.list.size()>0){
                                    setAdpterDates(entity.data.list);
                                }else if (SupplyMsgListActivity.this.pageNum==1){
                                    msgAdapter.reshAdapterData();
                                }
                            }else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                            stopResh();
                        }else {
                            stopResh();//应答无效（如在其他设备登录）也停止刷新
                        }
                    }
                });
    }

    /**
     * Page 1 replaces applyLists, and later pages append to it. A full page (size >= PAGESIZE)
     * keeps load-more available, while a short page marks no more data. The whole accumulated list
     * is then passed to the adapter.
     */
    public void setAdpterDates(List<QiuGouListEntity.QiuGouListData.QiuGouList> list){
        if (pageNum==1){
            if (applyLists.size()>0){
                applyLists.clear();
            }
            applyLists.addAll(list);
            smartrefresh.finishRefresh();
            if (list.size()>=ReqestUrl.PAGESIZE){//具有下拉加载功能
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }else {
            applyLists.addAll(list);
            if (list.size()>=ReqestUrl.PAGESIZE){//具有下拉加载功能
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        msgAdapter.setAdapterDatas(applyLists);
    }


    /**
     * Called after every response and error, so the loading dialog and both indicators are always
     * cleared; the empty-data view shows only when applyLists has no rows.
     */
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
        // Cancels in-flight requests tagged with this activity, both list and city requests.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    //---------------地区需要
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    private String showSXXName="";
    String proviceName="";
    String cityName="";
    String areaName="";

    public void getLISTCITY(){
        OkHttpUtils
                .post()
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
                        String resquest=ReqestUrl.rebacRequestJson(s,SupplyMsgListActivity.this);
                        if (resquest!=null){
                            ListCityEntity entity= JsonUtils.getObject(s,ListCityEntity.class);
                            if (entity!=null&&entity.code==200){
                                // The raw response is cached first, and then the region list is
                                // built from that cached copy, the same path initDatas uses.
                                shareUtils.setListCityJson(s);
                                initProviceCitys(shareUtils.getListCityJson());
                            }
                        }
                    }
                });
    }

    //修饰选择地址所用的数据
    public void  initProviceCitys(String data){
        //省份
        if (!TextUtils.isEmpty(data)){
            // Turns the city JSON into the JsonBean tree the region menu expects, keeping only the
            // province and city levels.
            ListCityEntity entity= JsonUtils.getObject(data,ListCityEntity.class);
            if (entity.data!=null&&entity.data.size()>0) {
                for (ListCityEntity.Province province:entity.data){
                    JsonBean bean=new JsonBean();
                    bean.setId(province.value);
                    bean.setName(province.label);
                    // A province with no cities is skipped entirely, so it never appears in the
                    // region menu.
                    if (province.children!=null&&province.children.size()>0){
                        ArrayList<JsonBean.CityBean> cityBeen = new ArrayList<>();//该省的城市列表（第二级）
                        ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第二、三级）
                        for (ListCityEntity.Province.Citys cityParents:province.children){
                            JsonBean.CityBean cityBean = new JsonBean.CityBean();
                            cityBean.setId(cityParents.value);
                            cityBean.setName(cityParents.label);
                            cityBeen.add(cityBean);
                        }
                        bean.setCityList(cityBeen);
                        options1Items.add(bean);
                    }
                }
            }
            // The region list is set on filterData even when it is empty; the view receives it
            // only when initMSGFenlei calls setFilterData.
            filterData.setAres(options1Items);//所属地区
        }
    }

    /**
     * Category tree built by initMSGFenlei; the list response checks whether it is empty so that
     * the menu is built only once.
     */
    private ArrayList<JsonBean> options1ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3ItemsXXFL = new ArrayList<>();
    public void initMSGFenlei(List<QiuGouListEntity.QiuGouListData.XXFLParent> nav){
        if (nav!=null&&nav.size()>0) {
            for (QiuGouListEntity.QiuGouListData.XXFLParent province:nav){
                JsonBean bean=new JsonBean();
                // The category name serves as both id and label, and the same holds for each
                // subcategory name below.
                bean.setId(province.xxfl);
                bean.setName(province.xxfl);
                // Only parent categories that have subcategories are added to the menu.
                if (province.xiaji!=null&&province.xiaji.size()>0){
                    ArrayList<JsonBean.CityBean> cityBeen = new ArrayList<>();//二级分类列表
                    for (QiuGouListEntity.QiuGouListData.XXFLParent.XXFLChild cityParents:province.xiaji){
                        JsonBean.CityBean cityBean = new JsonBean.CityBean();
                        cityBean.setId(cityParents.twofl);
                        cityBean.setName(cityParents.twofl);
                        cityBeen.add(cityBean);
                    }
                    bean.setCityList(cityBeen);
                    options1ItemsXXFL.add(bean);
                }
            }
            filterData.setNewsfl(options1ItemsXXFL);//信息分类
            // Hands the assembled filter data, including any regions already loaded, to the
            // FilterView.
            realFilterView.setFilterData(this, filterData);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel and leaves the screen only when no panel is
        // showing.
        if (realFilterView.isShowing()) {
            realFilterView.resetAllStatus();
        } else {
            super.onBackPressed();
        }
    }

}
