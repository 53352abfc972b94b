package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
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
        Drawable picture = getDrawable();
        if (event.getAction() == MotionEvent.ACTION_UP && onChooseListener != null && picture != null
                && picture.getIntrinsicWidth() > 0 && picture.getIntrinsicHeight() > 0) {
            // The picture is drawn scaled and centred: the tap goes back through its matrix.
            float[] at = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
            Matrix toPicture = new Matrix();
            getImageMatrix().invert(toPicture);
            toPicture.mapPoints(at);
            onChooseListener.onChoose(at[0] / picture.getIntrinsicWidth(), at[1] / picture.getIntrinsicHeight());
            performClick();
        }
        return true;
    }
}
