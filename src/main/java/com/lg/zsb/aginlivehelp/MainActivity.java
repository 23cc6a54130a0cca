/*
 * Hosts the app's main screen: a bottom bar that switches between a home fragment and a mine
 * fragment, plus an entry that opens one of two subscription screens or the login screen. The
 * BaseActivity overrides supply the layout, the view lookups, the listeners and the initial data.
 * setLisener and setMenuSelect use the views found in initViews, so those lookups must come first.
 * Every onResume fetches the city lists and the disclaimer text again, saves them into shareUtils
 * and checks for a newer app version. Back presses are intercepted, so leaving the screen takes
 * two presses within three seconds.
 */
package com.lg.zsb.aginlivehelp;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiSubscribeActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiSubscribeDetailActivity;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.dialogs.UserXieYiDialog;
import com.lg.zsb.aginlivehelp.entitys.ListCityEntity;
import com.lg.zsb.aginlivehelp.entitys.LoginEntity;
import com.lg.zsb.aginlivehelp.fragments.HomeFragment;
import com.lg.zsb.aginlivehelp.fragments.MineFragment;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.lg.zsb.aginlivehelp.utils.UpdateAppHttpUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned the current instance in initViews, so other classes can reach this activity through
     * the static field.
     */
    public static MainActivity mainActivity;

    private LinearLayout main_sjdy_ll;
    private LinearLayout main_home_ll;
    private LinearLayout main_mine_ll;
    private ImageView main_home_img;
    private ImageView main_mine_img;
    private TextView main_home_tv;
    private TextView main_mine_tv;

    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private UserXieYiDialog xieYiDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        mainActivity = this;

        main_sjdy_ll = findViewById(R.id.main_sjdy_ll);
        main_home_ll = findViewById(R.id.main_home_ll);
        main_mine_ll = findViewById(R.id.main_mine_ll);
        main_home_img = findViewById(R.id.main_home_img);
        main_mine_img = findViewById(R.id.main_mine_img);
        main_home_tv = findViewById(R.id.main_home_tv);
        main_mine_tv = findViewById(R.id.main_mine_tv);
    }

    @Override
    protected void setLisener() {
        main_home_ll.setOnClickListener(this);
        main_mine_ll.setOnClickListener(this);
        main_sjdy_ll.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        initFragments();
        // If the user chooses cancel in the agreement dialog, the activity finishes. The confirm
        // callback does nothing here.
        xieYiDialog = new UserXieYiDialog(this);
        xieYiDialog.show();
        xieYiDialog.setOnItemClickLicener(new UserXieYiDialog.OnItemClickLicener() {
            @Override
            public void isCancle() {
                MainActivity.this.finish();
            }

            @Override
            public void isSure() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_home_ll:
                setCurrentFragment(0);
                break;
            case R.id.main_sjdy_ll:
                // The subscription entry requires getIsFirstRunning() to return true. A stored
                // getIsDingYue() of exactly "1" opens the detail screen, and any other value,
                // including null, opens the subscribe screen. If the check fails, the login screen
                // opens instead.
                if (shareUtils.getIsFirstRunning()) {
                    if ("1".equals(shareUtils.getIsDingYue())) {
                        startActivity(new Intent(this, ShangJiSubscribeDetailActivity.class));
                    } else {
                        startActivity(new Intent(this, ShangJiSubscribeActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.main_mine_ll:
                // The mine tab uses the same check. When it fails, the currently shown fragment
                // stays visible and the login screen opens.
                if (shareUtils.getIsFirstRunning()) {
                    setCurrentFragment(1);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();

        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // Both fragments are added to the same container in one transaction and kept for the life
        // of the activity. Switching later only shows and hides them, so each one keeps its views
        // and state.
        fragmentManager.beginTransaction()
                .add(R.id.contentContainer, homeFragment)
                .add(R.id.contentContainer, mineFragment)
                .commit();
        setCurrentFragment(0);

    }

    /**
     * 改变Fragment显示
     *
     * @param index
     */
    public void setCurrentFragment(int index) {
        // Only 0 (home) and 1 (mine) are handled. Any other index changes neither the menu nor the
        // fragments.
        switch (index) {
            case 0:
                setMenuSelect(index);
                fragmentManager.beginTransaction()
                        .show(homeFragment)
                        .hide(mineFragment)
                        .commit();
                break;
            case 1:
                setMenuSelect(index);
                fragmentManager.beginTransaction()
                        .show(mineFragment)
                        .hide(homeFragment)
                        .commit();
                break;
        }
    }

    public void setMenuSelect(int index) {
        // Both tabs are first reset to their off icons and tv_color3 text, so afterwards exactly
        // one tab is green. An index other than 0 or 1 leaves both tabs off.
        setMenuNomarl();

        switch (index) {
            case 0:
                main_home_img.setImageResource(R.mipmap.home_on_icon);
                main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.green));
                break;
            case 1:
                main_mine_img.setImageResource(R.mipmap.mine_on_icon);
                main_mine_tv.setTextColor(ContextCompat.getColor(this, R.color.green));
                break;
        }

    }

    public void setMenuNomarl(){
        main_home_img.setImageResource(R.mipmap.home_off_icon);
        main_mine_img.setImageResource(R.mipmap.mine_off_icon);
        main_home_tv.setTextColor(ContextCompat.getColor(this, R.color.tv_color3));
        main_mine_tv.setTextColor(ContextCompat.getColor(this, R.color.tv_color3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These calls run on every resume, including a return from the login or subscription
        // screens, so all four requests repeat each time.
        getLISTCITY();
        getAllCITY();
        getMzsm();
        updateVersion();
    }

    public void getLISTCITY() {
        // The loading dialog is only shown here, but the response handlers of getAllCITY and
        // getMzsm also hide it. Whichever request answers first can therefore close it.
        showLoadingDialog("正在初始化数据...");
        OkHttpUtils.post().url(ReqestUrl.LISTCITY_URL)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // When rebacRequestJson returns null, nothing is stored. Otherwise the raw
                        // response, not the returned json, is parsed and saved, and only when its
                        // code is 200.
                        String json = ReqestUrl.rebacRequestJson(response, MainActivity.this);
                        if (json != null) {
                            ListCityEntity listCityEntity = JsonUtils.getObject(response, ListCityEntity.class);
                            if (listCityEntity != null && listCityEntity.code == 200) {
                                shareUtils.setListCityJson(response);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the dialog closes and the city list saved earlier
                        // in shareUtils is left unchanged.
                        hideLoadingDialog();
                    }
                });
    }

    public void getAllCITY() {
        OkHttpUtils.post().url(ReqestUrl.ALLCITY_URL)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String json = ReqestUrl.rebacRequestJson(response, MainActivity.this);
                        if (json != null) {
                            // Uses the same checks as getLISTCITY but stores the result through
                            // setALLCityJson. A failed request is ignored and leaves the stored
                            // value as it was.
                            ListCityEntity listCityEntity = JsonUtils.getObject(response, ListCityEntity.class);
                            if (listCityEntity != null && listCityEntity.code == 200) {
                                shareUtils.setALLCityJson(response);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    public void getMzsm() {
        OkHttpUtils.post().url(ReqestUrl.MZSMJK_URL)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String json = ReqestUrl.rebacRequestJson(response, MainActivity.this);
                        if (json != null) {
                            // The response is parsed as a LoginEntity, and only the disclaimer
                            // text in data.mianze is kept.
                            LoginEntity loginEntity = JsonUtils.getObject(response, LoginEntity.class);
                            if (loginEntity != null && loginEntity.code == 200) {
                                shareUtils.setMZSM(loginEntity.data.mianze);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 检查更新版本
     */
    public void updateVersion() {
        //检查APP更新
        final UpdateAppManager builder = new UpdateAppManager.Builder()
                .setActivity(this)
                .setHttpManager(new UpdateAppHttpUtil())
                .dismissNotificationProgress()
                .setUpdateUrl(ReqestUrl.UPDATEVERSION_URL)
                .setTopPic(R.mipmap.top_5)
                .setThemeColor(ContextCompat.getColor(this, R.color.green))
                .build();

        //检查更新
        builder.checkNewApp(new UpdateCallback() {
            /**
             * 服务器版本与本地版本不同时弹出更新对话框
             */
            @Override
            protected void hasNewApp(UpdateAppBean updateAppBean, UpdateAppManager updateAppManager) {
                String versionName = SysUtils.getVersionName(MainActivity.this);
                // Version names are compared as strings, not by order. With a local "1.2.3", a
                // server value of "1.2.4" or "1.2.2" both show the dialog, and only an identical
                // string shows nothing.
                if (!versionName.equals(updateAppBean.getNewVersion())) {
                    updateAppManager.showDialogFragment();
                }
            }

            @Override
            protected void noNewApp(String error) {
                super.noNewApp(error);
            }
        });
    }

    /**
     * 再按一次退出应用
     */
    private long previousBack = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // previousBack starts at 0, so the first press always shows the toast. For example, a
            // press at 10000 ms is recorded. A second press at 12500 ms is 2500 ms later, within
            // 3000, so the activity finishes. A press at 14000 ms would instead be 4000 ms later,
            // so it restarts the window and shows the toast again.
            if ((System.currentTimeMillis() - previousBack) <= 3000) {
                finish();
            } else {
                previousBack = System.currentTimeMillis();
                ToastUtils.popUpToast("再按一次退出应用");
            }
            // The back-key ACTION_DOWN is always consumed, whether it finishes the activity or
            // only shows the toast, so the default back handling never sees it.
            return true;
        }
        // All other keys and key actions go through the normal dispatch.
        return super.dispatchKeyEvent(event);
    }
}
