/*
 * Draws a circular progress indicator: a background ring, a progress arc from 12 o'clock, and
 * optionally the value as "N%" at the centre. The constructor resolves colours, ring width,
 * starting progress, text size and text visibility from the RoundProgressView styleable, using
 * defaults where unset. init builds the paints from those values, and setProgress redraws with a
 * new value.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.miridor.laohuangli.R;

public class RoundProgressView extends View {
    //底部圆环颜色
    private int backgroundColor = 0;
    //进度圆环颜色
    private int progressColor = 0;
    //圆环宽度
    private float progressWidth = 13;
    //当前进度
    private int progress = 0;
    //文字颜色
    private int textColor = 0;
    //文字大小
    private int textSize = (int) 15;
    //是否显示文本
    private boolean isTextDisplay = true;
    //画笔
    private Paint paint = null;
    //文本画笔
    private Paint textPaint = null;

    /**
     * Attributes are read by their position in the styleable array (0 to 6), so reordering the
     * declared attributes changes which value lands in which field.
     */
    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        /*取自定义控件属性**/
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressView);
        backgroundColor = typedArray.getColor(0, Color.parseColor("#F6B3A1")); // 默认进度圈颜色
        progressColor = typedArray.getColor(3, Color.parseColor("#F18F74")); // 顶部进度条
        // The default converts 13dp to pixels: at a density of 2 that is 26 pixels.
        progressWidth = typedArray.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progressWidth, getResources().getDisplayMetrics()));
        progress = typedArray.getInteger(2, 0);
        textColor = typedArray.getColor(5, Color.parseColor("#823520")); // 百分比数字颜色
        // The default text size converts 15sp to whole pixels.
        textSize = typedArray.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        isTextDisplay = typedArray.getBoolean(1, isTextDisplay);
        typedArray.recycle();
        // init runs after every attribute is read, so the paints use the resolved values.
        init();
    }

    public RoundProgressView(Context context) {
        // With null attrs every read falls back to its default.
        this(context, null);
    }

    /**
     * 初始化
     */
    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressWidth);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The inset equals the stroke width; the stroke is centred on the oval edge, so this
        // leaves half a stroke spare at each side.
        RectF oval = new RectF(progressWidth, progressWidth, getWidth() - progressWidth, getHeight() - progressWidth);

        // One paint is recoloured for each arc; the background is drawn first so the progress arc
        // lies on top.
        paint.setColor(backgroundColor);
        canvas.drawArc(oval, 0, 360, false, paint);

        paint.setColor(progressColor);
        // The integer sweep truncates: 45 gives 162 degrees. Nothing clamps progress, so values
        // above 100 sweep past a full circle.
        canvas.drawArc(oval, -90, progress * 360 / 100, false, paint);

        /*绘制百分比文本**/
        drawProgressText(canvas);
    }

    /**
     * 绘制百分比文本
     */
    private void drawProgressText(Canvas canvas) {
        if (!isTextDisplay) {
            return;
        }
        int x = getWidth() / 2;
        String text = getProgress() + "%";
        float textWidth = textPaint.measureText(text);
        // The baseline is half the width plus half the text size, with integer division.
        canvas.drawText(text, x - textWidth / 2, x + textSize / 2, textPaint);
    }

    //获取当前进度
    public int getProgress() {
        return progress;
    }

    //设置当前进度
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
