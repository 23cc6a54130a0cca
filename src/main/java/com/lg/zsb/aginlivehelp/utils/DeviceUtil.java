/*
 * Wraps the single secure-settings lookup that returns the device's ANDROID_ID string.
 */
package com.lg.zsb.aginlivehelp.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    /**
     * 设备 ANDROID_ID，作为 mac_id 发送
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
