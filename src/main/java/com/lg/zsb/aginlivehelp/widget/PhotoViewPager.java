/*
 * ViewPager for full-size pictures. A failing touch intercept counts as not intercepted, so the
 * gesture goes on to the child view instead of crashing.
 */
package com.lg.zsb.aginlivehelp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 查看大图用的 ViewPager
 */
public class PhotoViewPager extends ViewPager {

    /**
     * Only the XML-inflation constructor exists, so this view must be created from a layout.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-touch can throw "pointerIndex out of range" here; the event is then just not
        // intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
