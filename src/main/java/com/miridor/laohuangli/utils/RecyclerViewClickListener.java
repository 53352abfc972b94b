/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. Every intercepted
 * event is fed to a GestureDetector, whose listener finds the child view under the touch and
 * reports it with its layout position.
 */
package com.miridor.laohuangli.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView点击事件监听
 */

public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {

    //声明一个监听器
    private OnItemClickListener mListener;
    //建立手势监听器
    private GestureDetector mGestureDetector;

    public RecyclerViewClickListener(Context context, final RecyclerView recyclerView,
                                     OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            //这里重写的是长按点击事件
            @Override
            public void onLongPress(MotionEvent e) {
                // findChildViewUnder gives null when the press lands between or outside items, and
                // then nothing is reported.
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null && mListener != null) {
                    mListener.onItemLongClick(view, recyclerView.getChildLayoutPosition(view));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null && mListener != null) {
                    mListener.onItemClick(view, recyclerView.getChildLayoutPosition(view));
                    // Returning true here makes onInterceptTouchEvent claim the up event, so the
                    // RecyclerView takes the gesture and its children get a cancel rather than
                    // their own click.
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
        // Events the detector does not consume pass on to the children; claimed ones go to
        // onTouchEvent below, which does nothing with them.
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
        void onItemClick(View view, int position);

        void onItemLongClick(View mRecyclerView, int position);

    }
}
