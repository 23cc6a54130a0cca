/*
 * Small system helpers: hiding the soft keyboard, reading the app's version name, and turning null
 * strings into empty ones.
 */
package com.lg.zsb.aginlivehelp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SysUtils {

    /**
     * 关闭软键盘，键盘没打开时什么也不做
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token, so the keyboard
            // can be hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 当前版本名，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is normally always found, but the checked exception must still
            // be caught.
            return "";
        }
    }

    /**
     * null 转成 ""，其它原样返回（表单参数不能为 null）
     */
    public static String panduNull(String value) {
        return value == null ? "" : value;
    }
}
