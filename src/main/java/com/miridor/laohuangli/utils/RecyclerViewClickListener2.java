/*
 * Follows the same touch-to-callback path as RecyclerViewClickListener, but a single tap also
 * passes the string in dataList at the tapped item's layout position as its title. Long presses
 * report only the view and position.
 */
package com.miridor.laohuangli.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView点击事件监听
 */

public class RecyclerViewClickListener2 implements RecyclerView.OnItemTouchListener {

    //声明一个监听器
    private OnItemClickListener mListener;
    //建立手势监听器
    private GestureDetector mGestureDetector;
    /**
     * Held by reference, not copied, so changes the caller makes to the list are seen on the next
     * tap; it must stay in step with the items the RecyclerView shows.
     */
    private ArrayList<String> dataList;
    public RecyclerViewClickListener2(Context context, final RecyclerView recyclerView,
                                      ArrayList<String> dataList, OnItemClickListener listener) {
        this.dataList = dataList;
        this.mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            //这里重写的是长按点击事件
            @Override
            public void onLongPress(MotionEvent e) {
                // Null when the press misses every item, and then no callback runs.
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null && mListener != null) {
                    mListener.onItemLongClick(view, recyclerView.getChildLayoutPosition(view));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null && mListener != null) {
                    int position = recyclerView.getChildLayoutPosition(view);
                    // get throws IndexOutOfBoundsException when the position is past the list's
                    // end, for example a tap on the fifth item with only four titles. On success
                    // the true return claims the up event, as in onInterceptTouchEvent.
                    mListener.onItemClick(view, position, RecyclerViewClickListener2.this.dataList.get(position));
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (mGestureDetector.onTouchEvent(e)) {
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView e, MotionEvent event) {

    }


    //监听器接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position,String title);

        void onItemLongClick(View mRecyclerView, int position);

    }
}
