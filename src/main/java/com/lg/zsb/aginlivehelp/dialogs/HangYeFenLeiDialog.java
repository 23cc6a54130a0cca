/*
 * Shows a full-width bottom dialog whose three RecyclerViews are filled by chained POST requests.
 * onCreate starts getOneFenlei. Its response preselects the first row and calls gettwoFenlei,
 * whose response preselects its own first row and calls getthreeFenlei. Taps on level-one or
 * level-two rows restart the chain from the next level down. The selection state lives in the
 * three adapters, and onClick reads it back through getSelectPostion when the confirm view is
 * pressed.
 */
package com.lg.zsb.aginlivehelp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.HangYeOneAdapter;
import com.lg.zsb.aginlivehelp.adapters.HangYeThreeAdapter;
import com.lg.zsb.aginlivehelp.adapters.HangYeTwoAdapter;
import com.lg.zsb.aginlivehelp.entitys.HangYeOneEntity;
import com.lg.zsb.aginlivehelp.entitys.HangYeThreeEntity;
import com.lg.zsb.aginlivehelp.entitys.HangYeTwoEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Bottom sheet with three linked lists. Picking a level-one item loads level two, and picking a
 * level-two item loads level three. The result reaches hangYeFenLeiClicer only when all three levels
 * have a selection.
 */
public class HangYeFenLeiDialog extends Dialog implements View.OnClickListener {


    /**
     * Constructor context, reused for the layout managers, the adapters and
     * ReqestUrl.rebacRequestJson.
     */
    private Context context;
    private TextView fl_cancle_tv, fl_sure_tv;

    private RecyclerView onefl_recy, twofl_recy, threefl_recy;
    private HangYeOneAdapter oneAdapter;
    private HangYeTwoAdapter twoAdapter;
    private HangYeThreeAdapter threeAdapter;
    /**
     * Public and also set through setHangYeFenLeiClicer; while it is null, the confirm tap does
     * nothing and the dialog stays open.
     */
    public HangYeFenLeiClicer hangYeFenLeiClicer;

    /**
     * Area outside the lists; any touch on it closes the dialog.
     */
    private LinearLayout null_partll;


