/*
 * Lets a page close when the user drags it to the right. A drag is taken over only if it moves
 * mostly rightward past the touch slop and began on the touch view, or anywhere when none is set.
 * On finger up the finish listener runs if the drag covered a third of the width. The down
 * position and the sliding flag are shared between the two touch methods, so each gesture must
 * start with an ACTION_DOWN seen by onInterceptTouchEvent. Size changes go straight to the size
 * listener.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A page that closes when swiped to the right (a third of its width or more), and that reports
 * its size changes (the keyboard opening or closing).
 */
public class SildingFinishLayout extends RelativeLayout {

    public interface OnSildingFinishListener {
        void onSildingFinish();
    }

    public interface OnSizeChangedListener {
        void onOnSizeChanged(int w, int h, int oldw, int oldh);
    }

    /**
     * Pixels a finger must move before it counts as a drag, scaled for the screen density.
     */
    private final int touchSlop;
    private OnSildingFinishListener onSildingFinishListener;
    private OnSizeChangedListener onSizeChangedListener;
    private View touchView;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, so they compare directly with
     * getLocationOnScreen in onTouchView.
     */
    private float downX;
    private float downY;
    /**
     * True from the intercepted move until the finger lifts.
     */
    private boolean sliding;

    public SildingFinishLayout(Context context) {
        this(context, null);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSildingFinishListener(OnSildingFinishListener listener) {
        onSildingFinishListener = listener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        onSizeChangedListener = listener;
    }

    /** The child whose touches may start the swipe (all of the page when none is set). */
    public void setTouchView(View touchView) {
        this.touchView = touchView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onOnSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Cleared on each new press so a tap after an earlier swipe is not taken for one.
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                // Only a rightward move counts, and it must be larger than both the slop and the
                // vertical move. With a slop of 16, dx 30 and dy 10 intercept, but dx 30 and dy 40
                // stay with the children. The start point is checked, not the current one.
                if (dx > touchSlop && dx > Math.abs(ev.getRawY() - downY) && onTouchView(downX, downY)) {
                    sliding = true;
                    // From here the children get ACTION_CANCEL and the rest of the gesture comes
                    // to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean onTouchView(float rawX, float rawY) {
        if (touchView == null) {
            return true;
        }
        int[] at = new int[2];
        touchView.getLocationOnScreen(at);
        // Edges count as inside on all four sides.
        return rawX >= at[0] && rawX <= at[0] + touchView.getWidth()
                && rawY >= at[1] && rawY <= at[1] + touchView.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && sliding) {
            sliding = false;
            // With a width of 1080 the finger must end at least 360 pixels right of where it went
            // down.
            if (event.getRawX() - downX >= getWidth() / 3f && onSildingFinishListener != null) {
                onSildingFinishListener.onSildingFinish();
            }
        }
        // While sliding every event is consumed. After the up resets the flag, RelativeLayout's
        // handling gives the result.
        return sliding || super.onTouchEvent(event);
    }
}
