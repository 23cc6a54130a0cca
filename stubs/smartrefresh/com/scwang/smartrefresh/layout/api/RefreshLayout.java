// Stand-in for the com.scwang.smartrefresh library: the refresh layout interface, with the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /**
     * The library's interface returns the RefreshLayout from these calls for chaining, but this
     * stub returns void.
     */
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Calls onRefresh once the current work on the main thread is done. */
    void autoRefresh();

    void finishRefresh();

    void finishLoadmore();

    /** Ends loading and calls onLoadmore no more until resetNoMoreData. */
    void finishLoadmoreWithNoMoreData();

    void resetNoMoreData();
}
