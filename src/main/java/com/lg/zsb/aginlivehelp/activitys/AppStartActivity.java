/*
 * Shows a splash layout, then opens MainActivity after 800 ms and closes itself. initViews either
 * finishes at once, when the activity was only brought back to the front, or posts message 100
 * with a delay. WelcomeHandler holds the activity weakly and, when the message arrives, navigates
 * only if the activity still exists and is not finishing.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lg.zsb.aginlivehelp.MainActivity;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;

import java.lang.ref.WeakReference;

public class AppStartActivity extends BaseActivity {
    private ImageView appstart_img;
    private final WelcomeHandler handler = new WelcomeHandler(this);

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // This flag is set when an existing activity was brought to the front rather than freshly
        // started, so finishing here skips a second splash.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The code 100 must match the check in handleMessage, or the activity would finish without
        // opening MainActivity.
        handler.sendEmptyMessageDelayed(100, 800);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_appstart;
    }

    @Override
    protected void setLisener() {

    }

    private class WelcomeHandler extends Handler {
        /**
         * A weak reference lets the queued delayed message avoid keeping a destroyed activity
         * alive.
         */
        private final WeakReference<AppStartActivity> reference;

        public WelcomeHandler(AppStartActivity activity) {
            reference = new WeakReference<AppStartActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppStartActivity activity = reference.get();
            // Skips everything if the activity was collected or is already finishing, for example
            // after the user backed out during the 800 ms wait.
            if (activity != null && !activity.isFinishing()) {
                if(msg.what==100){
                    startActivity(new Intent(AppStartActivity.this, MainActivity.class));
                }
                // Runs for any message code, but only code 100 also opens MainActivity.
                activity.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
