/*
 * Typed wrapper over the app's default SharedPreferences: each setter commits one key at once, and
 * each getter reads it back with a default of false or "". Instances hold no state of their own,
 * so any number of them made from any Context see the same values. clearUserInfo resets the
 * session fields together.
 */
package com.lg.zsb.aginlivehelp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ShareUtils {
    private SharedPreferences pref;

    public ShareUtils(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public void setIsFirstRunning(boolean value) {
        // commit writes to disk synchronously on the calling thread and its boolean result is
        // dropped; every setter below works the same way.
        pref.edit().putBoolean("FIRST_RUN", value).commit();
    }

    public boolean getIsFirstRunning() {
        // Defaults to false, so a device that never stored the flag reads the same as one that was
        // logged out.
        return pref.getBoolean("FIRST_RUN", false);
    }

    public void setToken(String value) {
        pref.edit().putString("token", value).commit();
    }

    public String getToken() {
        // "" comes back both when no token was ever saved and after it was cleared.
        return pref.getString("token", "");
    }

    public void setToken2(String value) {
        pref.edit().putString("token2", value).commit();
    }

    public String getToken2() {
        return pref.getString("token2", "");
    }

    public void setPassWrod(String value) {
        pref.edit().putString("PassWrod", value).commit();
    }

    public String getPassWrod() {
        return pref.getString("PassWrod", "");
    }

    public void setUserName(String value) {
        pref.edit().putString("UserName", value).commit();
    }

    public String getUserName() {
        return pref.getString("UserName", "");
    }

    public void setHym(String value) {
        pref.edit().putString("Hym", value).commit();
    }

    public String getHym() {
        return pref.getString("Hym", "");
    }

    public void setIsVip(String value) {
        pref.edit().putString("IsVip", value).commit();
    }

    public String getIsVip() {
        return pref.getString("IsVip", "");
    }
    public void setHylx(String value) {
        pref.edit().putString("Hylx", value).commit();
    }

    public String getHylx() {
        return pref.getString("Hylx", "");
    }

    public void setHylevel(String value) {
        pref.edit().putString("Hylevel", value).commit();
    }

    public String getHylevel() {
        return pref.getString("Hylevel", "");
    }

    public void setIsDingYue(String value) {
        pref.edit().putString("is_dingyue", value).commit();
    }

    public String getIsDingYue() {
        return pref.getString("is_dingyue", "");
    }
    public void setIsDingYueOpen(String value) {
        pref.edit().putString("is_dingyue_open", value).commit();
    }

    public String getIsDingYueOpen() {
        return pref.getString("is_dingyue_open", "");
    }

    public void setMZSM(String value) {
        // Stored under "tMZSM", the key gettMZSM reads, not one matching the setter's name; both
        // methods must keep this key in step.
        pref.edit().putString("tMZSM", value).commit();
    }

    public String gettMZSM() {
        return pref.getString("tMZSM", "");
    }

    public void setListCityJson(String value) {//列表城市选择
        pref.edit().putString("ListCityJson", value).commit();
    }

    public String getListCityJson() {
        return pref.getString("ListCityJson", "");
    }
    public void setListCityBXJson(String value) {//列表城市选择 不选择行业
        pref.edit().putString("ListBXCityJson", value).commit();
    }

    public String getListCityBXJson() {
        return pref.getString("ListBXCityJson", "");
    }

    public void setALLCityJson(String value) {//全部城市
        pref.edit().putString("ALLCityJson", value).commit();
    }

    public String getALLCityJson() {
        return pref.getString("ALLCityJson", "");
    }

    public void setVIPPAY(String value) {//VIP 付费 url
        pref.edit().putString("VIPPAY", value).commit();
    }

    public String getVIPPAY() {
        return pref.getString("VIPPAY", "");
    }


    public void clearUserInfo(){
        // Nine separate commits, one per field; PassWrod, UserName, the MZSM text, the city JSON
        // strings and is_dingyue_open are not touched, so they survive a logout done through this
        // method.
        setToken("");
        setToken2("");
        setIsFirstRunning(false);
        setIsDingYue("");
        setHylevel("");
        setHylx("");
        setIsVip("");
        setHym("");
        setVIPPAY("");
    }

}
