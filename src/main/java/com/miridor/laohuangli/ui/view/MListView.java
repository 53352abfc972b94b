package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that shows all its rows (for use inside a scrolling page), and that can take taps on
 * the whole list instead of on its rows.
 */
public class MListView extends ListView {

    private OnClickListener listClickListener;
    private boolean interceptChildTouch;

    public MListView(Context context) {
        super(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /** With intercept true the rows get no touches and a tap anywhere calls listener. */
    public void setOnClickListenerAndInterceptChildViewTouchEvent(OnClickListener listener, boolean intercept) {
        listClickListener = listener;
        interceptChildTouch = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptChildTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptChildTouch) {
            if (ev.getAction() == MotionEvent.ACTION_UP && listClickListener != null) {
                listClickListener.onClick(this);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
