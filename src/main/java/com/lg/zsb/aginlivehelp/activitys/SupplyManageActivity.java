/*
 * Lists the current user's supply entries page by page and lets them be deleted in bulk. Paging
 * works as in the other list screens: refresh resets to page 1, load-more advances pageNum, and
 * setAdpterDates builds up applyLists. The title bar has two states. In normal mode the back and
 * three-dot buttons show. In selection mode the cancel and select-all texts plus the bottom bar
 * show, and the adapter status switches from "1" to "2". The delete button reads the selected ids
 * from the adapter, posts them, and on success reloads from page 1.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.SupplyManageAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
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

/**
 * 供应管理
 */
public class SupplyManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1-based page number shared by the listeners and the request callbacks; failed load-more
     * requests step it back.
     */
    private int pageNum = 1;

    private LinearLayout ll_null_data;
    /**
     * Accumulates all loaded rows; stopResh and the first-page load-more check both depend on its
     * size.
     */
    private List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> applyLists;
    private RecyclerView supplygl_recy;
    private Button deleteall_btn;
    private LinearLayout gygl_bottom;
    private SupplyManageAdapter manageAdapter;
    private RefreshLayout smartrefresh;


    @Override
    protected void initViews() {

        titlebarview= (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn= (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv= (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("供应管理");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview)
                .statusBarDarkFont(true,0.1f).init();

        // The three-dot button is visible from the start and is the entry into selection mode.
        RIGHT_btn= (RelativeLayout) findViewById(R.id.RIGHT_btn);
        RIGHT_btn.setVisibility(View.VISIBLE);
        right_imge= (ImageView) findViewById(R.id.right_imge);
        right_imge.setImageResource(R.mipmap.sandian_icon);

        // The cancel and select-all texts are only made visible by onClick when selection mode
        // starts.
        LEFT_Text_btn= (RelativeLayout) findViewById(R.id.LEFT_Text_btn);
        left_Text_tv= (TextView) findViewById(R.id.left_Text_tv);
        left_Text_tv.setText("取消");
        RIGHT_Text_btn= (RelativeLayout) findViewById(R.id.RIGHT_Text_btn);
        right_Text_tv= (TextView) findViewById(R.id.right_Text_tv);
        right_Text_tv.setText("全选");


        // Bottom bar toggled together with selection mode; it holds the delete action.
        gygl_bottom= (LinearLayout) findViewById(R.id.gygl_bottom);

        ll_null_data= (LinearLayout) findViewById(R.id.ll_null_data);
        smartrefresh= (RefreshLayout) findViewById(R.id.supplygl_smartrefresh);
        // Triggers the first page load through headResh once setLisener has attached it.
        smartrefresh.autoRefresh();

        applyLists=new ArrayList<>();
        supplygl_recy= (RecyclerView) findViewById(R.id.supplygl_recy);
        supplygl_recy.setLayoutManager(new LinearLayoutManager(this));
        manageAdapter=new SupplyManageAdapter(this);
        supplygl_recy.setAdapter(manageAdapter);

        deleteall_btn= (Button) findViewById(R.id.deleteall_btn);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        reback_btn.setOnClickListener(this);
        RIGHT_btn.setOnClickListener(this);
        LEFT_Text_btn.setOnClickListener(this);
        RIGHT_Text_btn.setOnClickListener(this);
        deleteall_btn.setOnClickListener(this);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_supplymanage;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            // Leaves selection mode: it restores the normal title-bar buttons, hides the bottom
            // bar, sets the adapter status back to "1" and clears every selection.
            case R.id.LEFT_Text_btn:
                RIGHT_Text_btn.setVisibility(View.GONE);
                LEFT_Text_btn.setVisibility(View.GONE);
                reback_btn.setVisibility(View.VISIBLE);
                RIGHT_btn.setVisibility(View.VISIBLE);

                gygl_bottom.setVisibility(View.GONE);
                manageAdapter.setStatus("1");
                manageAdapter.setNoSelectAll();

                break;
            // Enters selection mode by swapping the title-bar buttons, showing the bottom bar and
            // setting the adapter status to "2". Existing selections are not reset here.
            case R.id.RIGHT_btn:
                RIGHT_Text_btn.setVisibility(View.VISIBLE);
                LEFT_Text_btn.setVisibility(View.VISIBLE);
                gygl_bottom.setVisibility(View.VISIBLE);
                reback_btn.setVisibility(View.GONE);
                RIGHT_btn.setVisibility(View.GONE);
                manageAdapter.setStatus("2");
                break;
            // Selects every row the adapter holds; there is no toggle back, and only cancel clears
            // them.
            case R.id.RIGHT_Text_btn:
                manageAdapter.setSelectAll();
                break;
            case R.id.deleteall_btn:
                // An empty id string means nothing is selected, so no request is sent.
                if (TextUtils.isEmpty(manageAdapter.getSelectIds())) {
                    ToastUtils.popUpToast("请选择删除的数据！");
                } else {
                    deleteItem(manageAdapter.getSelectIds());
                }
                break;
        }
    }
    /**
     * Sends the selected ids as a single "id" value with the user token. Only a code of 200 shows
     * the server message and reloads page 1. Other replies and network errors leave the list and
     * selection mode as they are.
     */
    public void deleteItem(String selectIds) {
        OkHttpUtils.post().url(ReqestUrl.GYDELETE_URL)
                .addParams("id", selectIds)
                .addParams("token", shareUtils.getToken2())
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.popUpToast("请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                if (ReqestUrl.rebacRequestJson(response, SupplyManageActivity.this) != null) {
                    RegistEntity Entity = JsonUtils.getObject(response, RegistEntity.class);
                    if (Entity != null && Entity.code == 200) {
                        ToastUtils.popUpToast(Entity.msg);
                        // Reloading from page 1 replaces applyLists, so deleted rows drop out of
                        // the list.
                        pageNum = 1;
                        getApplayList(pageNum);
                    }
                }
            }
        });

    }

    /**
     * Same paging request as a refresh or load-more, scoped to the current user. The offset is
     * (pageNum - 1) * PAGESIZE, so with a page size of 10, page 2 starts at row 10.
     */
    public void getApplayList(int pageNum) {
        String startdata = String.valueOf((pageNum - 1) * ReqestUrl.PAGESIZE);
        OkHttpUtils.post().url(ReqestUrl.GONGYING_GLLIST_URL)
                .addParams("startdata", startdata)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("id", shareUtils.getToken())//用户id
                .addParams("token", shareUtils.getToken2())//令牌
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The parameter decides, the field is changed: only a failed load-more (page 2 or
                // later) steps back to the page that was last loaded.
                if (pageNum > 1) SupplyManageActivity.this.pageNum--;//加载失败，页码退回
                stopResh();
                ToastUtils.popUpToast("网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                if (ReqestUrl.rebacRequestJson(response, SupplyManageActivity.this) != null) {
                    SupplyManageListEntity supplyManageListEntity = JsonUtils.getObject(response, SupplyManageListEntity.class);
                    if (supplyManageListEntity != null && supplyManageListEntity.code == 200) {
                        if (supplyManageListEntity.data.list != null && supplyManageListEntity.data.list.size() > 0) {
                            setAdpterDates(supplyManageListEntity.data.list);
                        } else {
                            if (SupplyManageActivity.this.pageNum == 1) {
                                //清空之前数据
                                manageAdapter.reshAdapterData();
                            }
                        }
                    } else {
                        // A non-200 reply on a later page also steps the page back, so the next
                        // load-more asks for the same page again.
                        if (pageNum > 1) SupplyManageActivity.this.pageNum--;//加载失败，页码退回
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
                // Runs for every reply, including ones rebacRequestJson rejects, so the indicators
                // never stay spinning.
                stopResh();
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append. A page with fewer than PAGESIZE rows means
     * the server has no more, so the footer switches to no-more-data. The adapter is always given
     * the whole list.
     */
    public void setAdpterDates(List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> datalists) {
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(datalists);
            smartrefresh.finishRefresh();
            if (datalists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(datalists);
            if (datalists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        manageAdapter.setAdapterDatas(applyLists);
    }


    /**
     * Stops both indicators and shows the empty view only when applyLists is empty.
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


    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Re-enables load-more that an earlier short page had disabled, then restarts at page
            // 1.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };


    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {

            // With only page 1 loaded and fewer than PAGESIZE rows, a second page cannot exist, so
            // the footer closes without a request.
            if (pageNum == 1) {
                if (applyLists.size() < ReqestUrl.PAGESIZE) {
                    smartrefresh.finishLoadmoreWithNoMoreData();
                } else {
                    pageNum++;
                    getApplayList(pageNum);
                }
            } else {
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list and delete requests still pending under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);

    }

}
