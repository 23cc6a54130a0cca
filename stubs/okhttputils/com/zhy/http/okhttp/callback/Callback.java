// Stand-in for the com.zhy okhttputils library: the callback base. parseNetworkResponse runs on
// the network thread; onError, onResponse and inProgress run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * There are no onBefore or onAfter hooks here, unlike the okhttputils Callback.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * 下载进度，progress 为 0 到 1
     */
    public void inProgress(float progress, long total, int id) {
    }
}
