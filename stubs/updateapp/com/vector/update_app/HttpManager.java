// Stand-in for the com.vector update_app library: the network the app hands to UpdateAppManager
// (the update check and the apk download). Callbacks are expected on the main thread.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {

    /**
     * 异步 GET，params 放在地址的查询串里
     */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /**
     * 下载到 path/fileName
     */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {

        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {

        /**
         * progress 为 0 到 1
         */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
