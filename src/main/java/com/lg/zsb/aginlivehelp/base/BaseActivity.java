/*
 * Base screen that runs a fixed startup order and owns one reusable loading dialog. onCreate sets
 * the layout from setLayoutId, builds shareUtils, then calls initViews, setLisener and initDatas,
 * so each step can rely on the one before it. The dialog is shown, retitled and hidden through the
 * loading methods and dismissed in onDestroy.
 */
package com.lg.zsb.aginlivehelp.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lg.zsb.aginlivehelp.utils.ShareUtils;

/**
 * 所有页面的基类：setContentView(setLayoutId()) -> initViews() -> setLisener() -> initDatas()
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 标题栏，子类在 initViews 里自己查找
     */
    protected RelativeLayout titlebarview, reback_btn, RIGHT_btn, LEFT_Text_btn, RIGHT_Text_btn;
    protected TextView titleTv, left_Text_tv, right_Text_tv;
    protected ImageView right_imge;
    protected ShareUtils shareUtils;

    /**
     * One dialog per screen, reused by every show; made on the first show.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because views can only be found once the layout is set.
        setContentView(setLayoutId());
        // Created before initViews, which may already read it.
        shareUtils = new ShareUtils(this);
        initViews();
        // Listeners are attached after the views are found and before initDatas starts loading.
        setLisener();
        initDatas();
    }

    protected abstract int setLayoutId();

    protected abstract void initViews();

    protected abstract void setLisener();

    protected abstract void initDatas();

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    /**
     * Shows the dialog or, when it is already up, only changes its text. Does nothing once the
     * screen is closing, because network callbacks may arrive after finish().
     */
    public void showLoadingDialog(String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The text is set on every call, so a second call while the dialog is up only swaps the
        // message and opens no second window.
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框，没有显示时什么也不做
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the window does not leak; later hides find it not showing.
        hideLoadingDialog();
        super.onDestroy();
    }
}
