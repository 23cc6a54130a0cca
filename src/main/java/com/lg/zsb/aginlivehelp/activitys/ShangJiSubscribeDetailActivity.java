/*
 * Shows the business-opportunity subscription list, filtered by an information type tab, one
 * keyword, a province/city pair and a two-level information category, and pages it through a
 * SmartRefresh layout. On start, three independent requests run: the city tree and the category
 * tree fill the two pickers, and the saved subscription settings are loaded. That last response
 * fills the filter fields and triggers the first list load. Every filter change, tab switch,
 * refresh or load-more funnels into getDingyUEList, which re-uploads the current settings and
 * fetches one page. All shared state lives in this activity: the filter fields, pageNum and the
 * accumulated applyLists.
 */
package com.lg.zsb.aginlivehelp.activitys;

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
import com.lg.zsb.aginlivehelp.adapters.SjSubscribeMsgAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.DingYueDetailListEntity;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
import com.lg.zsb.aginlivehelp.entitys.LoginEntity;
import com.lg.zsb.aginlivehelp.entitys.QiuGouListEntity;
import com.lg.zsb.aginlivehelp.entitys.ShangjiSubDetailEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Screen wiring comes from BaseActivity hooks (setLayoutId, initViews, setLisener, initDatas).
 * This class also handles every click itself through onClick.
 */
public class ShangJiSubscribeDetailActivity extends BaseActivity implements View.OnClickListener {
    private SjSubscribeMsgAdapter sjSubscribeMsgAdapter;
    private RecyclerView dy_recy;
    private RefreshLayout smartrefresh;
    private LinearLayout dy_gymsg_ll, dy_qgmsg_ll, dy_ZCCZ_ll, dy_PMGG_ll, dy_CQJY_ll;
    private TextView dy_xzxxlx_tv, dq_clear_btn, dy_dq_tv, hangye_clear_btn, gjc_search1_btn, gjc_search2_btn, gjc_search3_btn,dytitle_tv;
    private EditText dy_guanjianci1_edt, dy_guanjianci2_edt, dy_guanjianci3_edt;
    private TextView menu_gjc_tv, menu_xxlx_tv, menu_adress_tv;
    private LinearLayout gcjpart_ll;
    private RelativeLayout hypart_rel, dqpart_rel;
    private int menuType = 1;
    /**
     * Rows accumulated across pages and handed whole to the adapter. It is emptied only when page
     * 1 brings rows. Its size decides both the empty-data view and whether load-more is allowed
     * after page 1.
     */
    private List<DingYueDetailListEntity.DingYueListData.DYList> applyLists;
    /**
     * 1-based page counter. getDingyUEList turns it into a row offset, and a failed request for a
     * later page steps it back by one.
     */
    private int pageNum = 1;
    private LinearLayout ll_null_data;
    /**
     * The only keyword actually sent as the list filter "key". It is set to key1 when saved
     * settings load, and afterwards to whichever of the three search buttons was pressed last.
     */
    private String wordKey = "";
    /**
     * xxfl1 and xxfl2 are the first- and second-level category names sent as hangye/hangye2. An
     * empty string means no filter.
     */
    private String wordKey1 = "", wordKey2 = "", wordKey3 = "", xxfl1 = "", xxfl2 = "";
    /**
     * Sent as the "m" parameter and mirrored into the adapter. It is one of gqxx, qgxx, zccz,
     * auction or buy, and it also picks the wording of the count title.
     */
    private String type = "gqxx";
    /**
     * Pull-down always restarts from page 1 and re-enables load-more before fetching.
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getDingyUEList(pageNum);
        }
    };
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // Load-more is refused only when still on page 1 with a short first page. For example,
            // if PAGESIZE were 10 and page 1 held 7 rows, no request is made and the footer shows
            // no more data.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                // The page is advanced before the request. The onError branch in getDingyUEList
                // undoes this if the call fails.
                pageNum++;
                getDingyUEList(pageNum);
            }

        }
    };
    private String showSXXName = "";
    /**
     * Region picker data. options2Items is kept index-aligned with options1Items, so entry i holds
     * the cities of province i.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    /**
     * The names are what gets sent as diqu/diqu2. The ids below are only recorded when a picker
     * selection is made.
     */
    String proviceName = "";
    String cityName = "";
    String areaName = "";
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * Category picker data, built once from the nav tree returned by getApplayList. It is aligned
     * the same way as the region lists.
     */
    private ArrayList<JsonBean> options1ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2ItemsXXFL = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3ItemsXXFL = new ArrayList<>();

