/*
 * Lets list rows slide left to show buttons behind them. setAdapter wraps the given adapter so
 * each row becomes a Row: the adapter's view laid over a strip of buttons. The buttons come from a
 * fresh SwipeMenu that the creator fills for the row's view type. Touch handling shares
 * downX/downY, touchedRow, openRow and swiping. A press closes any other open row, a mostly
 * leftward move past the slop is taken over, moves shift the row's content, and the finger lifting
 * snaps it open or shut at half the menu width. At most one row stays open.
 */
package com.miridor.laohuangli.ui.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose rows slide left (swipe direction 1) to show the buttons the SwipeMenuCreator made
 * for the row's view type; a button tap tells the OnMenuItemClickListener and closes the row.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Pixels a finger must move before it counts as a drag.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Only 1 lets onInterceptTouchEvent start a swipe.
     */
    private int swipeDirection = 1;
    private float downX;
    private float downY;
    /**
     * Row under the last press, or null when the press fell on no Row.
     */
    private Row touchedRow;
    /**
     * The row left showing its buttons, or null.
     */
    private Row openRow;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /** 1 slides rows to the left; the only direction this list offers. */
    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // The wrapper forwards count, item and id. The wrapped adapter's view type is used only to
        // choose the menu.
        super.setAdapter(new android.widget.BaseAdapter() {
            {
                // Passes the original adapter's change notices on, so the list redraws when its
                // data changes.
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new menu is built on every getView call for the wrapped adapter's view type.
                // With SlidingItemListViewAdapter, the default member gets type 0 and other
                // members type 1.
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                // convertView is not reused: a new Row is made each time, and the wrapped adapter
                // is given null, so it cannot recycle its views.
                return new Row(getContext(), adapter.getView(position, null, parent), menu, position);
            }
        });
    }

    private Row rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        // The position is turned into a child index through the first visible position. A child
        // that is not a Row gives null.
        View v = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        return v instanceof Row ? (Row) v : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                touchedRow = rowAt(downX, downY);
                // A press anywhere but the open row shuts it at once. A press on the open row
                // leaves it open so its buttons can be tapped or it can be dragged.
                if (openRow != null && openRow != touchedRow) {
                    openRow.slideTo(0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // With a slop of 16, dx -30 and dy 5 starts a swipe, but dx -30 and dy 40 does
                // not. Rightward drags never start one.
                if (swipeDirection == 1 && touchedRow != null && -dx > touchSlop && -dx > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // From here the children get ACTION_CANCEL and the rest of the gesture comes
                    // to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        // dx is measured from the press, not from the last move, so each move sets an absolute
        // offset.
        float dx = ev.getX() - downX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // With a menu 200 wide, a closed row dragged by -80 sits at -80. An open row
                // starts from -200, so -30 puts it at -230. min keeps the content from moving
                // right of its place; there is no leftward limit.
                touchedRow.slideTo(Math.min(0, dx + (touchedRow == openRow ? -touchedRow.menuWidth() : 0)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row opens when more than half the menu shows. With a width of 200, a
                // translation of -120 gives 120 > 100, so it opens to -200; -90 closes it to 0.
                boolean open = -touchedRow.content.getTranslationX() > touchedRow.menuWidth() / 2f;
                touchedRow.slideTo(open ? -touchedRow.menuWidth() : 0);
                openRow = open ? touchedRow : null;
                swiping = false;
                break;
        }
        // Every event is consumed while a swipe is under way.
        return true;
    }

    /** A row: the adapter's view over its menu buttons. */
    private class Row extends FrameLayout {
        /**
         * Added last, so it is drawn over the menu and gets touches first; sliding it uncovers the
         * buttons.
         */
        final View content;
        final LinearLayout menuView;

        Row(Context context, View content, final SwipeMenu menu, final int position) {
            super(context);
            this.content = content;
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setGravity(Gravity.CENTER);
                final int index = i;
                // The row closes after any button tap, whatever the listener returns. The position
                // is the one the row was built for.
                button.setOnClickListener(v -> {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                    slideTo(0);
                    openRow = null;
                });
                // Each button is its item's width in pixels and the row's full height.
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The strip sits at the row's end edge, under the content.
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
            addView(content);
        }

        int menuWidth() {
            // Known only after layout; before that it is 0.
            return menuView.getWidth();
        }

        void slideTo(float x) {
            // A translation moves only the drawing, not the layout, so the menu stays in place
            // while the content slides over it, with no animation.
            content.setTranslationX(x);
        }
    }
}
