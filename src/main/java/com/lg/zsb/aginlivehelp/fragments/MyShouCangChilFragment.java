/*
 * Shows one category of the user's favourites as a paged list with pull-to-refresh and load-more.
 * newInstance turns a category label into a code from "1" to "8". That code picks which of three
 * adapters the RecyclerView uses and is sent as the request's type. Each load fetches one page at
 * an offset computed from pageNum; page 1 replaces applyLists, later pages append to it, and the
 * whole list is handed back to the active adapter. Page 1 is reloaded whenever the fragment
 * becomes visible, and pending requests are cancelled when it is destroyed.
 */
package com.lg.zsb.aginlivehelp.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.CollectionShangJiTjAdapter;
import com.lg.zsb.aginlivehelp.adapters.CollectionTXLAdapter;
import com.lg.zsb.aginlivehelp.adapters.MyCollectionAdapter;
import com.lg.zsb.aginlivehelp.base.BaseFragment;
import com.lg.zsb.aginlivehelp.entitys.SupplyManageListEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyShouCangChilFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView liuyan_recy;
    private RefreshLayout smartrefresh;
    /**
     * One-based page that the next response belongs to; it is stepped back when a later page fails
     * so the same page is requested again.
     */
    private int pageNum = 1;
    private LinearLayout ll_null_data;
    /**
     * Every item loaded so far across pages, shared by whichever adapter is active; stopResh uses
     * its size to decide whether the empty-state view shows.
     */
    private List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> applyLists;
    private MyCollectionAdapter collectionAdapter;
    private CollectionTXLAdapter txlAdapter;
    /**
     * Category code read from the arguments; it decides the adapter and is sent as the request's
     * type parameter.
     */
    private String type = "";
    private CollectionShangJiTjAdapter shangJiTjAdapter;

    /**
     * fragmnet 的初始化数据的方法一
     *
     * @param value = 传入的数据
     */
    public static MyShouCangChilFragment newInstance(String value) {
        // Maps a label to its code, for example "通讯录" to "7" and "商机推荐" to "8". An unknown label
        // leaves the bundle without "value", so onCreate then reads null into type and the generic
        // collection adapter is used.
        Bundle bundle = new Bundle();
        if ("供应信息".equals(value)) {
            bundle.putString("value", "1");
        } else if ("求购信息".equals(value)) {
            bundle.putString("value", "2");
        } else if ("资产处置".equals(value)) {
            bundle.putString("value", "3");
        } else if ("拍卖公告".equals(value)) {
            bundle.putString("value", "4");
        } else if ("产权交易".equals(value)) {
            bundle.putString("value", "5");
        } else if ("采招邦".equals(value)) {
            bundle.putString("value", "6");
        } else if ("通讯录".equals(value)) {
            bundle.putString("value", "7");
        } else if ("商机推荐".equals(value)) {
            bundle.putString("value", "8");
        }
        MyShouCangChilFragment fragment = new MyShouCangChilFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the category before initViews needs it to pick an adapter, and creates applyLists
        // before any load or visibility callback can read its size.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("value");
        }
        applyLists = new ArrayList<>();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each time the fragment becomes visible, page 1 is reloaded.
        if (isVisible) {
            pageNum = 1;
            getApplayList(pageNum);
        } else {
            //  刷新第一页面
            if (applyLists.size() == 0) {
                // Leaving the fragment while the list is empty resets isFirst, so the next load
                // shows the loading dialog again.
                isFirst = false;
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_liuyan_child;
    }

    @Override
    protected void initViews() {
        ll_null_data = getView().findViewById(R.id.ll_null_data);
        smartrefresh = getView().findViewById(R.id.liuyan_smartrefresh);
        liuyan_recy = getView().findViewById(R.id.liuyan_recy);
        // All three adapters are created, but only the one matching type is attached, and the
        // later branches on type must pick the same one.
        liuyan_recy.setLayoutManager(new LinearLayoutManager(activity));
        collectionAdapter = new MyCollectionAdapter(activity);
        txlAdapter = new CollectionTXLAdapter(activity);
        shangJiTjAdapter = new CollectionShangJiTjAdapter(activity);
        if ("7".equals(type)) {
            liuyan_recy.setAdapter(txlAdapter);
        } else if ("8".equals(type)) {
            liuyan_recy.setAdapter(shangJiTjAdapter);
        } else {
            liuyan_recy.setAdapter(collectionAdapter);
            collectionAdapter.setType(type);
        }
    }

    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
    }

    @Override
    protected void initDatas() {

    }

    //  下拉刷新
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears any earlier "no more data" state so load-more works again after a refresh.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };
    //上拉加载
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // If page 1 came back shorter than PAGESIZE there is no next page, so load-more ends
            // without a request; for example, with a PAGESIZE of 10 and 7 items loaded, nothing is
            // fetched.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    //   获取收藏列表接口
    public void getApplayList(int pageIndex) {
        // The blocking dialog appears only until a first page has loaded (isFirst false); after
        // that the refresh indicators show progress instead.
        if (!isFirst) {
            showLoadingDialog();
        }
        // The offset is a zero-based item index, not a page number: with a PAGESIZE of 10, page 3
        // sends startdata "20" and datanum "10".
        String start = String.valueOf((pageIndex - 1) * ReqestUrl.PAGESIZE);
        OkHttpUtils.post().url(ReqestUrl.MYSHOUCANG_GLLIST_URL)
                .addParams("token", shareUtils.getToken2())
                .addParams("startdata", start)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("userid", shareUtils.getToken())
                .addParams("type", type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolling the page back lets the next load-more ask for the same page
                        // again.
                        if (pageIndex > 1) pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                            SupplyManageListEntity entity = JsonUtils.getObject(response, SupplyManageListEntity.class);
                            if (entity != null) {
                                if (entity.code == 200) {
                                    // An empty result on page 1 clears the active adapter through
                                    // reshAdapterData; an empty later page leaves the list as it
                                    // is.
                                    if (entity.data.list != null && entity.data.list.size() > 0) {
                                        setAdpterDates(entity.data.list);
                                    } else {
                                        if (pageNum == 1) {
                                            if ("7".equals(type)) {
                                                txlAdapter.reshAdapterData();
                                            } else if ("8".equals(type)) {
                                                shangJiTjAdapter.reshAdapterData();
                                            } else {
                                                collectionAdapter.reshAdapterData();
                                            }
                                        }
                                    }
                                } else {
                                    // The same rollback as in onError, for a response with a
                                    // non-200 code.
                                    if (pageIndex > 1) pageNum--;//加载失败，页码退回
                                    ToastUtils.popUpToast("数据格式错误!");
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                        // Runs after every response, including the case where rebacRequestJson
                        // returns null, so the dialog and indicators are always finished.
                        stopResh();
                    }
                });
    }

    //   设置数据
    public void setAdpterDates(List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> list) {
        // Page 1 replaces the list and sets isFirst, so later loads skip the dialog. A full page
        // keeps load-more open and a short one ends it: with a PAGESIZE of 10, 10 items allow
        // another page and 6 do not.
        if (pageNum == 1) {
            isFirst = true;
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(list);
            smartrefresh.finishRefresh();
            if (list.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(list);
            if (list.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The whole accumulated list, not only the new page, goes to the adapter chosen in
        // initViews.
        if ("7".equals(type)) {
            txlAdapter.setAdapterDatas(applyLists);
        } else if ("8".equals(type)) {
            shangJiTjAdapter.setAdapterDatas(applyLists);
        } else {
            collectionAdapter.setAdapterDatas(applyLists);
        }
    }

    //取消刷新
    public void stopResh() {
        // Hides the dialog, ends both indicators, then shows the empty-state view only when
        // nothing has been loaded.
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
        // Cancels any list request still pending under this fragment's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
