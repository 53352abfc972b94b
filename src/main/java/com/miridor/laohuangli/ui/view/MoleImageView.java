package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The face picture of the mole reading; a tap reports where on the picture it fell, as fractions
 * (0..1) of its width and height.
 */
public class MoleImageView extends AppCompatImageView {

    public interface OnChooseListener {
        void onChoose(float x, float y);
    }

    private OnChooseListener onChooseListener;

    public MoleImageView(Context context) {
        super(context);
    }

    public MoleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        onChooseListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onChooseListener != null && getWidth() > 0 && getHeight() > 0) {
            onChooseListener.onChoose(event.getX() / getWidth(), event.getY() / getHeight());
            performClick();
        }
        return true;
    }
}
