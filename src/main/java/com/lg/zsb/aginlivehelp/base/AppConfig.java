/*
 * Holds the WeChat app id; the share and pay code read the same value through two names.
 */
package com.lg.zsb.aginlivehelp.base;

public class AppConfig {
    /**
     * 微信 AppID（分享用）。Placeholder: it must equal the appid the pay server returns.
     */
    public static final String APPID = "wx0000000000000000";
    /**
     * 微信 AppID（支付用），the same app as APPID
     */
    public static final String app_id = APPID;
}
