// Stand-in for the com.vector update_app library: reads the update check's JSON
// ({"update":"Yes"|"No","new_version","apk_file_url","update_log"}) and reports the outcome.
package com.vector.update_app;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateCallback {

    /**
     * 解析服务器返回的 json，格式不对时返回 null
     */
    protected UpdateAppBean parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            UpdateAppBean updateAppBean = new UpdateAppBean();
            // Only these four keys are read here, while the library's parser also reads others
            // such as constraint, new_md5 and target_size.
            updateAppBean.update = "Yes".equals(jsonObject.optString("update"));
            updateAppBean.newVersion = jsonObject.optString("new_version");
            updateAppBean.apkFileUrl = jsonObject.optString("apk_file_url");
            updateAppBean.updateLog = jsonObject.optString("update_log");
            return updateAppBean;
        } catch (JSONException e) {
            return null;
        }
    }

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    /**
     * 没有新版本或检查失败
     */
    protected void noNewApp(String error) {
    }
}
