/*
 * Draws a score ring: a full gray circle with a red arc on top that starts at 12 o'clock and
 * sweeps clockwise in proportion to the score, plus the score followed by "分" at the centre.
 * setProgress stores the score and triggers a redraw, and every onDraw rebuilds the geometry from
 * the current size and dimension resources.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DisplayUtil;

public class PersonRoundView extends View {
    private Paint paintFont;
    private Paint paintRed;
    private Paint paintGray;
    private int max = 360;
    /**
     * Score read as a percentage of the ring: 75 gives a sweep of 75*360/100 = 270 degrees.
     */
    private int angle = 0;
    private Context mContext;

    /**
     * onDraw needs mContext and the paints, which both constructors set.
     */
    public PersonRoundView(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    public PersonRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        // An 8dp stroke converted to pixels, shared by both rings so the red arc exactly covers
        // the gray one.
        int pen = DisplayUtil.dip2px(getContext(), 8);

        paintRed = new Paint();
        paintRed.setColor(mContext.getResources().getColor(R.color.color7));
        paintRed.setStyle(Paint.Style.STROKE);
        paintRed.setStrokeWidth(pen);
        paintRed.setAntiAlias(true);

        paintGray = new Paint();
        paintGray.setColor(mContext.getResources().getColor(R.color.color29));
        paintGray.setStyle(Paint.Style.STROKE);
        paintGray.setStrokeWidth(pen);
        paintGray.setAntiAlias(true);

        paintFont = new Paint();
        paintFont.setColor(mContext.getResources().getColor(R.color.color22));
        paintFont.setTextSize(mContext.getResources().getDimension(R.dimen.divine_detail_textsize));
        paintFont.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    public void setProgress(int sco) {
        angle = sco;
        invalidate();
    }

    private void drawText(Canvas canvas) {

        float left_margin = mContext.getResources().getDimension(R.dimen.min_padding);
        float top_margin = mContext.getResources().getDimension(R.dimen.min_padding);

        // Half the view width is used both as the text's x centre and as the base for its
        // baseline.
        int width = getWidth() / 2;

        // The oval is inset by min_padding on the left and right, starts at y 0, and ends two
        // min_padding above the bottom.
        RectF oval = new RectF(left_margin, 0, getWidth() -  left_margin, getHeight() - top_margin*2);
        canvas.drawArc(oval, 0, 360, false, paintGray);

        // 270 degrees is 12 o'clock. The integer maths truncates: 33 gives 11880/100 = 118
        // degrees.
        canvas.drawArc(oval, 270, angle * 360 / 100, false, paintRed);

        int result = (int) (angle / 360.0F * 100.0F);

        // Centring uses the width of the drawn text.
        String text = String.valueOf(angle)+"分";
        float title_w = paintFont.measureText(text);
        // The baseline is pushed down by half of text_size_ex_small, which is not the paint's own
        // size (divine_detail_textsize).
        canvas.drawText(text, width - title_w / 2, width + mContext.getResources().getDimension(R.dimen.text_size_ex_small) / 2, paintFont);
    }
}
