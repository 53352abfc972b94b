/*
 * A WebView from com.tencent.smtt.sdk that acts as a nested-scrolling child, so a nested-scrolling
 * parent can scroll before and after the page does. onTouchEvent works on a copy of each event:
 * DOWN starts a vertical nested scroll, MOVE offers the finger's delta to the parent first and
 * reports the rest after the WebView handles the event, and UP or CANCEL ends the nested scroll.
 * mNestedOffsetY adds up how far the parent has moved this view during the gesture and is applied
 * to each later event, so the WebView sees coordinates as if the view had stayed still. The
 * NestedScrollingChild methods forward to a NestedScrollingChildHelper.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.tencent.smtt.sdk.WebView;

public class NestedWebView extends WebView implements NestedScrollingChild {

    /**
     * Raw y of the previous event minus the parent's shift during that event, used to compute each
     * MOVE delta.
     */
    private int mLastY;
    /**
     * Output from each dispatch: how far this view moved in its window while the parent scrolled.
     */
    private final int[] mScrollOffset = new int[2];
    /**
     * Output from dispatchNestedPreScroll: how much of the offered delta the parent used.
     */
    private final int[] mScrollConsumed = new int[2];
    /**
     * Running sum of the parent's shifts since ACTION_DOWN, reset on each new gesture.
     */
    private int mNestedOffsetY;
    private NestedScrollingChildHelper mChildHelper;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mChildHelper = new NestedScrollingChildHelper(this);
        // Enabled at construction because the helper's dispatch calls return false while nested
        // scrolling is disabled.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        //本次事件中父控件造成的累计偏移
        int offsetY = 0;
        // Works on a copy so the offsets below do not change the caller's event; the copy is
        // recycled before returning.
        MotionEvent motionEvent = MotionEvent.obtain(event);
        //获取当前actionMasked的值
        final int action = MotionEventCompat.getActionMasked(motionEvent);
        //如果actionMasked==ACTION_DOWN，就把当前的嵌套偏移量置为0
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }
        // Read before the offset is applied, so deltas are measured in raw view coordinates.
        int eventY = (int) motionEvent.getY();
        //把这个event的偏移量重新设置下
        motionEvent.offsetLocation(0, mNestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //执行父类的onTouchEvent方法
                returnValue = super.onTouchEvent(motionEvent);
                //获取到当前Y坐标
                mLastY = eventY;
                //开始嵌套滚动 startNestedScroll 在 event.actionmasked==ACTION_DOWN 调用
                //告诉嵌套系统 需要竖直轴滚动
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                //滚动的Y轴距离 = 上次的Y坐标-当前获取到的Y坐标
                int deltaY = mLastY - eventY;
                //第一个参数 滚动的x 距离
                //第二个参数 滚动的y 距离
                //第三个参数 这个值是一个输出参数，当我们滚动时候，是否消耗的相应的x，y 值
                //第四个参数 手指经过后要得到的偏移量
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    // Example: a finger moving from 500 to 470 gives a delta of 30; if the parent
                    // uses 20, only 10 is left for the WebView and for the later dispatch, and the
                    // view's window shift is recorded in offsetY and mNestedOffsetY and taken off
                    // the event.
                    deltaY -= mScrollConsumed[1];
                    offsetY += mScrollOffset[1];
                    motionEvent.offsetLocation(0, -mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                }
                //执行父类的onTouchEvent方法
                returnValue = super.onTouchEvent(motionEvent);
                //第一个参数 已消耗的x 距离
                //第二个参数 已消耗的y 距离
                //第三个参数 未消耗的x 距离
                //第四个参数 未消耗的y 距离
                //第五个 手指经过后的偏移量
                //dispatchNestedScroll方法 把剩余的滚动分发给父控件
                if (dispatchNestedScroll(0, mScrollOffset[1], 0, deltaY, mScrollOffset)) {
                    offsetY += mScrollOffset[1];
                    motionEvent.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                    mLastY -= mScrollOffset[1];
                }
                // Example: eventY 470 with a total shift of -20 gives 490, so the next delta
                // leaves out movement that the parent caused.
                mLastY = eventY - offsetY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The WebView's result is OR-ed with returnValue, and the nested scroll is stopped
                // on both UP and CANCEL.
                returnValue = super.onTouchEvent(motionEvent) || returnValue;
                stopNestedScroll();//停止嵌套滚动
                break;
        }
        motionEvent.recycle();
        return returnValue;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // Each of these methods forwards to mChildHelper, which remembers the parent accepted by
        // startNestedScroll; the dispatch calls return false when no parent accepted.
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

}
