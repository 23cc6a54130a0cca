/*
 * Adapts the update library's HttpManager to OkHttpUtils. A version check is a GET whose body
 * string is passed back. An apk download is a GET written to path/fileName, with progress
 * forwarded along the way. On both paths, errors reach the library only as the exception message.
 */
package com.lg.zsb.aginlivehelp.utils;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * 版本更新用的网络请求，走 OkHttpUtils
 */
public class UpdateAppHttpUtil implements HttpManager {

    /**
     * 检查版本
     */
    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // params go out as query parameters of the GET, and the response body is handed to the
        // callback unchanged.
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callBack.onResponse(response);
                    }
                });
    }

    /**
     * 下载新版本的 apk
     */
    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // The superclass call runs before forwarding, so FileCallBack's own
                        // progress handling still happens.
                        super.inProgress(progress, total, id);
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e.getMessage() may be null, and the library receives it as it is.
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onResponse(response);
                    }
                });
    }
}
