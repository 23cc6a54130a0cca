/*
 * Supplies fixed option lists for pickers and filters, and converts between validity-period labels
 * and the day counts sent as yxq. The two validity arrays are paired by index, so getYxTimeVlaue
 * and getYxTimeName are inverse lookups over the same positions.
 */
package com.lg.zsb.aginlivehelp.base;

import com.lg.zsb.aginlivehelp.entitys.JsonBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地固定的选项数据
 */
public class ConfigDatas {
    /**
     * 有效期：显示的名称与发送的 yxq 值（天数）按下标一一对应
     */
    private static final String[] YXTIME_NAMES = {"一周", "一个月", "三个月", "六个月", "一年"};
    /**
     * Must keep the same length and order as YXTIME_NAMES; for example "三个月" sits at index 2 and
     * maps to "90".
     */
    private static final String[] YXTIME_VALUES = {"7", "30", "90", "180", "365"};

    /**
     * 信息类型筛选。"不限" and "VIP" are matched by the list screens; any other label means non-VIP.
     * A new list each call, so each screen keeps its own selection.
     */
    public static List<JsonBean> getiSVIP2() {
        List<JsonBean> list = new ArrayList<>();
        String[] names = {"不限", "VIP", "非VIP"};
        for (int i = 0; i < names.length; i++) {
            JsonBean bean = new JsonBean();
            // Ids are the list positions as strings: "0" for 不限, "1" for VIP, "2" for 非VIP.
            bean.setId(String.valueOf(i));
            bean.setName(names[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * 经营模式，选中的名称原样发送
     */
    public static List<String> getJYMS() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList("生产加工", "经销批发", "招商代理", "商业服务", "其他");
    }

    public static List<String> getYXTIME() {
        return Arrays.asList(YXTIME_NAMES);
    }

    /**
     * 有效期名称 -> yxq 值，未知名称返回 ""
     */
    public static String getYxTimeVlaue(String name) {
        // Linear search. A null name matches nothing, because equals is called on the array entry,
        // so the result is "".
        for (int i = 0; i < YXTIME_NAMES.length; i++) {
            if (YXTIME_NAMES[i].equals(name)) {
                return YXTIME_VALUES[i];
            }
        }
        return "";
    }

    /**
     * yxq 值 -> 有效期名称，未知值返回 ""
     */
    public static String getYxTimeName(String value) {
        for (int i = 0; i < YXTIME_VALUES.length; i++) {
            if (YXTIME_VALUES[i].equals(value)) {
                return YXTIME_NAMES[i];
            }
        }
        return "";
    }

    /**
     * 推送时间 "0:00" ... "23:00"，每次同样的顺序和个数
     */
    public static List<String> getTimehOURS() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i + ":00");
        }
        return hours;
    }
}
