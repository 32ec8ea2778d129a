/*
 * A colour dot: a dark translucent disc fills the view's width, and a smaller disc of currentColor
 * with radius radius, 3 dp by default, is drawn at its centre. Both setters update the value and
 * request a redraw.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.galsalor.common.util.ScreenUtil;

/**
 * 普通的颜色类View
 */
public class DrawPenColorView extends View {

    public Paint paint;
    public int currentColor;
    public float radius;

    public DrawPenColorView(Context context) {
        this(context, null);
    }

    public DrawPenColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawPenColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        currentColor = Color.parseColor("#FF2910");
        radius = ScreenUtil.dip2Px(3);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.parseColor("#E6373737"));//设置颜色
        paint.setStyle(Paint.Style.FILL);//设置填充
        //圆圈
        canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f,
                getMeasuredWidth() / 2f - 1, paint);

        paint.setColor(currentColor);//设置颜色
        // radius is in pixels and is not clamped, so a value larger than the backing disc spills
        // past it.
        canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f,
                radius, paint);
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
        postInvalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        postInvalidate();
    }
}