    @Override
    protected void initDatas() {
        // The three requests are asynchronous and their responses can arrive in any order. Only
        // getKeyWors starts the first list load, so the pickers may still be empty if opened very
        // early.
        getLISTCITY();
        getApplayList();
        getKeyWors();
    }

    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("商机订阅");
        // keyboardEnable lets the layout resize for the soft keyboard while the title bar is
        // padded under the status bar.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        menu_gjc_tv = (TextView) findViewById(R.id.menu_gjc_tv);
        menu_xxlx_tv = (TextView) findViewById(R.id.menu_xxlx_tv);
        menu_adress_tv = (TextView) findViewById(R.id.menu_adress_tv);
        gcjpart_ll = (LinearLayout) findViewById(R.id.gcjpart_ll);
        hypart_rel = (RelativeLayout) findViewById(R.id.hypart_rel);
        dqpart_rel = (RelativeLayout) findViewById(R.id.dqpart_rel);
        // The keyword panel is shown by default. This must run after the three menu views and
        // three panels are looked up, because setMenuSelect touches all of them.
        setMenuSelect(1);
        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout) findViewById(R.id.dy_smartrefresh);
        // Created here so the load-more listener and stopResh can read its size before any
        // response arrives.
        applyLists = new ArrayList<>();
        dy_recy = (RecyclerView) findViewById(R.id.dy_recy);
        dy_recy.setLayoutManager(new LinearLayoutManager(this));
        sjSubscribeMsgAdapter = new SjSubscribeMsgAdapter(this);
        dy_recy.setAdapter(sjSubscribeMsgAdapter);
        // The adapter starts with the same default type, gqxx, as the field.
        sjSubscribeMsgAdapter.setType(type);
        dy_guanjianci1_edt = (EditText) findViewById(R.id.dy_guanjianci1_edt);
        dy_guanjianci2_edt = (EditText) findViewById(R.id.dy_guanjianci2_edt);
        dy_guanjianci3_edt = (EditText) findViewById(R.id.dy_guanjianci3_edt);
        gjc_search1_btn = (TextView) findViewById(R.id.gjc_search1_btn);
        gjc_search2_btn = (TextView) findViewById(R.id.gjc_search2_btn);
        gjc_search3_btn = (TextView) findViewById(R.id.gjc_search3_btn);
        dytitle_tv=(TextView)findViewById(R.id.dytitle_tv);
        dy_xzxxlx_tv = (TextView) findViewById(R.id.dy_xzxxlx_tv);
        hangye_clear_btn = (TextView) findViewById(R.id.hangye_clear_btn);
        dy_dq_tv = (TextView) findViewById(R.id.dy_dq_tv);
        dq_clear_btn = (TextView) findViewById(R.id.dq_clear_btn);
        dy_gymsg_ll = (LinearLayout) findViewById(R.id.dy_gymsg_ll);
        dy_qgmsg_ll = (LinearLayout) findViewById(R.id.dy_qgmsg_ll);
        dy_ZCCZ_ll = (LinearLayout) findViewById(R.id.dy_ZCCZ_ll);
        dy_PMGG_ll = (LinearLayout) findViewById(R.id.dy_PMGG_ll);
        dy_CQJY_ll = (LinearLayout) findViewById(R.id.dy_CQJY_ll);
    }

    @Override
    protected void setLisener() {
        // Both refresh listeners end up in getDingyUEList with the shared pageNum.
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        reback_btn.setOnClickListener(this);
        menu_gjc_tv.setOnClickListener(this);
        menu_xxlx_tv.setOnClickListener(this);
        menu_adress_tv.setOnClickListener(this);
        dy_xzxxlx_tv.setOnClickListener(this);
        hangye_clear_btn.setOnClickListener(this);
        dy_dq_tv.setOnClickListener(this);
        dq_clear_btn.setOnClickListener(this);
        dy_gymsg_ll.setOnClickListener(this);
        dy_qgmsg_ll.setOnClickListener(this);
        dy_ZCCZ_ll.setOnClickListener(this);
        dy_PMGG_ll.setOnClickListener(this);
        dy_CQJY_ll.setOnClickListener(this);
        gjc_search1_btn.setOnClickListener(this);
        gjc_search2_btn.setOnClickListener(this);
        gjc_search3_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the region names are cleared; provinceId and cityId keep their last values. The
            // list reloads from page 1 with no region filter.
            case R.id.dq_clear_btn:
                proviceName = "";
                cityName = "";
                dy_dq_tv.setText("");
                pageNum = 1;
                getDingyUEList(pageNum);
                break;
            // Each type tab sets the field and the adapter type together, then reloads page 1. The
            // other filters stay as they are.
            case R.id.dy_CQJY_ll:
                type = "buy";
                sjSubscribeMsgAdapter.setType("buy");
                pageNum = 1;
                getDingyUEList(pageNum);
                break;
            case R.id.dy_PMGG_ll:
                type = "auction";
                sjSubscribeMsgAdapter.setType("auction");
                pageNum = 1;
                getDingyUEList(pageNum);
                break;
            case R.id.dy_ZCCZ_ll:
                type = "zccz";
                sjSubscribeMsgAdapter.setType("zccz");
                pageNum = 1;
                getDingyUEList(pageNum);
                break;
            case R.id.dy_dq_tv:
                // The keyboard is closed first so the picker is not covered by the soft keyboard.
                SysUtils.closeKeyboard(this);
                showCityPickerView(dy_dq_tv);
                break;
            case R.id.dy_gymsg_ll:
                type = "gqxx";
                sjSubscribeMsgAdapter.setType("gqxx");
                pageNum = 1;
                getDingyUEList(pageNum);
                break;
            case R.id.dy_qgmsg_ll:
                type = "qgxx";
                sjSubscribeMsgAdapter.setType("qgxx");
                pageNum = 1;
                getDingyUEList(pageNum);
                break;
            case R.id.dy_xzxxlx_tv:
                SysUtils.closeKeyboard(this);
                showXXFLPickerView(dy_xzxxlx_tv);
                break;
            // Each search button makes its own box the sole list keyword. The other two boxes are
            // still saved by uploadDy but do not filter this request.
            case R.id.gjc_search1_btn:
                wordKey1 = dy_guanjianci1_edt.getText().toString();
                wordKey = wordKey1;
                pageNum = 1;
                getDingyUEList(pageNum);
                break;
            case R.id.gjc_search2_btn:
                wordKey2 = dy_guanjianci2_edt.getText().toString();
                wordKey = wordKey2;
                pageNum = 1;
                getDingyUEList(pageNum);
                break;
            case R.id.gjc_search3_btn:
                wordKey3 = dy_guanjianci3_edt.getText().toString();
                wordKey = wordKey3;
                pageNum = 1;
                getDingyUEList(pageNum);
                break;
            // Clears both category levels and reloads page 1 without the hangye filters.
            case R.id.hangye_clear_btn:
                xxfl1 = "";
                xxfl2 = "";
                dy_xzxxlx_tv.setText("");
                pageNum = 1;
                getDingyUEList(pageNum);
                break;
            // The menu tabs only switch which filter panel is visible; they do not request data.
            case R.id.menu_adress_tv:
                setMenuSelect(3);
                break;
            case R.id.menu_gjc_tv:
                setMenuSelect(1);
                break;
            case R.id.menu_xxlx_tv:
                setMenuSelect(2);
                break;
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    /**
     * Fires uploadDy to save the current settings, then requests one page with every active
     * filter. The two calls run in parallel with no ordering between their responses. The offset
     * is (page − 1) × PAGESIZE; for example, page 3 with PAGESIZE 10 sends startdata "20" and
     * datanum "10".
     */
    public void getDingyUEList(int cuttPage) {
        if (cuttPage == 1) smartrefresh.resetNoMoreData();//新的第一页可再次上拉加载
        uploadDy();
        // pageStr is always a number string, so the isEmpty fallback below never applies to it.
        String pageStr = String.valueOf((cuttPage - 1) * ReqestUrl.PAGESIZE);
        // The token2 value goes in "token" and the other token goes in "id". Null or empty filters
        // are sent as empty strings, and the timeouts are set to 50 seconds each.
        OkHttpUtils.post().url(ReqestUrl.DINGYUE_LIST_URL)
                .addParams("token", shareUtils.getToken2())
                .addParams("startdata", TextUtils.isEmpty(pageStr) ? "" : pageStr)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("id", shareUtils.getToken())
                .addParams("m", TextUtils.isEmpty(type) ? "" : type)
                .addParams("key", TextUtils.isEmpty(wordKey) ? "" : wordKey)
                .addParams("diqu", TextUtils.isEmpty(proviceName) ? "" : proviceName)
                .addParams("diqu2", TextUtils.isEmpty(cityName) ? "" : cityName)
                .addParams("hangye", TextUtils.isEmpty(xxfl1) ? "" : xxfl1)
                .addParams("hangye2", TextUtils.isEmpty(xxfl2) ? "" : xxfl2)
                .tag(this).build().connTimeOut(50000).readTimeOut(50000).writeTimeOut(50000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (cuttPage > 1) pageNum--;//加载失败，页码退回
                // Ends both spinners and re-evaluates the empty view against the rows already
                // held.
                stopResh();
                ToastUtils.popUpToast(" 正在筛选中，请稍后！");
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is parsed only when ReqestUrl.rebacRequestJson returns non-null for it.
                if (ReqestUrl.rebacRequestJson(response, ShangJiSubscribeDetailActivity.this) != null) {
                    DingYueDetailListEntity dingYueListEntity = JsonUtils.getObject(response, DingYueDetailListEntity.class);
                    if (dingYueListEntity != null && dingYueListEntity.code == 200) {
                        // Non-empty pages go through setAdpterDates, which also finishes the
                        // refresh and load-more states.
                        if (dingYueListEntity.data.list != null && dingYueListEntity.data.list.size() > 0) {
                            setAdpterDates(dingYueListEntity.data.list);
                        } else {
                            // For an empty page 1, only the adapter type is reapplied and
                            // reshAdapterData is called; applyLists and the title are not touched
                            // here. An empty later page changes nothing but the spinners.
                            if (pageNum == 1) {
                                sjSubscribeMsgAdapter.setType(type);
                                sjSubscribeMsgAdapter.reshAdapterData();
                            }
                        }
                    } else {
                        ToastUtils.popUpToast("正在筛选中，请稍后");
                    }
                    stopResh();
                } else {
                    stopResh();//应答无效（如在其他设备登录）也停止刷新
                }

            }
        });
    }

    /**
     * Page 1 replaces the held rows and later pages append. A page shorter than PAGESIZE marks the
     * end: with PAGESIZE 10, a second page of 4 rows leaves 14 rows and disables further
     * load-more.
     */
    public void setAdpterDates(List<DingYueDetailListEntity.DingYueListData.DYList> dates) {
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(dates);
            smartrefresh.finishRefresh();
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
        // The full accumulated list is passed each time. The title count is therefore read from
        // the adapter after this call, for example "14" after the two pages above.
        sjSubscribeMsgAdapter.setAdapterDatas(applyLists);
        // Only the five known type values produce a title; any other value leaves the previous
        // text.
        if ("gqxx".equals(type)) {
            dytitle_tv.setText("已推荐订阅"+sjSubscribeMsgAdapter.getItemCount()+"条供应信息");
        }else if("qgxx".equals(type)){
            dytitle_tv.setText("已推荐订阅"+sjSubscribeMsgAdapter.getItemCount()+"条求购信息");
        }else if ("zccz".equals(type)){
            dytitle_tv.setText("已推荐订阅"+sjSubscribeMsgAdapter.getItemCount()+"条资产处置信息");
        }else if("auction".equals(type)){
            dytitle_tv.setText("已推荐订阅"+sjSubscribeMsgAdapter.getItemCount()+"条拍卖信息");
        }else if("buy".equals(type)){
            dytitle_tv.setText("已推荐订阅"+sjSubscribeMsgAdapter.getItemCount()+"条产权交易信息");
        }
    }

    /**
     * Called at the end of every list response or error. The empty-data view depends only on
     * whether any rows are held, not on the latest page.
     */
    public void stopResh() {
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the subscription settings: the three box texts as typed (not wordKey), the region
     * names and the category names, each passed through SysUtils.panduNull. A successful save is
     * silent; only a non-200 code or an unusable reply shows a toast.
     */
    public void uploadDy() {
        showLoadingDialog("正在提交...");
        OkHttpUtils.post().url(ReqestUrl.DINGYUEUPLOAD_URL)
                .addParams("id", shareUtils.getToken())
                .addParams("key1", SysUtils.panduNull(dy_guanjianci1_edt.getText().toString()))
                .addParams("key2", SysUtils.panduNull(dy_guanjianci2_edt.getText().toString()))
                .addParams("key3", SysUtils.panduNull(dy_guanjianci3_edt.getText().toString()))
                .addParams("diqu", SysUtils.panduNull(proviceName))
                .addParams("diqu2", SysUtils.panduNull(cityName))
                .addParams("hangye", SysUtils.panduNull(xxfl1))
                .addParams("hangye2", SysUtils.panduNull(xxfl2))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("登录异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, ShangJiSubscribeDetailActivity.this) != null) {
                    LoginEntity loginMsgBack = JsonUtils.getObject(response, LoginEntity.class);
                    if (loginMsgBack != null) {
                        if (loginMsgBack.code != 200) {
                            ToastUtils.popUpToast(loginMsgBack.msg);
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
     * Resets all three tabs, then highlights one and shows its panel. Values other than 1–3 leave
     * every panel hidden.
     */
    public void setMenuSelect(int item) {
        setMenuNomarl();
        switch (item) {
            case 1:
                menu_gjc_tv.setBackgroundColor(getResources().getColor(R.color.green));
                menu_gjc_tv.setTextColor(getResources().getColor(R.color.white));
                gcjpart_ll.setVisibility(View.VISIBLE);
                break;
            case 2:
                menu_xxlx_tv.setBackgroundColor(getResources().getColor(R.color.green));
                menu_xxlx_tv.setTextColor(getResources().getColor(R.color.white));
                hypart_rel.setVisibility(View.VISIBLE);
                break;
            case 3:
                menu_adress_tv.setBackgroundColor(getResources().getColor(R.color.green));
                menu_adress_tv.setTextColor(getResources().getColor(R.color.white));
                dqpart_rel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Puts every tab in the white background and green text state and hides all three filter
     * panels.
     */
    public void setMenuNomarl() {
        menu_gjc_tv.setBackgroundColor(getResources().getColor(R.color.white));
        menu_gjc_tv.setTextColor(getResources().getColor(R.color.green));
        menu_xxlx_tv.setBackgroundColor(getResources().getColor(R.color.white));
        menu_xxlx_tv.setTextColor(getResources().getColor(R.color.green));
        menu_adress_tv.setBackgroundColor(getResources().getColor(R.color.white));
        menu_adress_tv.setTextColor(getResources().getColor(R.color.green));
        gcjpart_ll.setVisibility(View.GONE);
        hypart_rel.setVisibility(View.GONE);
        dqpart_rel.setVisibility(View.GONE);
    }

    /**
     * Loads the saved subscription settings, writes them into the fields and views, and then
     * starts the first list load. If the reply fails the gate or lacks data, no list request is
     * made.
     */
    public void getKeyWors() {
        showLoadingDialog("正在加载...");
        OkHttpUtils.post().url(ReqestUrl.GETKEYWORDS_URL)
                .addParams("id", shareUtils.getToken())
                .addParams("token", shareUtils.getToken2())
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, ShangJiSubscribeDetailActivity.this) != null) {
                    ShangjiSubDetailEntity subDetailEntity = JsonUtils.getObject(response, ShangjiSubDetailEntity.class);
                    if (subDetailEntity != null) {
                        if (subDetailEntity.data != null && subDetailEntity.code == 200) {
                            wordKey1 = subDetailEntity.data.key_list.key1;
                            // Empty saved keys are shown as blank boxes rather than being written
                            // as is.
                            dy_guanjianci1_edt.setText(TextUtils.isEmpty(wordKey1) ? "" : wordKey1);
                            wordKey2 = subDetailEntity.data.key_list.key2;
                            dy_guanjianci2_edt.setText(TextUtils.isEmpty(wordKey2) ? "" : wordKey2);
                            wordKey3 = subDetailEntity.data.key_list.key3;
                            dy_guanjianci3_edt.setText(TextUtils.isEmpty(wordKey3) ? "" : wordKey3);

                            // The first saved key becomes the active keyword for the initial list.
                            wordKey = wordKey1;

                            xxfl1 = subDetailEntity.data.key_list.hangye;
                            xxfl2 = subDetailEntity.data.key_list.hangye2;
                            // The saved categories are shown joined with no separator, while a
                            // picker selection shows them joined with "—".
                            dy_xzxxlx_tv.setText(xxfl1 + xxfl2);

                            proviceName = subDetailEntity.data.key_list.diqu;
                            cityName = subDetailEntity.data.key_list.diqu2;
                            dy_dq_tv.setText(proviceName + cityName);

                            // The first list load happens only here, after all filters have been
                            // restored.
                            pageNum = 1;
                            getDingyUEList(pageNum);
                        } else {
                            ToastUtils.popUpToast(subDetailEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("网络异常，请稍后重试!");
                    }
                }
            }
        });
    }

    /**
     * Downloads the region tree, caches the raw reply in shareUtils, and builds the region picker
     * lists from that cached copy.
     */
    public void getLISTCITY() {
        showLoadingDialog("正在初始化数据");
        OkHttpUtils.post().url(ReqestUrl.LISTCITY_buxian_URL)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, ShangJiSubscribeDetailActivity.this) != null) {
                    ListCityEntity listCityEntity = JsonUtils.getObject(response, ListCityEntity.class);
                    if (listCityEntity != null && listCityEntity.code == 200) {
                        shareUtils.setListCityBXJson(response);
                        // The tree is rebuilt from what shareUtils returns rather than from the
                        // local response variable.
                        initProviceCitys(shareUtils.getListCityBXJson());
                    }
                }
            }
        });
    }

    /**
     * Appends provinces and their cities to the picker lists, using value as id and label as name.
     * Only two levels are built; the area level is not filled.
     */
    public void initProviceCitys(String listCityJson) {
        if (!TextUtils.isEmpty(listCityJson)) {
            ListCityEntity listCityEntity = JsonUtils.getObject(listCityJson, ListCityEntity.class);
            if (listCityEntity.data != null && listCityEntity.data.size() > 0) {
                for (ListCityEntity.Province province : listCityEntity.data) {
                    JsonBean provicceJson = new JsonBean();
                    provicceJson.setId(province.value);
                    provicceJson.setName(province.label);
                    options1Items.add(provicceJson);
                    if (province.children != null && province.children.size() > 0) {
                        ArrayList<JsonBean.CityBean> citys = new ArrayList<>();
                        ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> areas = new ArrayList<>();
                        for (ListCityEntity.Province.Citys citysObj : province.children) {
                            JsonBean.CityBean cityBean = new JsonBean.CityBean();
                            cityBean.setId(citysObj.value);
                            cityBean.setName(citysObj.label);
                            citys.add(cityBean);
                        }
                        options2Items.add(citys);
                    } else {
                        options2Items.add(new ArrayList<JsonBean.CityBean>());//无下级城市的省放空列表，与省份列表对齐
                    }
                }
            }
        }
    }

    /**
     * Both region names are taken from the chosen row. If the chosen province has no cities,
     * cityName stays empty and only the province filters the list. Any selection reloads page 1.
     */
    private void showCityPickerView(TextView showView) {
        //弹出省市两级联动选择框
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(ShangJiSubscribeDetailActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                cityName = "";
                // Guards against a province whose city list is empty, which the aligned empty
                // lists from initProviceCitys allow.
                if (options2Items != null && options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    cityName = options2Items.get(options1).get(options2).getPickerViewText();
                    cityId = "" + options2Items.get(options1).get(options2).getId();
                }
                proviceName = options1Items.get(options1).getPickerViewText();
                // showSXXName keeps the pair with a space, while the field view gets them joined
                // without one.
                showSXXName = proviceName + " " + cityName;
                provinceId = "" + options1Items.get(options1).getId();
                showView.setText(proviceName + cityName);
                pageNum = 1;
                getDingyUEList(pageNum);
            }
        });
        builder.setTitleText("城市选择");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        //确定取消按钮颜色
        builder.setSubmitColor(getResources().getColor(R.color.green));
        builder.setCancelColor(getResources().getColor(R.color.tv_color1));
        //背景色
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        // Three labels are set, but only the province and city lists are bound below.
        builder.setLabels("省", "市", "区");
        //选中文字颜色
        builder.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        //行间距
        builder.setLineSpacingMultiplier(5f);
        //创建
        OptionsPickerView pvOptions = builder.build();
        //开始绑定数据
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    @Override
    protected int setLayoutId() {
        // Layout used by BaseActivity for this screen.
        return R.layout.activity_shangjisubscribedetail;
    }

    /**
     * Requests the first page of the supply list only for its nav category tree. The rows
     * themselves are not used.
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
                if (ReqestUrl.rebacRequestJson(response, ShangJiSubscribeDetailActivity.this) != null) {
                    QiuGouListEntity qiuGouListEntity = JsonUtils.getObject(response, QiuGouListEntity.class);
                    if (qiuGouListEntity != null && qiuGouListEntity.code == 200) {
                        if (qiuGouListEntity.data.nav != null && qiuGouListEntity.data.nav.size() > 0) {
                            // Fills the category picker only while it is still empty, so a
                            // repeated call does not duplicate entries.
                            if (options1ItemsXXFL == null || options1ItemsXXFL.size() <= 0) {
                                initMSGFenlei(qiuGouListEntity.data.nav);
                            }
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

    /**
     * Each parent's xxfl becomes both id and name of a first-level entry. Each child's twofl does
     * the same for the second level, and parents without children get an empty list to keep the
     * indices aligned.
     */
    public void initMSGFenlei(List<QiuGouListEntity.QiuGouListData.XXFLParent> XXFLParents) {
        if (XXFLParents != null && XXFLParents.size() > 0) {
            for (QiuGouListEntity.QiuGouListData.XXFLParent parent : XXFLParents) {
                JsonBean provicceJson = new JsonBean();
                provicceJson.setId(parent.xxfl);
                provicceJson.setName(parent.xxfl);
                options1ItemsXXFL.add(provicceJson);

                if (parent.xiaji != null && parent.xiaji.size() > 0) {
                    ArrayList<JsonBean.CityBean> citys = new ArrayList<>();
                    for (QiuGouListEntity.QiuGouListData.XXFLParent.XXFLChild citysObj : parent.xiaji) {
                        JsonBean.CityBean cityBean = new JsonBean.CityBean();
                        cityBean.setId(citysObj.twofl);
                        cityBean.setName(citysObj.twofl);
                        citys.add(cityBean);
                    }
                    options2ItemsXXFL.add(citys);
                } else {
                    options2ItemsXXFL.add(new ArrayList<JsonBean.CityBean>());//无二级分类时放空列表，与一级分类对齐
                }
            }
        }
    }

    //信息分类
    private void showXXFLPickerView(TextView showView) {
        //弹出两级联动选择框
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(ShangJiSubscribeDetailActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // When the category lists are empty, xxfl1 and xxfl2 keep their previous values,
                // yet the label is still rewritten and the list reloaded.
                if (options2ItemsXXFL != null && options2ItemsXXFL.size() > 0) {
                    xxfl1 = options1ItemsXXFL.get(options1).getPickerViewText();
                    // A first-level entry without children yields an empty second level, so only
                    // hangye filters the list.
                    xxfl2 = options2ItemsXXFL.get(options1).size() > 0 ? options2ItemsXXFL.get(options1).get(options2).getPickerViewText() : "";
                }
                // The label uses "—" between levels. With no second level it ends with the dash,
                // for example "A—".
                showView.setText(xxfl1 + "—" + xxfl2);
                pageNum = 1;
                getDingyUEList(pageNum);
            }
        });
        builder.setTitleText("信息分类");
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        //确定取消按钮颜色
        builder.setSubmitColor(getResources().getColor(R.color.green));
        builder.setCancelColor(getResources().getColor(R.color.tv_color1));
        //背景色
        builder.setTitleBgColor(Color.WHITE);
        builder.setBgColor(getResources().getColor(R.color.white));
        builder.setContentTextSize(16);
        //选中文字颜色
        builder.setTextColorCenter(getResources().getColor(R.color.tv_color1));
        //行间距
        builder.setLineSpacingMultiplier(5f);
        //创建
        OptionsPickerView pvOptions = builder.build();
        //开始绑定数据
        pvOptions.setPicker(options1ItemsXXFL, options2ItemsXXFL);
        // Both lists are bound as a two-level cascade, so the second wheel follows the first
        // selection.
        pvOptions.show();
    }
}
