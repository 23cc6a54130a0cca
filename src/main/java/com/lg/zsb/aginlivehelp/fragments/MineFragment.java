/*
 * Shows the signed-in user's profile page: the name, the VIP badge, the company line and a grid of
 * entries that open the supply, purchase, message, favourites, subscription, profile and settings
 * screens. initViews looks up every view and styles the title bar, setLisener sends every entry to
 * the one onClick switch, and onResume may refresh the header from the user-info endpoint.
 * Credentials are read from the shared shareUtils store, and fields from the response are written
 * back to it. Logging out clears that store and hands control to the login screen.
 */
package com.lg.zsb.aginlivehelp.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.MainActivity;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.LiuYanManageActivity;
import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.activitys.MyCollectionActivity;
import com.lg.zsb.aginlivehelp.activitys.PersonMsgActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouManageActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouSendActivity;
import com.lg.zsb.aginlivehelp.activitys.SetingActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiSubscribeDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyManageActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplySendActivity;
import com.lg.zsb.aginlivehelp.base.BaseFragment;
import com.lg.zsb.aginlivehelp.dialogs.NoticeMessgeDialog;
import com.lg.zsb.aginlivehelp.entitys.LoginEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 描述: 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    //个人信息
    private LinearLayout mine_GRXX_ll;
    //公司信息
    private LinearLayout mine_Gsxx_ll;
    //供应发布
    private LinearLayout mine_GYFB_ll;
    //供应管理
    private TextView mine_GYGL_tv;
    //求购发布
    private LinearLayout mine_QGFB_ll;
    //求购管理
    private TextView mine_QGGL_tv;
    //留言管理
    private TextView mine_LYGL_tv;
    //我的收藏
    private TextView mine_WDSC_tv;
    private Button exit_btn;
    private RelativeLayout mine_setting_rel;
    private RelativeLayout mine_title_rel;
    /**
     * Entry that opens ShangJiSubscribeDetailActivity; it is registered in setLisener and handled
     * in onClick like the other entries.
     */
    private TextView mine_SJDY_tv;
    //用户名
    private TextView username_tv;
    //会员等级
    private TextView VIP_LEVE_TV;
    //公司名称
    private TextView mine_zhiwei_tv;
    //资料修改
    private TextView mine_ZLXG_tv;
    //用户头像
    public ImageView user_photo;

    /**
     * Layout whose ids all of the findViewById calls below rely on; any id renamed there must be
     * renamed here too.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        // getView() must already return the inflated layout here, because every lookup in this
        // method goes through it.
        mine_title_rel = getView().findViewById(R.id.mine_title_rel);
        // Styles the status bar with dark icons and passes mine_title_rel as the title bar, so the
        // header is laid out against the status bar instead of under it.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(mine_title_rel)
                .statusBarDarkFont(true, 0.1f)
                .init();
        mine_setting_rel = getView().findViewById(R.id.mine_setting_rel);
        exit_btn = getView().findViewById(R.id.exit_btn);
        user_photo = getView().findViewById(R.id.user_photo);
        // Loads the avatar as a circle from a remote image, passing a local mipmap resource
        // alongside it; the header never replaces this image with anything from the user-info
        // response.
        PicUtils.showImageViewToCircle(activity, R.mipmap.photo_icon, "https://www.service-host.example/Public/mobile/images/people.png"
                , user_photo);
        mine_GRXX_ll = getView().findViewById(R.id.mine_GRXX_ll);
        mine_Gsxx_ll = getView().findViewById(R.id.mine_Gsxx_ll);
        mine_GYFB_ll = getView().findViewById(R.id.mine_GYFB_ll);
        mine_QGFB_ll = getView().findViewById(R.id.mine_QGFB_ll);
        mine_GYGL_tv = getView().findViewById(R.id.mine_GYGL_tv);
        mine_QGGL_tv = getView().findViewById(R.id.mine_QGGL_tv);
        mine_LYGL_tv = getView().findViewById(R.id.mine_LYGL_tv);
        mine_WDSC_tv = getView().findViewById(R.id.mine_WDSC_tv);
        mine_SJDY_tv = getView().findViewById(R.id.mine_SJDY_tv);
        username_tv = getView().findViewById(R.id.username_tv);
        VIP_LEVE_TV = getView().findViewById(R.id.VIP_LEVE_TV);
        mine_zhiwei_tv = getView().findViewById(R.id.mine_zhiwei_tv);
        mine_ZLXG_tv = getView().findViewById(R.id.mine_ZLXG_tv);
    }

    /**
     * Every clickable view registers this fragment as its listener, so a new entry needs both a
     * line here and a matching case in onClick.
     */
    @Override
    protected void setLisener() {
        exit_btn.setOnClickListener(this);
        mine_GRXX_ll.setOnClickListener(this);
        mine_Gsxx_ll.setOnClickListener(this);
        mine_GYFB_ll.setOnClickListener(this);
        mine_QGFB_ll.setOnClickListener(this);
        mine_GYGL_tv.setOnClickListener(this);
        mine_QGGL_tv.setOnClickListener(this);
        mine_LYGL_tv.setOnClickListener(this);
        mine_WDSC_tv.setOnClickListener(this);
        mine_ZLXG_tv.setOnClickListener(this);
        mine_SJDY_tv.setOnClickListener(this);
        mine_setting_rel.setOnClickListener(this);
    }

    /**
     * Left empty because the header data is loaded in onResume, not once at setup.
     */
    @Override
    protected void initDatas() {

    }

    /**
     * Dispatches on the clicked view's id; most cases only start an activity from the host
     * activity, and ids with no case are ignored.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.exit_btn://退出登录
                // The logout choice is confirmed in a dialog, and nothing is cleared unless the
                // user confirms.
                NoticeMessgeDialog noticeMessgeDialog = new NoticeMessgeDialog(activity);
                noticeMessgeDialog.show();
                noticeMessgeDialog.setNoticeTv("您确定要退出程序吗？");
                noticeMessgeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        shareUtils.clearUserInfo();
                        if (activity != null) {
                            ((MainActivity) activity).setCurrentFragment(0);
                        }
                        startActivity(new Intent(activity, LoginActivity.class));
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.mine_QGGL_tv:
                intent = new Intent(activity, QiuGouManageActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_GYGL_tv:
                intent = new Intent(activity, SupplyManageActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_LYGL_tv://留言
                intent = new Intent(activity, LiuYanManageActivity.class);
                startActivity(intent);
                break;
            // Personal info and the edit-profile link open the same screen with no extras.
            case R.id.mine_GRXX_ll:
            case R.id.mine_ZLXG_tv:
                intent = new Intent(activity, PersonMsgActivity.class);
                startActivity(intent);
                break;
            // Same screen as personal info; the "flag" extra set to "GS" is what tells it apart.
            case R.id.mine_Gsxx_ll:
                intent = new Intent(activity, PersonMsgActivity.class);
                intent.putExtra("flag", "GS");
                startActivity(intent);
                break;
            case R.id.mine_WDSC_tv:
                intent = new Intent(activity, MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_SJDY_tv:
                intent = new Intent(activity, ShangJiSubscribeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_GYFB_ll:
                intent = new Intent(activity, SupplySendActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_QGFB_ll:
                intent = new Intent(activity, QiuGouSendActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_setting_rel:
                intent = new Intent(activity, SetingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on every resume, but the request is sent only while shareUtils.getIsFirstRunning()
     * returns true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shareUtils.getIsFirstRunning()) {
            getUserInfo();
        }
    }

    /**
     * 描述; 获取个人用户相关信息
     */
    public void getUserInfo() {
        // The value from getToken() is sent as "id" and the value from getToken2() as "token"; the
        // endpoint expects exactly this pairing.
        String token = shareUtils.getToken();
        String token2 = shareUtils.getToken2();
        // The request is tagged with this fragment, which ties the call to this fragment for the
        // client.
        OkHttpUtils.post().url(ReqestUrl.USERINFO_URL)
                .addParams("id", token)
                .addParams("token", token2)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null result from rebacRequestJson is treated as a login-state failure
                        // and gives the relogin toast; any other result is parsed as a
                        // LoginEntity.
                        if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                            LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                            if (entity != null) {
                                // Only code 200 updates the stored data and the header; any other
                                // code shows the server's msg.
                                if (entity.code == 200) {
                                    //  保存会员信息
                                    shareUtils.setHym(entity.data.hym);
                                    shareUtils.setHylx(entity.data.hylx);
                                    shareUtils.setHylevel(entity.data.hylevel);
                                    shareUtils.setIsDingYue(entity.data.is_dingyue);
                                    // Shows the display name and falls back to hym when name is
                                    // empty or null.
                                    if (TextUtils.isEmpty(entity.data.name)) {
                                        username_tv.setText(entity.data.hym);
                                    } else {
                                        username_tv.setText(entity.data.name);
                                    }
                                    // The member type string itself is passed to setIsVip, as it
                                    // is to setHylx above.
                                    shareUtils.setIsVip(entity.data.hylx);
                                    // Only the exact string "VIP" shows the badge, built from the
                                    // level: hylx "VIP" with hylevel 3 shows "VIP3". Any other
                                    // type hides the badge and removes it from the layout.
                                    if ("VIP".equals(entity.data.hylx)) {
                                        VIP_LEVE_TV.setVisibility(View.VISIBLE);
                                        VIP_LEVE_TV.setText("VIP" + entity.data.hylevel);
                                    } else {
                                        VIP_LEVE_TV.setVisibility(View.GONE);
                                    }
                                    // An empty company name sets the text to "" rather than
                                    // skipping it, so a reused view never keeps a name from an
                                    // earlier response.
                                    if (TextUtils.isEmpty(entity.data.gsname)) {
                                        mine_zhiwei_tv.setText("");
                                    } else {
                                        mine_zhiwei_tv.setText(entity.data.gsname);
                                    }
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        } else {
                            ToastUtils.popUpToast("账号登录异常，请重新登录！");
                        }
                    }
                });

    }
}
