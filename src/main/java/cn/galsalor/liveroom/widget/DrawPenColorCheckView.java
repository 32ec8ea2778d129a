/*
 * A colour swatch for pen colours. It draws currentShowColor as a circle (ROUND) or a rounded
 * square (RECT). With showRect it first draws a dark rounded panel behind the swatch, and with
 * showOutline it adds a thin ring or border on top. The view sizes itself with square
 * AbsListView.LayoutParams: roundWidth for the circle and rectWidth for the square. The setters
 * mostly change a field and then request a redraw.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.component.basic.support.Utils;
import cn.galsalor.liveroom.R;

/**
 * 单选控制颜色的View，选中后出现边框
 */
public class DrawPenColorCheckView extends View {

    /**
     * roundPadding insets the showRect panel from every edge. The circle's radius is half the
     * width minus roundWithinPadding.
     */
    public int roundPadding, roundWidth, roundWithinPadding;
    public Paint paint;
    /**
     * In RECT shape the fill is inset by rectStrokeWidth + rectSpace, and the border by
     * rectStrokeWidth with corner radius rectCornerRadius.
     */
    public int rectWidth, rectSpace, rectStrokeWidth, rectCornerRadius, currentShowColor;
    //间距
    public int initialSpace = 4, roundSpace = 4, defaultRectSpace = 4;
    //默认间距
    public int defaultWithinPadding;

    public Shape shape = Shape.ROUND;
    public boolean showOutline;
    public boolean showRect;

    public enum Shape {ROUND, RECT}

    public DrawPenColorCheckView(Context context) {
        this(context, null);
    }

    public DrawPenColorCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawPenColorCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These are defaults in pixels; the XML attributes read below replace the three round
        // values.
        defaultWithinPadding = ScreenUtil.dip2Px(7);
        roundWidth = ScreenUtil.dip2Px(30);
        rectStrokeWidth = 2;
        rectCornerRadius = ScreenUtil.dip2Px(3);
        roundWithinPadding = defaultWithinPadding;
        rectSpace = defaultRectSpace;
        rectWidth = ScreenUtil.dip2Px(21);
        roundPadding = ScreenUtil.dip2Px(0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawPenColorCheckView);
        roundWithinPadding = (int) typedArray.getDimension(R.styleable.DrawPenColorCheckView_roundWithinPadding, ScreenUtil.dip2Px(7));
        roundPadding = (int) typedArray.getDimension(R.styleable.DrawPenColorCheckView_roundPadding, ScreenUtil.dip2Px(0));
        roundWidth = (int) typedArray.getDimension(R.styleable.DrawPenColorCheckView_roundWidth, ScreenUtil.dip2Px(30));
        typedArray.recycle();
        initPaint();
        // The view sizes itself as a square of roundWidth in the layout params of a list or grid
        // cell.
        setLayoutParams(new AbsListView.LayoutParams(roundWidth, roundWidth));
        currentShowColor = Color.parseColor("#FB2800");
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The dark panel is filled inset by roundPadding with a 10 px corner radius. A hairline
        // grey stroke is then drawn 1 px further in with an 8 px radius.
        if(showRect){//显示框
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#FF252525"));
            paint.setStyle(Paint.Style.FILL);

            canvas.drawRoundRect(roundPadding, roundPadding, getMeasuredWidth()-roundPadding, getMeasuredHeight()-roundPadding,
                    10,10, paint);


            paint.setColor(Color.parseColor("#ffb0b0b0"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Utils.dp2px(getContext(),0.2f));
            canvas.drawRoundRect(roundPadding+1, roundPadding+1, getMeasuredWidth()-roundPadding-1, getMeasuredHeight()-roundPadding-1,
                    8,8, paint);
        }else{//不显示框
            // Without the panel, the background is set to transparent on each draw.
            setBackgroundColor(Color.parseColor("#00000000"));
        }

        // The circle's centre uses the width for both x and y, so it assumes a square view. For
        // example, a view 90 px wide with roundWithinPadding 21 gives a circle of radius 24 at
        // (45, 45).
        if (shape == Shape.ROUND) {
            //画板选择器
            paint.setColor(currentShowColor);//设置颜色
            paint.setStyle(Paint.Style.FILL);//设置填充
            //圆圈
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, getMeasuredWidth() / 2 - roundWithinPadding, paint);
        } else if (shape == Shape.RECT) {
            paint.setColor(currentShowColor);//设置颜色
            paint.setStyle(Paint.Style.FILL);//设置填充
            //矩形
            RectF rectF = new RectF(rectStrokeWidth + rectSpace, rectStrokeWidth + rectSpace, getMeasuredWidth() - (rectStrokeWidth + rectSpace), getMeasuredHeight() - (rectStrokeWidth + rectSpace));
            canvas.drawRoundRect(rectF, ScreenUtil.dip2Px(1), ScreenUtil.dip2Px(1), paint);
        }

        if (showOutline) {//显示外边框
            if (shape == Shape.ROUND) {
                //圆圈
                paint.setColor(Color.parseColor("#33ffffff"));//设置颜色
                paint.setStyle(Paint.Style.STROKE);//设置空心
                paint.setStrokeWidth(0.5f);
                // The ring's radius is 0.5 px smaller than the fill, so it lies just on the inside
                // of the fill's edge.
                canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, getMeasuredWidth() / 2 - roundWithinPadding - 0.5f, paint);
            } else if (shape == Shape.RECT) {
                paint.setColor(Color.parseColor("#FFD3D3D3"));//设置颜色
                paint.setStyle(Paint.Style.STROKE);//设置空心
                paint.setStrokeWidth(rectStrokeWidth);
                RectF rectF = new RectF(rectStrokeWidth, rectStrokeWidth, getMeasuredWidth() - rectStrokeWidth, getMeasuredHeight() - rectStrokeWidth);
                canvas.drawRoundRect(rectF, rectCornerRadius, rectCornerRadius, paint);
            }

        }
    }

    public void setCurrentShowColor(int currentShowColor) {
        this.currentShowColor = currentShowColor;
        postInvalidate();
    }

    public void setRectSpace(int rectSpace) {
        this.rectSpace = rectSpace;
        postInvalidate();
    }

    public void setRoundSpace(int roundSpace) {
        // Only stored; nothing in onDraw reads roundSpace.
        this.roundSpace = roundSpace;
    }

    public void setRoundWidth(Integer roundWidth) {
        this.roundWidth = roundWidth;
        // Replaces the layout params, so the new size applies at the next layout pass.
        setLayoutParams(new AbsListView.LayoutParams(roundWidth, roundWidth));
    }

    public void setRoundWithinPadding(int roundWithinPadding) {
        // No redraw is requested here; the new padding shows on the next draw.
        this.roundWithinPadding = roundWithinPadding;
    }

    public void setShowOutline(boolean showOutline) {
        if (showOutline == this.showOutline) {
            return;
        }
        this.showOutline = showOutline;
        postInvalidate();
    }
    public void setShowRect(boolean showRect){
        if(showRect == this.showRect){
            return;
        }
        this.showRect = showRect;
        // Selected state follows showRect, so selectors that depend on state see the same choice.
        setSelected(showRect);
        postInvalidate();
    }
    public void setType(Shape shape) {
        this.shape = shape;
        // Only RECT changes the size; choosing ROUND keeps whatever layout params are set.
        if (shape == Shape.RECT) {
            setLayoutParams(new AbsListView.LayoutParams(rectWidth, rectWidth));
        }
    }

}
