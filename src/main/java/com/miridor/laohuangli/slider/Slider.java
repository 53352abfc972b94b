/*
 * A FrameLayout holding the page, driven by a ViewDragHelper. Touch events go to the helper unless
 * the slider is locked. The callback clamps the page between 0 and the width, reports progress to
 * the config's listener, and finishes the UI once the page reaches the right edge. On release the
 * page settles either at the width or at 0, and computeScroll keeps that settle moving frame by
 * frame.
 */
package com.miridor.laohuangli.slider;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.miridor.laohuangli.slider.ui.SliderUi;

/**
 * Holds a screen's page; dragging the page to the right past the threshold (or flinging it) slides
 * it away and finishes the screen, a shorter drag lets it spring back.
 */
public class Slider extends FrameLayout implements ISlider {

    private final View page;
    private final SliderUi ui;
    private final ViewDragHelper dragHelper;
    private SliderConfig config;
    /**
     * While true, nothing is captured, intercepted or handled, so the page stays where it is.
     */
    private boolean locked;

    public Slider(Context context, View page, SliderConfig config, SliderUi ui) {
        super(context);
        this.page = page;
        this.config = config;
        this.ui = ui;
        addView(page);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return !locked && child == Slider.this.page;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper start a drag even over child views that take
                // touches themselves.
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // For example, with a width of 1080, a left of -40 gives 0 and a left of 1200
                // gives 1080.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Guards against dividing by zero before layout; a left of 540 at a width of 1080
                // reports 0.5.
                float percent = getWidth() == 0 ? 0 : (float) left / getWidth();
                SliderListener listener = Slider.this.config.getListener();
                if (listener != null) {
                    listener.onSlideChange(percent);
                }
                // The finishing check keeps finishUi from being called again while the position is
                // still being reported at the edge.
                if (left >= getWidth() && getWidth() > 0) {
                    if (listener != null) {
                        listener.onSlideOpened();
                    }
                    if (!Slider.this.ui.isFinishingUi()) {
                        Slider.this.ui.finishUi();
                    }
                } else if (left == 0 && listener != null) {
                    listener.onSlideClosed();
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                SliderListener listener = Slider.this.config.getListener();
                if (listener != null) {
                    listener.onSlideStateChanged(state);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // At a threshold of 0.3 and a width of 1080, a left above 324 px slides the page
                // away, as does a rightward fling faster than ten times the helper's minimum
                // velocity; anything else springs back to 0.
                boolean away = releasedChild.getLeft() > getWidth() * Slider.this.config.getDistanceThreshold()
                        || xvel > dragHelper.getMinVelocity() * 10;
                dragHelper.settleCapturedViewAt(away ? getWidth() : 0, releasedChild.getTop());
                invalidate();
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        dragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to this view after it takes the down
        // event.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void slideEnter(boolean openImmediately) {
        if (openImmediately) {
            page.offsetLeftAndRight(-page.getLeft());
        } else if (dragHelper.smoothSlideViewTo(page, 0, page.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void slideExit() {
        if (dragHelper.smoothSlideViewTo(page, getWidth(), page.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void lock() {
        // abort ends any drag or settle at once; a settle in flight jumps to its end position.
        dragHelper.abort();
        locked = true;
    }

    @Override
    public void unlock() {
        dragHelper.abort();
        locked = false;
    }

    @Override
    public void setConfig(SliderConfig config) {
        this.config = config;
    }

    @Override
    public SliderConfig getConfig() {
        return config;
    }

    @Override
    public Slider getSliderView() {
        return this;
    }
}
