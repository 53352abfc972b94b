/*
 * Stacks a CalendarView it creates itself above a ScrollView that must be the second child, and
 * lets a vertical drag slide the ScrollView's top between itemTop (open) and one calendar row
 * height (collapsed). onInterceptTouchEvent claims the gesture from VelocityTracker speeds.
 * onTouchEvent moves the ScrollView and, when a row above 0 is selected, scrolls the calendar the
 * opposite way. A release animates the top to the chosen bound. isOn holds the open or collapsed
 * state across these methods and onLayout, and finger lifts and animation ends call
 * showWeekCalendar or closeWeekCalendar to match it.
 */
package com.miridor.laohuangli.ui.widget.calendar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.miridor.laohuangli.R;

public class CalendarLayout extends LinearLayout {
    private int touchSlop = 0; // 简单说可以理解为系统认为判定你是滑动时的起始点
    /**
     * True while open, and onMeasure then keeps itemTop equal to the ScrollView's top. A release
     * that collapses sets it false, and a downward pull from collapsed with the ScrollView at
     * scroll 0 sets it true again.
     */
    private boolean isOn = true;  // 这个书稍微复杂一点 主要涉及到滑动的时候 小于一定的 距离  这个界面又会回弹上去  就会有动话 这个参数就是记录 这个值的
    //移动是Y轴的距离
    private float mY = 0;
    //滚动距离
    private int mTop = 0;
    //控件Top的高度
    private int itemTop = 0;
    //是否加载控件
    private boolean isLoadingView = true;
    //速度追踪器
    private VelocityTracker velocityTracker = null;
    private View itemView = null;  // 第二个子控件 (ScrollView)
    private CalendarView calendarView = null;
    /**
     * isLoadingView is cleared only by a posted runnable, so until it runs, ACTION_MOVE in
     * onInterceptTouchEvent defers to LinearLayout.
     */
    public CalendarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        post(new Runnable() {
            @Override
            public void run() {
                isLoadingView = false; // 加载完毕
            }
        });
    }

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(velocityTracker != null){
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if(calendarView != null){
            calendarView.closeWeekCalendar();
        }
    }

    /// 创建控件
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The calendar is always child 0, so children inflated from the layout are appended after
        // it and the ScrollView lands at index 1.
        calendarView = new CalendarView(context);
        calendarView.setId(R.id.calendar_view);
        addView(calendarView);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    // 第二个子控件必须是ScrollView
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Throws unless a ScrollView sits at index 1. itemTop is refreshed from the previous
        // layout's top only while open, so when collapsed it keeps the last open position as the
        // return target.
        if(getChildCount() > 1 && getChildAt(1) instanceof ScrollView){
            itemView = getChildAt(1);
            // 设置ITem 的顶点位置确定
            itemTop = isOn ? itemView.getTop() : itemTop;
        }else {
            throw new NullPointerException("子控件必须是ScrolView");
        }
    }

    /**
     * 设置itemView的界限  设置越界效果
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // LinearLayout places the ScrollView below the whole calendar on each layout. When
        // collapsed, this moves its top back to one row height so a relayout does not reopen it.
        super.onLayout(changed, left, top, right, bottom);
        // 设置越界效果
        if(!isOn){
            // 收起时 itemView 顶部停在日历第一行下方
            itemView.layout(itemView.getLeft(),
                    calendarView.getItemHeight(),
                    itemView.getRight(),
                    itemView.getBottom());
        }
    }

    /**
     * 来分发 事件
     */
     @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
         // 获取 event的 状态 move等
        int action = event.getAction();
        // Runs on every finger lift, including taps meant for children, before they see it. The
        // open state closes the week calendar and the collapsed state shows it.
        switch (action){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isOn){
                    calendarView.closeWeekCalendar();
                }else {
                    calendarView.showWeekCalendar();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 判断他的状态
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // The tracker is obtained on the first DOWN and reused until detach. mY is the
                // start point for onTouchEvent's deltas.
                if(velocityTracker == null){
                    velocityTracker = VelocityTracker.obtain();
                }
                mY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                if(isLoadingView){
                    return super.onInterceptTouchEvent(event);
                }
                // 记录移动的状态
                velocityTracker.addMovement(event);
                // Units of 1000 give pixels per second, and that speed is compared directly with
                // touchSlop. For example, with a slop of 24, any mostly vertical move faster than
                // 24 px/s is taken while open.
                velocityTracker.computeCurrentVelocity(1000);
                // 取 X 轴和 Y 轴速度的绝对值
                int velocityX = (int)Math.abs(velocityTracker.getXVelocity());
                int velocityY = (int)Math.abs(velocityTracker.getYVelocity());
                if(velocityY > velocityX && velocityY > touchSlop && isOn){
                    return true;
                }
                // itemView 已滚动到顶部并继续向下滑动时拦截事件
                if(velocityY > velocityX && itemView.getScrollY() == 0
                        && velocityTracker.getYVelocity() > 0
                        && !isOn){
                    // A positive raw Y velocity means the finger moves down. Here the layout is
                    // marked open and the month calendar restored before the drag reaches
                    // onTouchEvent.
                    calendarView.closeWeekCalendar();
                    isOn = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.clear();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.clear();
                break;
        }


        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action)
        {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int finalTop = 0;
                int scrollTop = 0;
                //六周的时候
                if(calendarView.getSelectItemRow() > 0){
                    //不足滑动第一个item的距离
                    if(calendarView.getScrollY() < calendarView.getItemHeight()){
                        // With a row above 0 selected, the calendar scrolls back to 0 if it moved
                        // less than one row, or on to mTop otherwise. For example, item 100, row 3
                        // and scrollY 250 give scrollTop 300 - 250 = 50, finalTop 100 and isOn
                        // false. mTop comes from the last ACTION_MOVE.
                        scrollTop = -calendarView.getScrollY();
                        finalTop = itemTop;
                    }else {  // 大于滑动第一个item的距离
                        scrollTop = mTop-calendarView.getScrollY();
                        finalTop = calendarView.getItemHeight();
                        //已经滑动第一个item 充满屏幕
                        isOn = false;
                    }
                    calendarView.startScroll(calendarView.getScrollX(),calendarView.getScrollY(),calendarView.getScrollX(),scrollTop);
                }else {
                    //一周的情况
                    if(itemView.getTop() > calendarView.getHeight()/3*2){
                        // For row 0, integer math splits at two thirds of the calendar height: 900
                        // gives 600, so a top of 650 reopens and 500 collapses.
                        finalTop = itemTop;
                    } else {
                        finalTop = calendarView.getItemHeight();
                        //已经滑动第一个item 充满屏幕
                        isOn = false;
                    }
                }
                // 控制布局移动
                ObjectAnimator animator = ObjectAnimator.ofInt(itemView,"top",itemView.getTop(),finalTop).setDuration(250);
                // Animates the "top" property through View.setTop, and the listener syncs the week
                // or month display once it lands.
                animator.addListener(animatorListener);
                animator.start();
                break;

            case MotionEvent.ACTION_MOVE:
                //移动距离的值
                int moveYTop = (int) (event.getY() - mY);
                // moveYTop is the downward delta since the last event and moveUp is its negation.
                // mY is updated before the bounds check, so a rejected move is not replayed.
                int moveUp = (int) (mY - event.getY());
                mY = event.getY();
                // Rejects moves that would put the top above one item height or below itemTop. For
                // example, item 100, top 150 and delta -80 give 70, which is ignored.
                if(itemView.getTop() + moveYTop > itemTop || itemView.getTop() + moveYTop < calendarView.getItemHeight()){
                    //越界时不处理
                    return false;
                }
                // 六周的情况
                if(calendarView.getSelectItemRow() > 0){
                    // The calendar scroll follows the finger the opposite way and is clamped to
                    // 0..row × item height, for example 3 × 100 = 300.
                    mTop =  calendarView.getItemHeight() * calendarView.getSelectItemRow();
                    //以滑动第一个itemView 充满屏幕为停留的结束距离
                    if(calendarView.getScrollY() <= mTop){
                        calendarView.scrollBy(calendarView.getScrollX(),moveUp);
                        if(calendarView.getScrollY() >= mTop){  // 限制在边界内
                            calendarView.scrollTo(calendarView.getScrollX(),mTop);
                        }else if(calendarView.getScrollY() <= 0){
                            calendarView.scrollTo(calendarView.getScrollX(),0);
                        }
                    }
                }
                // Only the top moves while the bottom stays put, so the ScrollView grows or
                // shrinks rather than shifting.
                itemView.layout(itemView.getLeft(),itemView.getTop() + moveYTop,itemView.getRight(),itemView.getBottom());
            break;
        }
        return super.onTouchEvent(event);
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // 监听动画结束的 状态
            if(calendarView.getSelectItemRow() == 0){
                // For row 0, the stored state decides. Otherwise a calendar scroll above 10 px
                // shows the week calendar.
                if(isOn){
                    calendarView.closeWeekCalendar();
                }else {
                    calendarView.showWeekCalendar();
                }
            }else {
                if(calendarView.getScrollY() > 10){
                    calendarView.showWeekCalendar();
                }else {
                    calendarView.closeWeekCalendar();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
}
