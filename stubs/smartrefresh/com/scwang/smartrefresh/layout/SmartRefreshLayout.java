// Stand-in for the com.scwang.smartrefresh library: the layout that holds one content view (a list).
// A drag down while the content is at its top calls onRefresh; a drag up at its end, or a list
// scrolled to its end, calls onLoadmore. No header or footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing, loading, noMoreData;
    private boolean atTop, atEnd;//按下时内容是否在顶部/底部
    private float downY;
    private final float pullDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 48 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadmore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                atTop = !content.canScrollVertically(-1);
                atEnd = !content.canScrollVertically(1);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dy = ev.getY() - downY;
                // A refresh starts during the move, as soon as the finger is 48dp below where it
                // went down, and no header is pulled; the library's layout starts it only when a
                // header pulled far enough is released.
                if (atTop && dy > pullDistance) {
                    atTop = false;
                    refresh();
                } else if (atEnd && dy < -pullDistance) {
                    atEnd = false;
                    loadmore();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void refresh() {
        if (refreshListener != null && !refreshing) {
            refreshing = true;
            refreshListener.onRefresh(this);
        }
    }

    private void loadmore() {
        if (loadmoreListener != null && !loading && !refreshing && !noMoreData) {
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void autoRefresh() {
        //页面常在设置监听之前调用,所以延后执行
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void finishRefresh() {
        // This only clears the flag, while the library's layout also animates its header closed.
        refreshing = false;
    }

    @Override
    public void finishLoadmore() {
        loading = false;
    }

    @Override
    public void finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
    }
}
