/*
 * Lets an outside listener decide whether this LinearLayout intercepts touch events from its
 * children; with no listener set, it keeps LinearLayout's default.
 */
package com.lanmelix.decite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchLayout extends LinearLayout {
    private OnInterceptTouchEventListener mListener;

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true result from the listener routes the rest of the gesture to this layout instead of
        // its children.
        return mListener != null ? mListener.onInterceptTouchEvent(ev) :
                super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener l) {
        mListener = l;
    }

    public interface OnInterceptTouchEventListener {

        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}
