/*
 * Provides a ViewPager whose swipe paging can be switched off. Paging stays disabled until
 * setPagingEnabled(true) is called.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeViewMainActivityPager extends ViewPager {

    private boolean enabled = false;

    public SwipeViewMainActivityPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeViewMainActivityPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(this.enabled) {
            return super.onInterceptTouchEvent(event);
        }

        // While paging is disabled, move events are neither intercepted nor handled, so dragging
        // never turns pages and child views still receive the gesture.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE) {
            return false;
        }

        // If the ViewPager would intercept a down or up event, that event is passed to its own
        // onTouchEvent, yet false is returned so the children still get it.
        if (super.onInterceptTouchEvent(event)) {
            super.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.enabled) {
            return super.onTouchEvent(event);
        }

        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