    public HangYeFenLeiDialog(Context context) {
        super(context, R.style.dialog2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hangyefenlei_view);
        Window dialogWindow = getWindow();
        // Clearing the decor padding and forcing MATCH_PARENT width lets the sheet span the whole
        // screen width, and the bottom gravity anchors it to the screen edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.send_photo_anim_style);


        null_partll = (LinearLayout) findViewById(R.id.null_partll);
        null_partll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on the first touch event, ACTION_DOWN included, and returning true consumes
                // it so nothing underneath reacts.
                dismiss();
                return true;
            }
        });


        onefl_recy = (RecyclerView) findViewById(R.id.onefl_recy);
        onefl_recy.setLayoutManager(new LinearLayoutManager(context));
        oneAdapter = new HangYeOneAdapter(context);
        onefl_recy.setAdapter(oneAdapter);

        twofl_recy = (RecyclerView) findViewById(R.id.twofl_recy);
        twofl_recy.setLayoutManager(new LinearLayoutManager(context));
        twoAdapter = new HangYeTwoAdapter(context);
        twofl_recy.setAdapter(twoAdapter);

        threefl_recy = (RecyclerView) findViewById(R.id.threefl_recy);
        threefl_recy.setLayoutManager(new LinearLayoutManager(context));
        threeAdapter = new HangYeThreeAdapter(context);
        threefl_recy.setAdapter(threeAdapter);

        fl_cancle_tv = (TextView) findViewById(R.id.fl_cancle_tv);
        fl_sure_tv = (TextView) findViewById(R.id.fl_sure_tv);

        // Only fires the first request; the lists fill later, when the callbacks in the three
        // fetch methods run.
        getOneFenlei();
        setOnclicer();

    }


    /**
     * Wires row taps on levels one and two to reload the level below. No listener is set on
     * threeAdapter in this method.
     */
    public void setOnclicer() {
        oneAdapter.setOnItemClicer(new HangYeOneAdapter.OnItemClicer() {
            @Override
            public void selectItem(int postion) {
                // The position indexes the adapter's current list, and the tapped row's xxfl
                // becomes the nav_name parameter of the level-two request.
                HangYeOneEntity.HangYeOneData.HangYeOne one = oneAdapter.getAdapterDatas().get(postion);
                gettwoFenlei(one.xxfl);

            }
        });
        twoAdapter.setOnItemClicer(new HangYeTwoAdapter.OnItemClicer() {
            @Override
            public void selectItem(int postion) {
                HangYeTwoEntity.HangYeTwo hangYeTwo = twoAdapter.getAdapterDatas().get(postion);
                // The tapped level-two row's id is sent as the "name" parameter of the level-three
                // request.
                getthreeFenlei(hangYeTwo.id);

            }
        });

        fl_cancle_tv.setOnClickListener(this);
        fl_sure_tv.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_cancle_tv:
                dismiss();
                break;
            case R.id.fl_sure_tv:
                // Checks the levels in order and toasts only the first missing one.
                // TextUtils.isEmpty is true for both null and "", so either value counts as no
                // selection.
                if (hangYeFenLeiClicer != null) {
                    if (TextUtils.isEmpty(oneAdapter.getSelectPostion())) {
                        ToastUtils.popUpToast("请选择一级分类");
                    } else if (TextUtils.isEmpty(twoAdapter.getSelectPostion())) {
                        ToastUtils.popUpToast("请选择二级分类");
                    } else if (TextUtils.isEmpty(threeAdapter.getSelectPostion())) {
                        ToastUtils.popUpToast("请选择三级分类");
                    } else {
                        // Passes the three getSelectPostion strings in order one, two, three, then
                        // closes the dialog; the listener only ever sees a complete triple.
                        hangYeFenLeiClicer.pushTime(oneAdapter.getSelectPostion(), twoAdapter.getSelectPostion(), threeAdapter.getSelectPostion());
                        dismiss();
                    }
                }


                break;
        }

    }


    public interface HangYeFenLeiClicer {
        void pushTime(String oneName, String twoName, String threeName);
    }

    public void setHangYeFenLeiClicer(HangYeFenLeiClicer hangYeFenLeiClicer) {
        this.hangYeFenLeiClicer = hangYeFenLeiClicer;

    }


    /***
     * 一级分类
     */

    public void getOneFenlei() {


        // POST with no parameters; the request is tagged with this dialog instance.
        OkHttpUtils.post()
                .url(ReqestUrl.HYFL_ONE_URL)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast, and the lists keep whatever they
                        // showed before.
                        ToastUtils.popUpToast("登录异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // result serves only as a null gate; the entity below is parsed from the
                        // raw response, not from result.
                        String result = ReqestUrl.rebacRequestJson(response, context);
                        if (result != null) {

                            HangYeOneEntity oneentity = JsonUtils.getObject(response, HangYeOneEntity.class);
                            if (oneentity != null) {


                                // Only code 200 is handled as success; any other code shows the
                                // server's msg.
                                if (oneentity.code == 200) {
                                    // A null or empty list leaves level one unchanged and sends no
                                    // level-two request.
                                    if (oneentity.data.mlist != null && oneentity.data.mlist.size() > 0) {
                                        // The first row is marked selected before the list reaches
                                        // the adapter, so it shows as chosen. For a list [A, B], A
                                        // is selected and gettwoFenlei(A.xxfl) is sent.
                                        oneentity.data.mlist.get(0).setSelect(true);
                                        gettwoFenlei(oneentity.data.mlist.get(0).xxfl);
                                        oneAdapter.setAdapterDatas(oneentity.data.mlist);
                                    }


                                } else {
                                    ToastUtils.popUpToast(oneentity.msg);
                                }
                            }
                        }
                    }
                });


    }


    /***
     *  二级分类
     * @param xxfl
     */


    public void gettwoFenlei(String xxfl) {


        // Sends xxfl as nav_name. It is called both from the level-one response and from level-one
        // row taps.
        OkHttpUtils.post()
                .url(ReqestUrl.HYFL_two_URL)
                .addParams("nav_name", xxfl)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("登录异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String result = ReqestUrl.rebacRequestJson(response, context);
                        if (result != null) {

                            HangYeTwoEntity twoentity = JsonUtils.getObject(response, HangYeTwoEntity.class);
                            if (twoentity != null) {


                                if (twoentity.code == 200) {
                                    // With rows present, the first row is selected and shown, then
                                    // its id starts the level-three request, which keeps levels
                                    // two and three consistent.
                                    if (twoentity.data != null && twoentity.data.size() > 0) {
                                        twoentity.data.get(0).setSelect(true);
                                        twoAdapter.setAdapterDatas(twoentity.data);
                                        getthreeFenlei(twoentity.data.get(0).id);
                                    } else {
                                        // When the list is empty, reshAdapterDatas is called on
                                        // the level-two adapter, and no level-three request is
                                        // sent.
                                        twoAdapter.reshAdapterDatas();

                                    }


                                } else {
                                    ToastUtils.popUpToast(twoentity.msg);
                                }
                            }
                        }
                    }
                });


    }


    /***
     *  三级分类
     * @param id
     */


    public void getthreeFenlei(String id) {


        // Last link of the chain: it sends id as "name" and, unlike the other two levels,
        // preselects no row in the response.
        OkHttpUtils.post()
                .url(ReqestUrl.HYFL_three_URL)
                .addParams("name", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("登录异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String result = ReqestUrl.rebacRequestJson(response, context);
                        if (result != null) {

                            HangYeThreeEntity threeentity = JsonUtils.getObject(response, HangYeThreeEntity.class);
                            if (threeentity != null) {


                                if (threeentity.code == 200) {
                                    if (threeentity.data != null && threeentity.data.size() > 0) {
                                        threeAdapter.setAdapterDatas(threeentity.data);

                                    } else {
                                        // When the list is empty, reshAdapterDatas is called on
                                        // the level-three adapter.
                                        threeAdapter.reshAdapterDatas();

                                    }
                                } else {
                                    ToastUtils.popUpToast(threeentity.msg);
                                }
                            }
                        }
                    }
                });


    }


}
