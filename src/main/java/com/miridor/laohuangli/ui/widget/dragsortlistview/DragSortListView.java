package com.miridor.laohuangli.ui.widget.dragsortlistview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.miridor.laohuangli.R;

/**
 * A list whose rows can be moved: press a row's R.id.drag_handle, drag it up or down, and let go
 * on the row where it should go; the DropListener then moves it. The row being moved is faded
 * while it travels.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private boolean dragEnabled = true;
    private int dragFrom = INVALID_POSITION;
    private View dragView;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows all its rows: the list sits in the card manager's scrolling page. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragEnabled && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            View handle = row == null ? null : row.findViewById(R.id.drag_handle);
            if (handle != null && hit(handle, ev)) {
                dragFrom = position;
                dragView = row;
                row.setAlpha(0.5f);
                // the scrolling page around must not take the drag
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private static boolean hit(View view, MotionEvent ev) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        return r.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (to == INVALID_POSITION) {
                to = ev.getY() < 0 ? 0 : getCount() - 1;
            }
            dragView.setAlpha(1f);
            int from = dragFrom;
            dragFrom = INVALID_POSITION;
            dragView = null;
            if (action == MotionEvent.ACTION_UP && dropListener != null) {
                dropListener.drop(from, to);
            }
        }
        return true;
    }
}
