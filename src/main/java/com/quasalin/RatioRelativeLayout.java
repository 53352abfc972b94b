/*
 * A RelativeLayout whose width follows its height times the shared ratio, unless the parent fixes
 * the width exactly.
 */
package com.quasalin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {


    private int widthSize;

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // Example: a height spec of 300 with 10px top and bottom padding gives 280; ratio 1.5
        // gives 420, and 8px left and right padding make 436, forced as an exact width. With ratio
        // 0 the parent's spec passes through unchanged.
        if (widthMode != MeasureSpec.EXACTLY && CustomShareListener.ratio != 0) {
            widthSize = (int) (heightSize * CustomShareListener.ratio + getPaddingLeft() + getPaddingRight()); //宽度为高度*图片比例 + 左右padding
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
