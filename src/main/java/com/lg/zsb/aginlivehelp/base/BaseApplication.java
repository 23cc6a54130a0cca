/*
 * Stores the application as a global Context when it starts and initialises MyToast with it before
 * any screen runs.
 */
package com.lg.zsb.aginlivehelp.base;

import android.app.Application;
import android.content.Context;

import es.dmoral.toasty.MyToast;

public class BaseApplication extends Application {
    /**
     * 全局 Context，ToastUtils 用它弹出提示
     */
    public static Context myAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        myAppContext = this;
        MyToast.init(this);
    }
}
