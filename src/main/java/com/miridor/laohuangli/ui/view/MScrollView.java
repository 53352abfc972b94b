/*
 * A ScrollView that moves a companion PathLayout as it scrolls and reports scroll thresholds and
 * horizontal swipes to optional listeners. setLayout and setDynLayoutY must both be called before
 * the first scroll, because onScrollChanged and getLY dereference both views. The PathLayout is
 * placed just below the yiji area on the first pre-draw, is then moved on each scroll and told
 * when the top or bottom is reached, and can be repositioned by setPathY using the last recorded
 * offset. Swipes are detected by comparing the down and up points in dispatchTouchEvent.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.miridor.laohuangli.R;

public class MScrollView extends ScrollView {

	private PathLayout layout;
	private LinearLayout yijiLayout;
	/**
	 * Guards the pre-draw listener so that the first placement happens only once.
	 */
	private boolean isLoadHeight = false;
	private OnScrollVerticalChangedListener onScrollVerticalChangedListener;
	/**
	 * -1 means no threshold is set; otherwise each scroll compares the new top offset against it.
	 */
	private int verticalScrollNum = -1;
	private OnScrollVertcalListener onScrollVertcalListener;
	private int titleHeigh;
	private OnScrollLeftChangedListener onScrollLeftChangedListener;
	private OnScrollRightChangedListener onScrollRightChangedListener;
	/**
	 * Last top offset recorded in onScrollChanged; it stays -1 until the first scroll.
	 */
	private int scrollY = -1;
	private boolean ismove = true;

	public MScrollView(Context context) {
		this(context, null);
	}

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 返回宜忌区域在屏幕上的Y坐标，扣除边距和顶部标题高度
	 * 
	 * @return
	 */
	private int getLY() {
		int[] location = new int[2];
		yijiLayout.getLocationOnScreen(location);
		// Example: a yiji top at screen y 800 with min_padding 8, padding_1 2 and view_top_height
		// 120 gives 800 + 8 - 2 - 120 = 686, and any fraction is truncated.
		return (int) (location[1] + this.getResources().getDimension(
				R.dimen.min_padding)
				- this.getResources().getDimension(R.dimen.padding_1) - this
				.getResources().getDimension(R.dimen.view_top_height));
	}

	public void setLayout(PathLayout layout) {
		this.layout = layout;
	}

	public void setPathY() {
		// Places the path layout one pixel below the yiji area, shifted up by the scroll offset; y
		// 300, height 200 and scrollY 50 give 451, but before any scroll scrollY is -1, which
		// gives 502.
		layout.setY(yijiLayout.getY() + yijiLayout.getHeight() + 1.0F - scrollY);
	}

	public void setPathXY() {
	}

	public void setDynLayoutY(LinearLayout yijiLayout) {
		this.yijiLayout = yijiLayout;
		yijiLayout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// The listener stays registered but acts only on the first pre-draw,
						// placing the layout at the area's bottom plus one pixel with no scroll
						// adjustment; returning true lets every draw proceed.
						if (!isLoadHeight) {
							isLoadHeight = true;
							layout.setY(MScrollView.this.yijiLayout.getY()
									+ MScrollView.this.yijiLayout.getHeight() + 1);
						}
						return true;
					}
				});
	}

	public void setMove(boolean ismove) {
		this.ismove = ismove;
	}

	/**
	 * Overridden to do nothing, so scrollTo on this view, including the call inside View.scrollBy,
	 * leaves the position unchanged; mScrollTo reaches the real implementation.
	 */
	@Override
	public void scrollTo(int x, int y) {
	}

	public void mScrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Records the new top offset for setPathY.
		scrollY = t;
		super.onScrollChanged(l, t, oldl, oldt);
		if (ismove) {
			// getLY is evaluated separately for each call, after the scroll has already moved the
			// yiji area on screen.
			layout.movePathLayout(t, oldt, getLY());
			layout.movePath(t, oldt, getLY());
		}
		int scrollY = this.getScrollY();
		int height = this.getHeight();
		int scrollViewMeasuredHeight = this.getChildAt(0).getMeasuredHeight();
		// At the very top moveTop(true) is sent, and when the visible bottom exactly meets the
		// child's height moveTop(false) is sent; with height 1000 and a 2500-pixel child, a
		// scrollY of 1500 hits the bottom. Both fire in one call when the child is no taller than
		// this view.
		if (scrollY == 0) {
			layout.moveTop(true);
		}
		if (scrollY + height == scrollViewMeasuredHeight) {
			layout.moveTop(false);
		}
		if (verticalScrollNum != -1 && onScrollVerticalChangedListener != null) {
			// Runs on every scroll change, not only when the threshold is crossed, and an offset
			// equal to the threshold counts as larger.
			if (t >= verticalScrollNum) {
				onScrollVerticalChangedListener
						.onScrollLargeThanVerticalScrollNum();
			} else {
				onScrollVerticalChangedListener
						.onScrollSmallThanVerticalScrollNum();
			}
		}
		if (onScrollVertcalListener != null) {
			onScrollVertcalListener.onScrollChangedView(t);
		}
	}

	/**
	 * Touch-down and touch-up coordinates, kept between events.
	 */
	float x1 = 0;
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 当手指按下的时候
			x1 = ev.getX();
			y1 = ev.getY();
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 当手指离开的时候
			x2 = ev.getX();
			y2 = ev.getY();
			// A left swipe needs a drop of more than 100 pixels in x, less than 100 of vertical
			// drift and a scroll offset under 100; down (500,300) and up (350,340) at scrollY 0
			// qualify. Returning false skips super, so the ScrollView never receives that up
			// event; with no listener set, the event passes through.
			if (x1 - x2 > 100 && Math.abs(y1 - y2) < 100 && getScrollY() < 100) {
				if (onScrollLeftChangedListener != null) {
					onScrollLeftChangedListener.onScrollChangedView();
					return false;
				}
			} else if (x2 - x1 > 100 && Math.abs(y1 - y2) < 100
					&& getScrollY() < 100) {
				if (onScrollRightChangedListener != null) {
					onScrollRightChangedListener.onScrollChangedView();
					return false;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnScrollLeftChangedListener(
			OnScrollLeftChangedListener onScrollLeftChangedListener) {
		this.onScrollLeftChangedListener = onScrollLeftChangedListener;
	}

	public void setOnScrollRightChangedListener(
			OnScrollRightChangedListener onScrollRightChangedListener) {
		this.onScrollRightChangedListener = onScrollRightChangedListener;
	}

	public void setOnScrollVerticalChangedListener(
			OnScrollVerticalChangedListener onScrollVerticalChangedListener,
			int verticalScrollNum) {
		// The threshold is set together with the listener; setVerticalScrollNum can change it
		// later, and -1 disables it.
		this.onScrollVerticalChangedListener = onScrollVerticalChangedListener;
		this.verticalScrollNum = verticalScrollNum;
	}

	public void setOnScrollVertcalListener(
			OnScrollVertcalListener onScrollVertcalListener) {
		this.onScrollVertcalListener = onScrollVertcalListener;
	}

	public interface OnScrollVerticalChangedListener {
		void onScrollLargeThanVerticalScrollNum();

		void onScrollSmallThanVerticalScrollNum();
	}

	public interface OnScrollLeftChangedListener {
		void onScrollChangedView();
	}

	public interface OnScrollRightChangedListener {
		void onScrollChangedView();
	}

	public interface OnScrollVertcalListener {
		void onScrollChangedView(int y);
	}

	public void setVerticalScrollNum(int verticalScrollNum) {
		this.verticalScrollNum = verticalScrollNum;
	}
}
