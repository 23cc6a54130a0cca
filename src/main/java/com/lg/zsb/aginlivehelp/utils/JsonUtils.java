/*
 * Shares one Gson instance for all parsing; any parse failure reaches the caller as a null result.
 */
package com.lg.zsb.aginlivehelp.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static Gson gson = new Gson();

    /**
     * json 转实体，解析失败返回 null
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
