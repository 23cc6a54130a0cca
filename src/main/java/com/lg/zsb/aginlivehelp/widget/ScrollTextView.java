/*
 * Text view that cycles through titles, sliding each new one up from below. The runnable shows the
 * title at index, animates it, advances index and posts itself again after SCROLL_DELAY. The loop
 * keeps running until stopScroll removes it.
 */
package com.lg.zsb.aginlivehelp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.List;

/**
 * 首页公告：每隔几秒从下往上换一条标题
 */
public class ScrollTextView extends TextView {
    private static final int SCROLL_DELAY = 3000;
    /**
     * The caller's own list, read on every step, so titles it adds later are shown too.
     */
    private List<String> list;
    private int index = 0;

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // An empty or unset list ends the loop; startScroll must be called again to resume it.
            if (list == null || list.size() == 0) {
                return;
            }
            // Wraps index back into range even if the list shrank; with 3 titles, index 3 becomes
            // 0.
            index = index % list.size();
            setText(list.get(index));
            // Starts one view-height below and slides into place over 500 ms.
            TranslateAnimation animation = new TranslateAnimation(0, 0, getHeight(), 0);
            animation.setDuration(500);
            startAnimation(animation);
            index++;
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * 开始滚动；再次调用时重新开始，不会叠加
     */
    public void startScroll() {
        removeCallbacks(scrollRunnable);
        post(scrollRunnable);
    }

    /**
     * 停止滚动，没开始时也可调用
     */
    public void stopScroll() {
        removeCallbacks(scrollRunnable);
    }
}
